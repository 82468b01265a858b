/*
 * Retries GET requests that time out and logs failures of any request. Only a
 * SocketTimeoutException on a GET triggers another attempt; other methods and other errors go
 * through once, are logged and are rethrown.
 */
package com.lorbetro.ai.net.interceptor;

import com.lorbetro.ai.net.NetConfig;
import com.lorbetro.androidlib.util.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        int maxRetries = NetConfig.MAX_RETRY_COUNT;
        Response response = null;
        String requestLog = "【" + oldRequest.method() + "】" + " " + oldRequest.url().url();
        try {
            if (oldRequest.method().equals("GET")) {
                int retryCount = 0;
                // Makes up to MAX_RETRY_COUNT (3) attempts whose timeouts are swallowed; for
                // example, two timeouts then a success leave retryCount at 2 and log that the
                // second retry succeeded.
                while (response == null && retryCount < maxRetries) {
                    try {
                        response = chain.proceed(oldRequest);
                    } catch (SocketTimeoutException e) {
                        Logger.debug("请求超时 ===== " + requestLog + " retry - " + retryCount);
                        retryCount++;
                        continue;
                    }
                }
                if (response == null) {
                    // After three timeouts a fourth, unguarded attempt runs, and its timeout
                    // reaches the outer catch and is rethrown.
                    response = chain.proceed(oldRequest);
                }
                if (retryCount != 0 && response != null) {
                    Logger.info("请求超时后第" + retryCount + "次重试成功 ====" + requestLog);
                }
            } else {
                // Non-GET requests are never retried.
                response = chain.proceed(oldRequest);
            }
        } catch (SocketTimeoutException e) {
            Logger.e("请求超时：" + "【" + oldRequest.method() + "】" + " " + oldRequest.url().url());
            throw e;
        } catch (Exception e) {
            Logger.e("网络错误：" + e.getMessage());
            e.printStackTrace();
            throw e;
        }

        return response;
    }
}
