/*
 * Talks to the shared backend over plain HttpURLConnection to create sessions and topics outside
 * the app. When the app itself must be logged in, it copies a session into the app's local store
 * and into ApiClient. It also provides helpers that drive the main looper for Robolectric. Every
 * request goes through http, which calls TestBackend.get, so the server is always running before
 * the first request.
 */
package com.lorbetro.ai.ui.communite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.repository.CommunityRepository;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.testing.TestBackend;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Test-side moves of the community tests: a backend session, topics posted by other users, waiting for answers. */
final class CommunityTestSupport {

    private CommunityTestSupport() {
    }

    /** Logs in through the backend (POST smsCode, POST login, GET user/{uid}) and stores the session as LoginPresenter does. */
    static UserInfo login(String mobile) {
        LoginToken token = session(mobile);
        // The uid is read from the access token itself: the second dot-separated segment, URL-safe
        // Base64-decoded to UTF-8 JSON and parsed as User.
        String uid = new Gson().fromJson(new String(android.util.Base64.decode(
                token.getAccess_token().split("\\.")[1], android.util.Base64.URL_SAFE), StandardCharsets.UTF_8),
                com.lorbetro.ai.model.entity.User.class).getUid();
        UserInfo info = new Gson().fromJson(http("GET", "user/" + uid, null, token.getAccess_token()), UserInfo.class);
        UserLocalModel local = new UserLocalModel(RuntimeEnvironment.getApplication());
        // The session goes to both the local store and ApiClient; logout clears the same two
        // places.
        local.saveToken(token);
        local.saveUser(info);
        ApiClient.setAuth(token);
        return info;
    }

    /** A backend session that the app does not hold: for topics and comments written by someone else. */
    static LoginToken session(String mobile) {
        TestBackend.get();
        http("POST", "smsCode?mobile=" + mobile, null, null);
        // The code sent with login is the last four digits of the mobile number, e.g. 13700001111
        // gives 1111.
        String body = http("POST", "login", "{\"mobile\":\"" + mobile + "\",\"sms_code\":\""
                + mobile.substring(mobile.length() - 4) + "\",\"utm_source\":0}", null);
        return new Gson().fromJson(body, LoginToken.class);
    }

    static void logout() {
        new UserLocalModel(RuntimeEnvironment.getApplication()).clearAll();
        ApiClient.clearAuth();
    }

    static void postTopic(LoginToken who, String content, String productId) {
        // With a productId the topic is posted with a product_id query parameter, otherwise
        // without one; the content is placed into the JSON body as given.
        http("POST", "topic" + (productId == null ? "" : "?product_id=" + productId),
                "{\"content\":\"" + content + "\",\"images_uri\":[]}", who.getAccess_token());
    }

    static String http(String method, String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            } else if (method.equals("POST")) {
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            int code = c.getResponseCode();
            // Any status of 300 or more, redirects included, becomes an IllegalStateException
            // naming the method, path and code; IOExceptions are wrapped the same way, so callers
            // handle no checked exceptions.
            if (code >= 300) throw new IllegalStateException(method + " " + path + " -> " + code);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(buf);
            }
            return buf.toString(StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the presenter's repository field answer its next call with the given move on the subscriber, then puts the real one back. */
    @SuppressWarnings("unchecked")
    static void answerNext(Object presenter, String field, java.util.function.Consumer<SimpleSubscriber<Object>> answer) throws Exception {
        // The field is replaced by a CommunityRepository proxy. On its first call of any method,
        // the proxy puts the real object back and passes the call's last argument to answer as the
        // subscriber. It returns null, so it fits only calls whose return value is unused, and the
        // field must accept a CommunityRepository.
        java.lang.reflect.Field f = presenter.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object real = f.get(presenter);
        f.set(presenter, java.lang.reflect.Proxy.newProxyInstance(CommunityRepository.class.getClassLoader(),
                new Class<?>[]{CommunityRepository.class}, (proxy, method, args) -> {
                    f.set(presenter, real);
                    answer.accept((SimpleSubscriber<Object>) args[args.length - 1]);
                    return null;
                }));
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife re-enables its clicks there). */
    static void click(android.view.View view) {
        view.performClick();
        // Idling runs everything posted so far, so click handlers and the work they post are done
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the answers come on the io threads), at most 5 s. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // Polls every 20 ms. Each round first idles the main looper so results posted from other
        // threads are delivered, then checks the condition, and fails only once a check has missed
        // after the five-second deadline.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and polling goes on until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }
}
