package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

public interface HomeContract {

    interface HomePresenter extends BasePresenter<HomeView> {
        /**
         * 刷新数据
         */
        void refreshData();
    }

    /**
     * Adds nothing beyond ActivityView.
     */
    interface HomeView extends ActivityView<HomeActivity> {
    }
}
