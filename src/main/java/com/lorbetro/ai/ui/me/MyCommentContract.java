/*
 * Splits the comments screen into two lists that share one view. Each list has its own empty,
 * footer, insert and change callbacks, and the presenter exposes the lists themselves for the view
 * to read. start begins loading both lists; refresh asks for page 0, and loadMore asks for the
 * next page.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

import java.util.List;

/**
 * Contract for the user's comments: page 0 lists the comments received, page 1 those posted.
 */
public interface MyCommentContract {
    interface MyCommentView extends ActivityView<MyCommentActivity> {

        void showReceivedEmpty(boolean show);

        void setReceivedFooterState(int state);

        void onReceivedItemsInserted(int start, int count);

        void notifyReceivedDataChanged();

        void setReceivedRefreshing(boolean isRefreshing);

        void showPostEmpty(boolean show);

        void setPostFooterState(int state);

        void notifyPostDataChanged();

        void onPostItemsInserted(int start, int count);

        void updateTabs(int position);
    }

    interface Presenter extends BasePresenter<MyCommentView> {
        /**
         * The received comments (CommentBean items), newest first.
         */
        List<Comment> getReceivedComments();

        /**
         * In MyCommentPresenter this is the live list it updates before each notify call.
         */
        List<Comment> getPostComments();

        void start();

        void refreshReceived();

        void refreshPost();

        void loadMoreReceived();

        void loadMorePost();
    }
}
