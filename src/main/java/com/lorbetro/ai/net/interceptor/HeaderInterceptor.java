/*
 * Adds a bearer token to each outgoing request when a token is stored. The token is read from
 * ApiClient.getAuth() on every call, so a newly stored token applies from the next request on.
 */
package com.lorbetro.ai.net.interceptor;

import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.net.ApiClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First in the chain: sends the stored token as "Authorization: Bearer <access_token>"; with no
 * token the request goes out unchanged.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LoginToken auth = ApiClient.getAuth();
        // Both the token object and its access_token must be non-null; with either one missing, no
        // Authorization header is sent at all.
        if (auth != null && auth.getAccess_token() != null) {
            // Requests are immutable, so a rebuilt copy carries the header; header() replaces any
            // Authorization value the request already had.
            request = request.newBuilder()
                    .header("Authorization", "Bearer " + auth.getAccess_token())
                    .build();
        }
        return chain.proceed(request);
    }
}
