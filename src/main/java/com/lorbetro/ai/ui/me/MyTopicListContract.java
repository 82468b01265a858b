/*
 * Pairs the topic list screen with its presenter. The view starts it with initFromIntent, then
 * calls loadData and loadMore. The presenter calls back with list changes, the footer state and
 * the refresh and empty indicators.
 */
package com.lorbetro.ai.ui.me;

import android.content.Intent;

import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.BaseView;

import java.util.List;

/**
 * Contract for the topic list that shows either the user's own topics (type 0) or one product's
 * discussion (type 1).
 */
public interface MyTopicListContract {
    interface MyTopicListView extends BaseView {

        Object getActivityContext();

        void onDataChanged();

        /**
         * The presenter passes 0 after a full page, 2 when no more pages follow and 3 on a failed
         * request.
         */
        void setFooterState(int state);

        void showRefresh(boolean isRefresh);

        void showEmptyState(boolean isShow);

        void scrollToTop();

        void onItemsInserted(int positionStart, int itemCount);
    }

    interface Presenter extends BasePresenter<MyTopicListView> {
        void initFromIntent(Intent intent);

        int getType();

        List<Topic> getItems();

        Intent getItemIntent(int position);

        void loadData();

        void loadMore();
    }
}
