package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.AuthToken;

import io.reactivex.i;

import retrofit2.b.f;
import retrofit2.l;

public interface QiniuTokenApi {
    /**
     * Returns AuthToken, a different type from the AuthToken2 used by the user endpoints.
     */
    @f(a = "qiniu_token")
    i<l<AuthToken>> getQiniuToken();
}
