/*
 * Static helpers the commit screen tests share: a PNG read once from the resource tree, a
 * depth-first search for views by their text, taps and waits that pump Robolectric's main looper,
 * and a login over HTTP to the test backend that stores the result as the app does. Clicking and
 * waiting both idle the main looper, so work the code under test posts to it runs before the next
 * assertion.
 */
package com.lorbetro.ai.commit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.testing.TestBackend;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the commit screens' tests share: a real picture, taps, waits, and a login at the backend stand-in. */
final class CommitFlow {

    /**
     * Read at class load from a path relative to the working directory. If the file is missing,
     * class initialization fails with the IllegalStateException from readImage.
     */
    static final byte[] IMAGE = readImage();

    private CommitFlow() {
    }

    static View findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Compares text content, so a TextView holding a spanned CharSequence still matches a
            // plain string. The search is depth-first, returns the first match and never tests the
            // root itself.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View view) {
        Assert.assertNotNull(view);
        view.performClick();
        // Runs whatever the click posted to the main looper, such as showing a dialog or changing
        // a fragment, before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
    }

    static File imageFile(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name + ".png");
        Files.write(file.toPath(), IMAGE);
        return file;
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows 10 seconds. Each round idles the main looper so results delivered from background
        // threads get handled, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Logs in at the backend stand-in and stores the token and user as the login screen does. */
    static void login(Context context, String mobile) throws Exception {
        Gson gson = new Gson();
        // A code is requested first. The login then sends mobile.substring(7) as sms_code, the
        // last four digits of an 11-digit number: 13900960001 gives 0001.
        call("POST", "smsCode?mobile=" + mobile, null, null);
        LoginToken token = gson.fromJson(call("POST", "login", null,
                "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + mobile.substring(7) + "\"}"), LoginToken.class);
        UserLocalModel userModel = new UserLocalModel(context);
        // The uid comes from the token payload as UserLocalModel parses it, and is then used to
        // fetch the user record with the access token.
        String uid = (String) gson.fromJson(userModel.parseTokenPayload(token), Map.class).get("uid");
        UserInfo user = gson.fromJson(call("GET", "user/" + uid, token.getAccess_token(), null), UserInfo.class);
        // Token, user and ApiClient auth are stored only after all three requests have returned,
        // so a failing request leaves nothing stored.
        userModel.saveToken(token);
        userModel.saveUser(user);
        ApiClient.setAuth(token);
    }

    static String call(String method, String path, String auth, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) c.setRequestProperty("Authorization", "Bearer " + auth);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a refused request reaches the test as an
        // exception rather than as a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readImage() {
        try {
            return Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/commit_step_one_placeholder.png"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
