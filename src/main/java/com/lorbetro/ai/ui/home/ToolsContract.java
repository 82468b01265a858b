package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.fragment.FragmentView;

public interface ToolsContract {

    interface View2 extends FragmentView {

    }

    interface Presenter extends BasePresenter<View2> {

    }
}
