package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

public interface HomeContract {

    interface HomePresenter extends BasePresenter<HomeView> {
        /**
         * Back was pressed: the first press warns, a second one within 2 s finishes the screen.
         */
        void onBackPressed();
    }

    /**
     * Adds nothing beyond ActivityView.
     */
    interface HomeView extends ActivityView<HomeActivity> {
    }
}
