/*
 * Passes the request on with chain.proceed and returns the response as it came, changing neither
 * the request nor the response.
 */
package com.lorbetro.ai.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Last in the chain, next to the network: hands the response back unchanged.
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
