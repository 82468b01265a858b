/*
 * Sends login, token refresh, SMS code, profile fetch and profile update requests through UserApi.
 * Where the API needs a body, each method wraps its arguments in the matching request object. The
 * call runs on the IO scheduler, and the Response reaches the caller's SimpleSubscriber on the
 * main thread.
 */
package com.lorbetro.ai.model.impl;

import android.annotation.TargetApi;
import android.os.Build;

import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.LoginRequest;
import com.lorbetro.ai.model.entity.RefreshTokenRequest;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.repository.UserRemoteRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.net.api.UserApi;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

@Singleton
public class UserRemoteRepositoryImpl implements UserRemoteRepository {

    private UserApi service;

    @Inject
    public UserRemoteRepositoryImpl(UserApi service) {
        this.service = service;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void refreshToken(String token, SimpleSubscriber<Response<LoginToken>> subscriber) {
        // Wraps the token string in a RefreshTokenRequest; the result has the same LoginToken type
        // that login returns.
        RefreshTokenRequest tokenRequest = new RefreshTokenRequest(token);
        service.refreshToken(tokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void login(String mobile, String smsCode, int utm_source,
            SimpleSubscriber<Response<LoginToken>> subscriber) {
        // The mobile number, SMS code and utm_source value go into one LoginRequest body.
        LoginRequest loginRequest = new LoginRequest(mobile, smsCode, utm_source);
        service.login(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void sendCaptcha(String mobile, SimpleSubscriber<Response<Void>> subscriber) {
        // The mobile number is sent as given, and success carries no body.
        service.sendSmsCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchUser(String uid, SimpleSubscriber<Response<UserInfo>> subscriber) {
        service.getUser(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void updateUser(UserInfo userInfo, SimpleSubscriber<Response<UserInfo>> subscriber) {
        // The target id is read from userInfo, and the same object is sent as the body, so the two
        // cannot disagree.
        service.updateUser(userInfo.getId(), userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
