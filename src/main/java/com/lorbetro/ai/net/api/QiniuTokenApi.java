package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.AuthToken;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.Response;

public interface QiniuTokenApi {
    /**
     * Returns AuthToken, a different type from the LoginToken used by the user endpoints.
     */
    @GET("qiniu_token")
    Flowable<Response<AuthToken>> getQiniuToken();
}
