/*
 * Contract between the topic list screen and its presenter. The presenter reads the list type and
 * product id from the intent, loads pages of topics for a user or a product and builds the intent
 * that opens one. The view receives adapter and state updates.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;

import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

import java.util.List;

public interface TopicListContract {
    interface View extends ActivityView<TopicListActivity> {

        void setRefreshing(boolean refreshing);

        void setEmptyVisible(boolean emptyVisible);

        void clearList();

        void notifyItemRangeInserted(int posStart, int count);

        void notifyDataSetChanged();

        void showState(int state);
    }

    interface Presenter extends BasePresenter<View> {
        boolean isLoading();

        List<Topic> getTopics();

        void handleIntent(Intent intent);

        Intent getTopicIntent(int position);

        void loadTopics();

        void refresh();

        void loadMore();

        int getListType();
    }

    /**
     * Values of the topic_list intent extra read in TopicListPresenter.handleIntent, where
     * TYPE_USER is also the default.
     */
    int TYPE_USER = 0;
    int TYPE_PRODUCT = 1;
}
