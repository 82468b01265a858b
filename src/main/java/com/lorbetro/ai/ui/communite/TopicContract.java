/*
 * Contract for a single topic screen. The presenter fetches the topic summary, pages through its
 * comments and sends new comments with a parent id. The view shows the topic, reacts to a sent
 * comment and tracks the comment list through adapter notifications and refresh, empty and state
 * calls.
 */
package com.lorbetro.ai.ui.communite;

import com.lorbetro.ai.model.entity.TopicSummary;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.androidlib.ui.activity.ActivityView;

import java.util.List;

public interface TopicContract {
    interface View extends ActivityView<LorbetroBaseActivity> {
        void stopRefreshing();

        void showTopic(TopicSummary topic);

        void onCommentSent(com.lorbetro.ai.model.entity.Comment comment);

        void setRefreshing(boolean refreshing);

        void setEmptyVisible(boolean emptyVisible);

        void notifyDataSetChanged();

        void notifyItemRangeInserted(int posStart, int count);

        void clearComments();

        void showState(int state);
    }

    interface Presenter extends BasePresenter<View> {
        void loadComments(String topicId);

        void sendComment(String topicId, String content, String parentId);

        void loadMore();

        void fetchTopic(String topicId);

        /**
         * getTopic and getComments expose the presenter's current data, which the view renders
         * after the notify calls.
         */
        TopicSummary getTopic();

        List<com.lorbetro.ai.model.entity.Comment> getComments();
    }
}
