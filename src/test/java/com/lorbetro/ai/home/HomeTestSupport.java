/*
 * Helpers shared by the home-screen tests: taps that get past the click debounce, polling of the
 * main looper until an asynchronous result appears, and a signed-in session built by HTTP calls
 * straight to TestBackend. signIn runs the app's three requests (ask for a code, log in, fetch the
 * user) through the private call helper. It then writes the token and user into UserLocalModel and
 * ApiClient, so activities built afterwards see a session. MOBILES is static, so every test in the
 * JVM draws a distinct number; signedOut clears only ApiClient's auth, not the local store.
 */
package com.lorbetro.ai.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.testing.TestBackend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Waiting for answers on the main looper, and a signed-in session set up through the backend stand-in. */
final class HomeTestSupport {

    /**
     * The counter behind newMobile starts at 100000, so the first number drawn is 13700100001;
     * numbers stay 11 digits while the counter is below 1000000.
     */
    private static final AtomicInteger MOBILES = new AtomicInteger(100000);

    private HomeTestSupport() {
    }

    /** A mobile no other test uses; its SMS code (the backend's rule) is its last 4 digits. */
    static String newMobile() {
        // Example: counter value 100001 gives 13700100001, whose substring(7) is 0001, the code
        // that signIn and LoginTest type.
        return "13700" + MOBILES.incrementAndGet();
    }

    /**
     * A tap, then the main looper runs what the tap posted. ButterKnife drops a tap until its
     * debounce flag (static, so shared by every test in the JVM) is re-armed by a posted runnable;
     * a test that ended right after a tap leaves it unarmed, so it is re-armed here first.
     */
    static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        // Runs the runnables the tap posted, including the one that re-arms the debounce flag.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for up to 5 seconds, idling the main looper every 10 ms so callbacks from background
     * work are delivered; a timeout does not fail, so callers assert the condition afterwards.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever the final poll posted.
        ShadowLooper.idleMainLooper();
    }

    static Intent waitForStarted(Activity activity) {
        // A one-slot array is used because a lambda cannot assign a local, and
        // getNextStartedActivity removes the intent it returns, so it must be kept when first
        // seen; the result is null if nothing starts in time.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs a new user in on the backend stand-in and stores the session the way LoginPresenter does. */
    static UserInfo signIn(String mobile) {
        // Starts TestBackend if needed, before any request reads its base URL.
        TestBackend.get();
        Gson gson = new Gson();
        call("POST", "smsCode?mobile=" + mobile, null, null);
        String body = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + mobile.substring(7) + "\",\"utm_source\":1}";
        LoginToken token = gson.fromJson(call("POST", "login", body, null), LoginToken.class);
        UserLocalModel local = new UserLocalModel(RuntimeEnvironment.getApplication());
        // The token is saved first because getUserInfoInToken reads it back to find the uid for
        // the user request.
        local.saveToken(token);
        ApiClient.setAuth(token);
        String uid = local.getUserInfoInToken().getUid();
        UserInfo user = gson.fromJson(call("GET", "user/" + uid, null, token.getAccess_token()), UserInfo.class);
        local.saveUser(user);
        return user;
    }

    static void signedOut() {
        ApiClient.clearAuth();
    }

    /**
     * Depth-first search that returns the first view in tree order whose whole text equals text,
     * or null when none does.
     */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


    /**
     * The path is appended to the base URL unencoded, and a token, when given, goes in a Bearer
     * Authorization header.
     */
    private static String call(String method, String path, String json, String token) {
        try {
            URL url = new URL(TestBackend.get().baseUrl() + path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            // A POST always sends a body, empty when json is null, with a JSON content type.
            if (json != null || "POST".equals(method)) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status outside 200-299 throws, naming the method, path and code, so a failed
            // setup stops the test at once.
            if (c.getResponseCode() / 100 != 2) throw new IllegalStateException(method + " " + path + ": " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
                return bytes.toString("UTF-8");
            }
        } catch (java.io.IOException e) {
            // IO failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
