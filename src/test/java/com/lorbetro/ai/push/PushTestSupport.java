/*
 * Acts for the device and the services in the push tests. It logs users in over HTTP to
 * TestBackend, sets the process and task lists that ActivityManager reports, sends broadcasts
 * shaped like those of the Xiaomi SDK, builds message JSON, and reads posted notifications and the
 * intents their taps start. Everything runs on the test thread. deliver and waitFor idle the main
 * looper, so receivers and posted callbacks have run before the caller asserts.
 */
package com.lorbetro.ai.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.testing.TestBackend;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The device's and the services' part in the push tests: the backend, the user, the push service. */
final class PushTestSupport {
    private static final Gson GSON = new Gson();

    private PushTestSupport() {
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the mobile in at the backend stand-in and stores the session as the app's login does; returns the token. */
    static String login(String mobile) throws Exception {
        // The token is saved before getUserInfoInToken reads the uid from it, and it is set on
        // ApiClient so the app's own requests carry it; the user is then fetched and saved as the
        // logged-in user.
        String token = loginAt(mobile);
        LoginToken auth = GSON.fromJson("{\"access_token\":\"" + token + "\"}", LoginToken.class);
        UserLocalModel users = new UserLocalModel(app());
        users.saveToken(auth);
        ApiClient.setAuth(auth);
        String uid = users.getUserInfoInToken().getUid();
        users.saveUser(GSON.fromJson(http("GET", "user/" + uid, null, token), UserInfo.class));
        return token;
    }

    /** A session at the backend only (another user of the service). */
    @SuppressWarnings("unchecked")
    static String loginAt(String mobile) throws Exception {
        http("POST", "smsCode?mobile=" + mobile, null, null);
        // The code sent is the mobile from index 7 on, so 13900000101 sends 0101; a mobile shorter
        // than eight characters throws.
        String body = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + mobile.substring(7) + "\",\"utm_source\":1}";
        return (String) GSON.fromJson(http("POST", "login", body, null), Map.class).get("access_token");
    }

    static String http(String method, String path, String body, String token) throws Exception {
        // The path is appended to the base URL as given, query string included.
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status of 300 or above fails with method, path and status; otherwise the body is
        // read whole as UTF-8.
        if (c.getResponseCode() >= 300) throw new AssertionError(method + " " + path + " -> " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The app's process, and whether one of its screens is on top. */
    static void appInForeground(boolean foreground) {
        // Both the process importance and the top task are set, so a foreground check that reads
        // either one sees the same answer.
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = foreground ? new ComponentName(app(), "com.lorbetro.ai.ui.home.HomeActivity")
                : new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The push service hands a message to the app, as the Xiaomi SDK's broadcast. */
    static void deliver(String action, String content, boolean passThrough) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        // The SDK message flag is 1 for pass-through and 0 otherwise.
        message.setPassThrough(passThrough ? 1 : 0);
        app().sendBroadcast(new Intent(action).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        // Idling the main looper runs the receiver before deliver returns.
        ShadowLooper.idleMainLooper();
    }

    static String message(String type, String text, String routerType, String uri) {
        // Without a router type the extras are an empty object, and the uri is added only when
        // given; message("Reply","t","topicDetail","7") gives msg_type Reply with text t and both
        // router keys in extras. Nothing is escaped, so the arguments must contain no quotes or
        // backslashes.
        String extras = routerType == null ? "{}"
                : "{\"CCPushRouterType\":\"" + routerType + "\"" + (uri == null ? "" : ",\"CCRouterUri\":\"" + uri + "\"") + "}";
        return "{\"msg_type\":\"" + type + "\",\"msg_body\":{\"text\":\"" + text + "\",\"extras\":" + extras + "}}";
    }

    static List<Notification> notifications() {
        // Returns every notification the app has posted so far, not only the latest one.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The intents a notification's tap starts, in order. */
    static List<Intent> tapIntents(Notification notification) {
        // getSavedIntents is null for a PendingIntent made from one intent, so that single intent
        // is returned as a one-element list.
        return shadowOf(notification.contentIntent).getSavedIntents() == null
                ? Collections.singletonList(shadowOf(notification.contentIntent).getSavedIntent())
                : java.util.Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
    }

    /** Runs the main looper until the condition holds (network answers arrive there), at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of idling and a 50 ms sleep, about 5 s in all; the final idle and
        // check also catch a condition made true during the last sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met within 5 s");
    }
}
