/*
 * Exercises each interceptor by putting it first in an OkHttpClient with a Network interceptor
 * last, so no socket is opened. Network records every request that reaches it and throws its
 * queued IOExceptions in order, then answers with its code. Header tests read the recorded
 * requests, retry tests count them, and the token test checks the broadcasts and stored session
 * the interceptor leaves behind. Auth is global through ApiClient, so each test sets or clears it
 * itself.
 */
package com.lorbetro.ai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.interceptor.HeaderInterceptor;
import com.lorbetro.ai.net.interceptor.RetryInterceptor;
import com.lorbetro.ai.net.interceptor.TokenInterceptor;
import com.lorbetro.ai.net.receiver.TokenActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The interceptors' branches, each in front of a stand-in for the network that answers or fails as told. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {

    /** Stands for the network: records each request, fails with the queued errors first, then answers code. */
    static class Network implements Interceptor {
        /**
         * Holds one entry per attempt that reaches the end of the chain, so its size counts
         * retries.
         */
        final List<Request> requests = new ArrayList<>();
        final List<IOException> failures = new ArrayList<>();
        int code = 200;

        @Override
        public Response intercept(Chain chain) throws IOException {
            requests.add(chain.request());
            // Queued failures are used first; once the list is empty every call is answered, so
            // two queued timeouts make the third attempt succeed.
            if (!failures.isEmpty()) throw failures.remove(0);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(code).message("stand-in").body(ResponseBody.create(null, "")).build();
        }
    }

    static Response call(Interceptor interceptor, Network network, Request request) throws IOException {
        // Interceptors added this way run in order, so the one under test wraps Network and can
        // call proceed on it more than once.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(network).build();
        return client.newCall(request).execute();
    }

    static Request get(String path) {
        return new Request.Builder().url(NetConfig.getBaseUrl() + path).build();
    }

    @Test
    public void headerCarriesTheStoredTokenOnlyWhenThereIsOne() throws IOException {
        Network network = new Network();
        // A token is set in ApiClient for the first call only, then cleared before the second, on
        // the same network.
        ApiClient.setAuth(TokenExpiryTest.staleToken("90003"));
        call(new HeaderInterceptor(), network, get("topic"));
        ApiClient.clearAuth();
        call(new HeaderInterceptor(), network, get("topic"));

        assertEquals("Bearer " + TokenExpiryTest.staleToken("90003").getAccess_token(),
                network.requests.get(0).header("Authorization"));
        // With auth cleared, the same interceptor adds no Authorization header at all.
        assertNull(network.requests.get(1).header("Authorization"));
    }

    @Test
    public void getIsRetriedOnTimeoutOnly() throws IOException {
        Network network = new Network();
        network.failures.add(new SocketTimeoutException());
        network.failures.add(new SocketTimeoutException());
        // Two timeouts then a success give three recorded requests, and the caller sees only the
        // final 200.
        assertEquals(200, call(new RetryInterceptor(), network, get("topic")).code());
        assertEquals(3, network.requests.size());

        // After MAX_RETRY_COUNT timeouts one last try runs, and its timeout reaches the caller.
        network = new Network();
        // With a MAX_RETRY_COUNT of 3, for example, four timeouts are queued, all four attempts
        // fail and four requests are recorded.
        for (int i = 0; i <= NetConfig.MAX_RETRY_COUNT; i++) network.failures.add(new SocketTimeoutException());
        expectFailure(network, get("topic"), SocketTimeoutException.class);
        assertEquals(NetConfig.MAX_RETRY_COUNT + 1, network.requests.size());

        network = new Network();
        // A connection failure is not retried: one request is recorded and the error passes
        // straight to the caller.
        network.failures.add(new ConnectException());
        expectFailure(network, get("topic"), ConnectException.class);
        assertEquals(1, network.requests.size());

        network = new Network();
        network.failures.add(new SocketTimeoutException());
        // A POST that times out is tried once, so only GET requests are repeated.
        expectFailure(network, new Request.Builder().url(NetConfig.getBaseUrl() + "topic")
                .post(RequestBody.create(null, "{}")).build(), SocketTimeoutException.class);
        assertEquals(1, network.requests.size());
    }

    private static void expectFailure(Network network, Request request, Class<? extends IOException> type) {
        try {
            call(new RetryInterceptor(), network, request);
            fail("expected " + type.getSimpleName());
        } catch (IOException e) {
            // The message carries the actual exception, so a wrong type shows what was thrown.
            assertTrue(String.valueOf(e), type.isInstance(e));
        }
    }

    @Test
    public void unauthorizedRefreshClearsTheSessionWhileOther401sBroadcast() throws IOException {
        Application app = (Application) AppContext.getContext();
        UserLocalModel userModel = new UserLocalModel(app);
        LoginToken token = TokenExpiryTest.staleToken("90004");
        // The token goes into both the local model and ApiClient, so the test can see which of
        // them the interceptor clears.
        userModel.saveToken(token);
        ApiClient.setAuth(token);
        Network network = new Network();
        // Every answer is 401, so each call below takes the interceptor's unauthorized branch.
        network.code = 401;

        // A 401 on an ordinary path broadcasts token expiry but keeps the stored token; two such
        // calls give two broadcasts.
        call(new TokenInterceptor(userModel), network, get("topic/7"));
        call(new TokenInterceptor(userModel), network, get("qiniu_token"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(TokenActions.TOKEN_EXPIRED_ACTION, sent.get(0).getAction());
        assertNotNull(userModel.getToken());

        // A 401 on refresh_token adds no broadcast and instead clears the stored token, the user
        // and ApiClient's auth.
        call(new TokenInterceptor(userModel), network, get("refresh_token"));
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
        assertNull(userModel.getToken());
        assertNull(userModel.getUserInfoInToken());
        assertNull(ApiClient.getAuth());
    }
}
