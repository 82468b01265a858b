/*
 * Gets an upload token from QiniuTokenApi and uploads local files with the Qiniu UploadManager.
 * uploadFile takes a token string alongside the file path and reports to a SimpleSubscriber either
 * one UploadResult or an error. The SDK's completion callback is bridged into a one-shot Flowable
 * subscribed on the main thread.
 */
package com.lorbetro.ai.model.impl;

import com.google.gson.Gson;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.AuthToken;
import com.lorbetro.ai.model.entity.UploadResult;
import com.lorbetro.ai.model.repository.UploadRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.net.api.QiniuTokenApi;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.Md5Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class UploadRepositoryImpl implements UploadRepository {

    private static final Gson GSON = new Gson();
    private QiniuTokenApi service;
    /**
     * Built once per repository instance from the configuration returned by
     * AppContext.getQiniuConfig.
     */
    private UploadManager qiniuUploadManager = new UploadManager(AppContext.getQiniuConfig());


    public UploadRepositoryImpl(QiniuTokenApi service) {
        this.service = service;
    }

    @Override
    public void fetchUploadToken(SimpleSubscriber<Response<AuthToken>> subscriber) {
        service.getQiniuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void uploadFile(String path, String token, SimpleSubscriber<UploadResult> subscriber) {
        try {
            File file = new File(path);
            // Appending the current time in milliseconds gives the same file a different name on
            // each upload.
            String name = file.getName() + System.currentTimeMillis();
            // The key is Md5Utils.getMd5 applied to the bytes of the decimal text of that name's
            // hashCode; for example, a hashCode of -42 is hashed as the text "-42".
            String key = Md5Utils.getMd5(String.valueOf(name.hashCode()).getBytes());
            Logger.debug("qiniu", "fileName = " + key);

            // This call returns immediately, and the outcome arrives later in complete.
            qiniuUploadManager.put(
                    path,
                    key,
                    token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String uploadedKey, ResponseInfo info, JSONObject response) {
                            // A fresh Flowable per completion emits an UploadResult parsed from
                            // the response JSON when info.isOK(), and otherwise an error carrying
                            // info.error.
                            Flowable.create(new FlowableOnSubscribe<UploadResult>() {
                                @Override
                                public void subscribe(FlowableEmitter<UploadResult> emitter) {
                                    if (info.isOK()) {
                                        emitter.onNext(
                                                GSON.fromJson(response.toString(), UploadResult.class));
                                        Logger.info("qiniu", "Upload Success");
                                    } else {
                                        emitter.onError(new Throwable(info.error));
                                        Logger.info("qiniu", "Upload Fail");
                                    }
                                }
                            }, BackpressureStrategy.BUFFER)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(subscriber);

                            Logger.info("qiniu", uploadedKey + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
        } catch (Exception e) {
            // Any exception while building the key or starting the upload reaches the same
            // subscriber as an error, so the caller handles failures in one place.
            Flowable.create(new FlowableOnSubscribe<UploadResult>() {
                @Override
                public void subscribe(FlowableEmitter<UploadResult> emitter) {
                    emitter.onError(e);
                }
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }
}
