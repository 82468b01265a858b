/*
 * Contract for server-side user operations: SMS code request, login with mobile and SMS code,
 * token refresh, and profile fetch and update. Every method returns nothing and answers through
 * the subscriber. The @TargetApi on login only affects lint checks.
 */
package com.lorbetro.ai.model.repository;

import android.annotation.TargetApi;
import android.os.Build;

import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.net.SimpleSubscriber;

import retrofit2.Response;

/**
 * Description: User repository gateway
 * <p>
 */
public interface UserRemoteRepository {

    void refreshToken(String token, SimpleSubscriber<Response<LoginToken>> subscriber);

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void login(String mobile, String smsCode, int utm_source, SimpleSubscriber<Response<LoginToken>> subscriber);

    void sendCaptcha(String mobile, SimpleSubscriber<Response<Void>> subscriber);

    void fetchUser(String id, SimpleSubscriber<Response<UserInfo>> subscriber);

    void updateUser(UserInfo userInfo, SimpleSubscriber<Response<UserInfo>> subscriber);
}
