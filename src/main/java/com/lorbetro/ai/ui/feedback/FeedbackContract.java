/*
 * Pairs the feedback view and presenter: the presenter sends the text, and the view is told back
 * to toggle the submit button and clear the input.
 */
package com.lorbetro.ai.ui.feedback;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

public interface FeedbackContract
{
    interface FeedbackViewContract extends ActivityView<FeedbackActivity>
    {
        void setCommitEnabled(boolean enable);
        void clearFeedback();
    }

    interface FeedbackPresenterContract extends BasePresenter<FeedbackViewContract>
    {
        void sendFeedback(String feedback);
    }
}
