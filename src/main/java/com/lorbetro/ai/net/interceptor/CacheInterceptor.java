/*
 * Rewrites requests and responses around one shared 50 MB disk cache that ApiClient attaches to
 * its client. When the device is offline the request is forced to use the cache, and after the
 * call the Cache-Control header is chosen by connectivity at that moment.
 */
package com.lorbetro.ai.net.interceptor;

import com.lorbetro.ai.application.AppContext;
import com.lorbetro.androidlib.util.NetworkUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    /**
     * Built when the class loads, so AppContext must already hold a context by then.
     */
    private static final File CACHE_DIR = new File(AppContext.getContext().getExternalCacheDir(),
            "LorbetroNetCache");

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final Cache CACHE = new Cache(CACHE_DIR, 50 * 1024 * 1024);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        // Checked again rather than reused, so a connection lost or gained during the call decides
        // the header; offline, max-stale is 60*60*24*28 = 2,419,200 seconds.
        if (NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            // 有网络情况下，缓存有效期15分钟
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 900)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 无网络情况下，只读缓存，可使用过期28天以内的缓存
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                    .removeHeader("Pragma")
                    .build();
        }
    }

    public static Cache getCache() {
        return CACHE;
    }

}
