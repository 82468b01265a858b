/*
 * Watches each response for HTTP 401 and returns it unchanged. A 401 from the refresh-token call
 * clears the stored user data, and a 401 from any other call broadcasts ACTION_TOKEN_EXPIRED; both
 * mark the token invalidated. When refreshToken runs, it calls startLoginActivity and, on success,
 * stores the new token in both UserLocalModel and ApiClient.
 */
package com.lorbetro.ai.net.interceptor;

import android.content.Intent;

import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.net.api.UserApi;
import com.lorbetro.androidlib.util.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private final UserLocalModel userModel;
    /**
     * Per-instance flag; nothing in this class resets it to false once it is set.
     */
    private boolean tokenInvalidated = false;

    public TokenInterceptor(UserLocalModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response.code() == 401) {
            List<String> pathSegments = request.url().pathSegments();
            // With base URL host/v1/, a refresh call has path /v1/refresh_token, so segment 0 is
            // v1 and segment 1 is refresh_token; the path must have at least two segments.
            if (pathSegments.get(1).equals(UserApi.REFRESH_TOKEN)) {
                userModel.clearAll();
                tokenInvalidated = true;
                Logger.e("刷新token认证失败");
            } else {
                if (!tokenInvalidated && ApiClient.getAuth() != null) {
                    // 此处不自动刷新token
                }
                tokenInvalidated = true;
                AppContext.getContext().sendBroadcast(new Intent("ACTION_TOKEN_EXPIRED"));
            }
        }
        return response;
    }

    private void refreshToken() {
        userModel.startLoginActivity();
        new UserRemoteRepositoryImpl(ApiClient.getRetrofit()
                .create(UserApi.class)).fetchUser(ApiClient.getAuth().getAccess_token(), new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                // The raw subscriber receives Object, so the item is cast unchecked to
                // Response<LoginToken>.
                handleRefresh((retrofit2.Response<LoginToken>) o);
            }

            public void handleRefresh(retrofit2.Response<LoginToken> response) {
                // Runs SimpleSubscriber.onNext, which forwards to onSuccess.
                super.onNext(response);
                if (response.isSuccessful()) {
                    Logger.debug("token 自动刷新成功");
                    LoginToken loginToken = response.body();
                    userModel.saveToken(loginToken);
                    ApiClient.setAuth(loginToken);
                } else {
                    Logger.e("token 自动刷新失败");
                    AppContext.getContext().sendBroadcast(new Intent("ACTION_TOKEN_EXPIRED"));
                }
            }
        });
    }
}
