package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.AuthToken2;
import com.lorbetro.ai.model.entity.LoginRequest;
import com.lorbetro.ai.model.entity.RefreshTokenRequest;
import com.lorbetro.ai.model.entity.UserInfo;

import io.reactivex.i;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.p;
import retrofit2.b.s;
import retrofit2.b.t;
import retrofit2.l;

public interface UserApi {

    /**
     * TokenInterceptor compares a path segment with this constant to spot a failed refresh, so the
     * endpoint path and this value must stay equal.
     */
    String REFRESH_TOKEN = "refresh_token";

    @o(a = "login")
    i<l<AuthToken2>> login(@retrofit2.b.a LoginRequest loginRequest);

    @o(a = REFRESH_TOKEN)
    i<l<AuthToken2>> refreshToken(@retrofit2.b.a RefreshTokenRequest request);

    @o(a = "smsCode")
    i<l<Void>> sendSmsCode(@t(a = "mobile") String mobileNum);

    /**
     * Shares "user/{user_id}" with getUser; the two differ only in the method annotation and the
     * body.
     */
    @p(a = "user/{user_id}")
    i<l<UserInfo>> updateUser(@s(a = "user_id") String userId, @retrofit2.b.a UserInfo userInfo);

    @f(a = "user/{user_id}")
    i<l<UserInfo>> getUser(@s(a = "user_id") String userId);

}
