/*
 * Retrofit service for login, token refresh, SMS codes, and reading or updating a user profile.
 */
package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.LoginRequest;
import com.lorbetro.ai.model.entity.RefreshTokenRequest;
import com.lorbetro.ai.model.entity.UserInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Response;
import retrofit2.http.Body;

public interface UserApi {

    String REFRESH_TOKEN = "refresh_token";

    @POST("login")
    Flowable<Response<LoginToken>> login(@Body LoginRequest loginRequest);

    @POST(REFRESH_TOKEN)
    Flowable<Response<LoginToken>> refreshToken(@Body RefreshTokenRequest request);

    /**
     * The mobile number travels in the query string, and the POST has no body.
     */
    @POST("smsCode")
    Flowable<Response<Void>> sendSmsCode(@Query("mobile") String mobileNum);

    @PUT("user/{user_id}")
    Flowable<Response<UserInfo>> updateUser(@Path("user_id") String userId, @Body UserInfo userInfo);

    @GET("user/{user_id}")
    Flowable<Response<UserInfo>> getUser(@Path("user_id") String userId);

}
