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
import com.qiniu.android.d.k;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Response;

public class UploadRepositoryImpl implements UploadRepository {

    private static final Gson GSON = new Gson();
    private QiniuTokenApi service;
    /**
     * Built once per repository from AppContext's config and reused for every upload.
     */
    private k qiniuUploadManager = new k(AppContext.getQiniuConfig());


    public UploadRepositoryImpl(QiniuTokenApi service) {
        this.service = service;
    }

    @Override
    public void fetchUploadToken(SimpleSubscriber<Response<AuthToken>> subscriber) {
        service.getQiniuToken()
                .c(io.reactivex.e.a.b())
                .a(io.reactivex.android.b.a.a())
                .a(subscriber);

    }

    @Override
    public void uploadFile(String path, String token, SimpleSubscriber<UploadResult> subscriber) {
        try {
            File file = new File(path);
            // Appending the current milliseconds makes repeated uploads of the same name differ.
            // For example, "a.jpg" at 1000 ms becomes "a.jpg1000".
            String name = file.getName() + System.currentTimeMillis();
            // The key is the MD5 of the decimal text of that name's hashCode, so it depends only
            // on the 32-bit hash, not on the full name.
            String key = Md5Utils.getMd5(String.valueOf(name.hashCode()).getBytes());
            Logger.debug("qiniu", "fileName = " + key);

            qiniuUploadManager.a(
                    path,
                    key,
                    token,
                    new com.qiniu.android.d.h() {
                        @Override
                        public void a(String key2, com.qiniu.android.http.g info, JSONObject response) {
                            // subscriber is handed over only here, inside the completion callback,
                            // or in the catch below. It therefore sees nothing before the upload
                            // finishes.
                            io.reactivex.i.d(new org.a.b<UploadResult>() {
                                @Override
                                public void a(org.a.c<? super UploadResult> emitter) {
                                    if (info.b()) {
                                        emitter.a_(
                                                GSON.fromJson(response.toString(), UploadResult.class));
                                        Logger.info("qiniu", "Upload Success");
                                    } else {
                                        emitter.a(new Throwable(info.p));
                                        Logger.info("qiniu", "Upload Fail");
                                    }
                                }
                            })
                                    .c(io.reactivex.android.b.a.a())
                                    .a(subscriber);

                            Logger.info("qiniu", key2 + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
        } catch (Exception e) {
            // Exceptions from building the key or starting the upload are caught, so uploadFile
            // never throws to its caller; e is given to subscriber instead.
            io.reactivex.i.d(new org.a.b<UploadResult>() {
                @Override
                public void a(org.a.c<? super UploadResult> emitter) {
                    emitter.a(e);
                }
            })
                    .c(io.reactivex.android.b.a.a())
                    .a(subscriber);
        }

    }
}
