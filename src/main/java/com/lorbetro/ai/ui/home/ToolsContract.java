/*
 * Contract for the tools screen: an empty fragment view paired with an empty presenter.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.fragment.FragmentView;

public interface ToolsContract {

    interface ToolsView extends FragmentView {

    }

    interface Presenter extends BasePresenter<ToolsView> {

    }
}
