/*
 * Pairs the applications list view, which gets empty, footer, refresh and row-change callbacks,
 * with a presenter that owns the list, pages it and opens a product when one is clicked.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.model.beans.CommitBean;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

import java.util.List;

/**
 * Contract for the list of the user's product applications ("我的提测").
 */
public interface MyCommitContract {
    interface MyCommitView extends ActivityView<MyCommitActivity> {

        void showEmptyState(boolean isShow);

        void setFooterState(int state);

        void onItemsInserted(int positionStart, int itemCount);

        void onDataChanged();

        void showRefresh(boolean isShow);
    }

    interface Presenter extends BasePresenter<MyCommitView> {
        /**
         * MyCommitPresenter returns the live list it fills.
         */
        List<CommitBean> getItems();

        void loadData();

        void refresh();

        void loadMore();

        void onCommitClick(String productId);
    }
}
