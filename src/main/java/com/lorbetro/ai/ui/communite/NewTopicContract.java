/*
 * Pairs the new-topic screen, which supplies the typed text through getContent, with a presenter
 * that reads the starting intent, fetches an upload token, uploads an image and publishes the
 * topic.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

public interface NewTopicContract {
    interface View extends ActivityView<StartNewTopicActivity> {
        String getContent();
    }

    interface Presenter extends BasePresenter<View> {
        void handleIntent(Intent intent);

        void uploadImage(String path);

        void fetchToken();

        void publishTopic();
    }
}
