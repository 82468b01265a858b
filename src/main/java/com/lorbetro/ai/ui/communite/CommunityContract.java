/*
 * Splits the community topic list between a presenter and a fragment view. The presenter owns the
 * topics and the paging through loadTopics, loadMore and refresh, and it builds the intent that
 * opens a topic. The view takes adapter notifications, spinner flags, the empty view and numeric
 * states.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;

import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.fragment.FragmentView;

import java.util.List;

public interface CommunityContract {
    interface Presenter extends BasePresenter<View> {
        List<Topic> getTopics();

        Intent getTopicIntent(int position);

        void loadTopics();

        void loadMore();

        void refresh();

    }

    interface View extends FragmentView {
        void notifyItemRangeInserted(int posStart, int count);

        void notifyDataSetChanged();

        void clearList();

        void setRefreshing(boolean refreshing);

        void setLoading(boolean isLoading);

        void setEmptyVisible(boolean emptyVisible);

        void showState(int state);
    }
}
