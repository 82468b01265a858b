/*
 * Lazily builds one shared Retrofit and OkHttpClient pair and keeps the current login token in a
 * static field. The first getRetrofit or getHttpClient call runs createRetrofit, which loads the
 * stored token into auth and wires the interceptors, and later calls reuse the same objects.
 * TokenInterceptor reads and replaces auth through getAuth and setAuth.
 */
package com.lorbetro.ai.net;

import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.interceptor.CacheInterceptor;
import com.lorbetro.ai.net.interceptor.HeaderInterceptor;
import com.lorbetro.ai.net.interceptor.ResponseInterceptor;
import com.lorbetro.ai.net.interceptor.RetryInterceptor;
import com.lorbetro.ai.net.interceptor.TokenInterceptor;
import com.lorbetro.androidlib.util.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    /**
     * Set only inside createRetrofit, so it stays null until getRetrofit has run once, and
     * cancelAllRequests takes its logging branch until then.
     */
    private static OkHttpClient httpClient;
    private static LoginToken auth;
    private static UserLocalModel userModel;
    /**
     * 双重检测锁
     */
    private static final Object lock = new Object();

    public static LoginToken getAuth() {
        return auth;
    }

    private static Retrofit createRetrofit() {
        // The same UserLocalModel instance is passed to TokenInterceptor below, so both work on
        // one store.
        userModel = new UserLocalModel(AppContext.getContext());
        setAuth(userModel.getToken());

        // Application interceptors run in the order added on the way out and in reverse on the way
        // back, so TokenInterceptor sees a response only after the Cache, Retry and Response
        // interceptors have handled it.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(NetConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(NetConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor(userModel))
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .cache(CacheInterceptor.getCache())
                .build();

        return new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(NetConfig.getBaseUrl())
                .build();
    }

    public static Retrofit getRetrofit() {
        // The whole check runs under lock, so createRetrofit executes at most once and concurrent
        // callers wait until it finishes.
        synchronized (lock) {
            if (retrofit == null) {
                synchronized (lock) {
                    if (retrofit == null) {
                        retrofit = createRetrofit();
                    }
                }
            }
            return retrofit;
        }
    }

    public static OkHttpClient getHttpClient() {
        if (retrofit == null) {
            getRetrofit();
        }
        return httpClient;
    }


    /**
     * 停止当前所有请求
     */
    public static void cancelAllRequests() {
        if (httpClient != null) {
            // Cancels both queued and in-flight calls of this client.
            httpClient.dispatcher().cancelAll();
            Logger.debug("cancelAllRequest");
        } else {
            Logger.e("cancelAllRequest fail,okHttpClient is null");
        }
    }

    /**
     * 清除AccessToken
     */
    public static void clearAuth() {
        // Only the in-memory copy is dropped, since this method does not call userModel.
        ApiClient.auth = null;
    }


    public static void setAuth(LoginToken auth) {
        ApiClient.auth = auth;
    }
}
