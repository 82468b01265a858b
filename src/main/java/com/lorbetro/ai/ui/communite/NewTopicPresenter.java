/*
 * Publishes a new topic, optionally after uploading one image. uploadImage saves the path and
 * calls fetchToken. A successful token response calls uploadWithToken, and a successful upload
 * adds the returned key to imageKeys and calls publishTopic. publishTopic sends the text and the
 * collected keys to the plain or the product endpoint, depending on whether handleIntent found a
 * product_id. Each failure callback hides loading and shows a network error toast. An upload error
 * whose message is "expired token" also starts a new token fetch, which uploads imagePath again on
 * success. attachView must precede other calls because every callback reports to the view.
 */
package com.lorbetro.ai.ui.communite;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.AuthToken;
import com.lorbetro.ai.model.entity.TopicDraft;
import com.lorbetro.ai.model.entity.UploadResult;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.repository.CommunityRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

import org.reactivestreams.Subscription;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Response;

@ModelScope
class NewTopicPresenter extends RxPresenter implements NewTopicContract.Presenter {
    private UploadRepositoryImpl imageUploader;
    private CommunityRepository topicRepository;

    @Inject
    public NewTopicPresenter(UploadRepositoryImpl imageUploader,
                             CommunityRepositoryImpl topicRepository) {
        this.topicRepository = topicRepository;
        this.imageUploader = imageUploader;
        // Keys of the uploads since the last publish; each publish sends and clears them.
        imageKeys = new ArrayList<>();
    }

    private NewTopicContract.View view;
    @Nullable
    private String productId;

    /**
     * Token from the last successful fetch, replaced by each later one. uploadWithToken uploads
     * only while StringUtils.isEmpty reports it non-empty.
     */
    private String token;
    /**
     * Saved by uploadImage and read when the token response arrives, so a second uploadImage
     * before then replaces the first path.
     */
    private String imagePath;
    private ArrayList<String> imageKeys;
    /**
     * 获取token失败的标志位
     */
    private boolean needsToken;


    @Override
    public void attachView(@NonNull NewTopicContract.View view) {
        this.view = view;
    }

    @Override
    public void uploadImage(String path) {
        /* 先保存路径，获取token之后再上传 */
        imagePath = path;
        // The upload does not start here. fetchToken's success handler calls uploadWithToken, so
        // every image upload waits for a fresh token request.
        fetchToken();
        view.showLoading();
    }

    @Override
    public void handleIntent(Intent intent) {
        // getStringExtra returns null when the extra is absent, which selects the plain topic
        // endpoint later.
        productId = intent.getStringExtra("product_id");
    }

    /**
     * 获取图片上传的token
     */
    @Override
    public void fetchToken() {
        // Cleared at the start of each fetch and set only by a failure, so uploadWithToken retries
        // the fetch only when the last one failed.
        needsToken = false;
        imageUploader.fetchUploadToken(new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                handleTokenResponse((Response<AuthToken>) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                needsToken = true;
                view.hideLoading();
                view.showNetErrorToast();
            }

            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                addSubscription(s);
            }

            public void handleTokenResponse(Response<AuthToken> response) {
                if (response.isSuccessful()) {
                    needsToken = false;
                    token = response.body().getToken();
                    // The image is sent from inside the token callback, using the path saved by
                    // uploadImage.
                    uploadWithToken(imagePath);
                } else {
                    view.hideLoading();
                    view.showNetErrorToast();
                    needsToken = true;
                    // 获取失败，等待下次重新获取
                }
            }
        });
    }

    private void uploadWithToken(String path) {
        if (StringUtils.isEmpty(token)) {
            Logger.d("\u6ca1\u6709token\uff0c\u5148\u4fdd\u5b58\u4e0d\u4e0a\u4f20\uff0c\u5c1d\u8bd5\u91cd\u65b0\u83b7\u53d6token");
            // Without a failed fetch the upload is skipped and no new request is made.
            if (needsToken) {
                fetchToken();
            }
        } else {
            imageUploader.uploadFile(path, token, new SimpleSubscriber() {
                @Override
                public void onNext(Object o) {
                    onUploadSuccess((UploadResult) o);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only this exact message triggers a new fetch, and loading is still hidden
                    // with a toast below even though that fetch is underway.
                    if ("expired token".equals(e.getMessage())) {
                        Logger.d("token\u8fc7\u671f\uff0c\u91cd\u65b0\u83b7\u53d6token");
                        // token过期，重新获取token
                        fetchToken();
                    }
                    view.hideLoading();
                    view.showNetErrorToast();
                }

                @Override
                public void onSubscribe(Subscription s) {
                    super.onSubscribe(s);
                    addSubscription(s);
                }

                public void onUploadSuccess(UploadResult result) {
                    super.onNext(result);
                    Logger.d("\u63d0\u4ea4\u5230\u540e\u53f0,key = " + result.getKey());
                    imageKeys.add(result.getKey());
                    // Publishing is chained to the upload, so an image topic is posted only once
                    // its key is known. publishTopic reads the text from the view at that moment.
                    publishTopic();
                }
            });
        }
    }

    @Override
    public void publishTopic() {
        TopicDraft topic = new TopicDraft();
        topic.content = view.getContent();
        // The post takes a copy of the keys and the list is cleared, so a retry or a text-only
        // post after a failure carries no earlier keys.
        topic.images_uri = new ArrayList<>(imageKeys);
        imageKeys.clear();
        if (productId == null) {
            // 发布普通吐槽
            topicRepository.createTopic(topic, new PublishCallback());
            Logger.d("\u521b\u5efa\u666e\u901a\u5410\u69fd");
        } else {
            // 发布商品吐槽
            topicRepository.createProductTopic(productId, topic, new PublishCallback());
            Logger.d("\u521b\u5efa\u5546\u54c1\u5410\u69fd");
        }
    }

    /**
     * One callback type serves both endpoints. A successful response shows a toast, sets RESULT_OK
     * on the activity from view.getPresenter() and finishes it. A failed response or an error
     * shows the network error toast.
     */
    private class PublishCallback extends SimpleSubscriber {
        @Override
        public void onNext(Object o) {
            onResponse((Response<Void>) o);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showNetErrorToast();
            view.hideLoading();
        }

        @Override
        public void onSubscribe(Subscription s) {
            super.onSubscribe(s);
            addSubscription(s);
        }

        public void onResponse(Response<Void> response) {
            super.onNext(response);
            view.hideLoading();
            if (response.isSuccessful()) {
                view.showToast("\u53d1\u5e03\u6210\u529f");
                view.getPresenter().setResult(Activity.RESULT_OK);
                view.getPresenter().finish();
            } else {
                view.showNetErrorToast();
            }
        }
    }
}
