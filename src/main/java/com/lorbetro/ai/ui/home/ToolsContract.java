package com.lorbetro.ai.ui.home;

import com.lorbetro.androidlib.ui.fragment.FragmentView;

public interface ToolsContract {

    interface View2 extends FragmentView {

    }

    /**
     * Extends the library Presenter, not BasePresenter, so implementers override attach rather
     * than attachView.
     */
    interface Presenter extends com.lorbetro.androidlib.ui.Presenter<View2> {

    }
}
