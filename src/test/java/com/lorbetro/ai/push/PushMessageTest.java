/*
 * Checks how the app's push receivers handle broadcasts shaped like those of the Xiaomi and Huawei
 * SDKs. Pass-through messages post notifications whose taps open a screen, set badge flags in the
 * sp_notify preferences and post a PushEvent. Messages that are not pass-through start their
 * routed screen at once. Command results become RegisterResultEvent posts. Tests that check events
 * register this instance on the default EventBus, and it is unregistered after each test. The
 * stored user and the foreground state are set before each delivery, because both decide what a
 * message does.
 */
package com.lorbetro.ai.push;

import static com.lorbetro.ai.push.PushTestSupport.app;
import static com.lorbetro.ai.push.PushTestSupport.appInForeground;
import static com.lorbetro.ai.push.PushTestSupport.deliver;
import static com.lorbetro.ai.push.PushTestSupport.message;
import static com.lorbetro.ai.push.PushTestSupport.notifications;
import static com.lorbetro.ai.push.PushTestSupport.tapIntents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.lorbetro.ai.model.event.RegisterResultEvent;
import com.lorbetro.ai.model.event.push.PushEvent;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.ui.communite.TopicDetailActivity;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.me.MyCommentActivity;
import com.lorbetro.ai.ui.me.MyCommitActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.statics.SimpleWebViewActivity;
import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Both subscribers append here in posting order, and the assertions rely on that order.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(RegisterResultEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(PushEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Only some tests register, so the check avoids unregistering an instance that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private static void storeUser() {
        // Saves a minimal user with id 10001 so the push handlers see someone logged in.
        UserInfo user = new com.google.gson.Gson().fromJson("{\"id\":\"10001\",\"username\":\"u\"}", UserInfo.class);
        new UserLocalModel(app()).saveUser(user);
    }

    private static boolean flag(String key) {
        // Reads a badge flag, giving false when the key was never written.
        return app().getSharedPreferences("sp_notify", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void passThroughMessagePostsTheNotificationThatOpensItsScreen() {
        storeUser();
        appInForeground(false);
        EventBus.getDefault().register(this);

        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("ApplyTest", "你的提测已完成", null, null), true);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("Reply", "有人回复了你", null, null), true);

        List<Notification> posted = notifications();
        assertEquals(2, posted.size());
        // The order of posted notifications is not relied on; each one is picked by its text.
        Notification applyTest = posted.get(0).extras.getString(Notification.EXTRA_TEXT).equals("你的提测已完成")
                ? posted.get(0) : posted.get(1);
        Notification reply = applyTest == posted.get(0) ? posted.get(1) : posted.get(0);
        assertEquals("安品助手", applyTest.extras.getString(Notification.EXTRA_TITLE));
        // Home first, so that back from the target returns to it.
        assertEquals(Arrays.asList(HomeActivity.class.getName(), MyCommitActivity.class.getName()), classes(tapIntents(applyTest)));
        assertEquals(Arrays.asList(HomeActivity.class.getName(), MyCommentActivity.class.getName()), classes(tapIntents(reply)));
        // Both messages together set all three badge flags: the application one, the comment one
        // and the one for the me screen.
        assertTrue(flag("my_apply_test_badge") && flag("my_comment_badge") && flag("me_badge"));
        // Across the two deliveries exactly one event is collected, a PushEvent whose show field
        // is true.
        assertEquals(1, events.size());
        assertTrue(((PushEvent) events.get(0)).show);
    }

    @Test
    public void messagesThatPostNoNotification() {
        storeUser();
        // In the foreground only the badges change.
        appInForeground(true);
        // In the foreground no notification is posted, but the badge flag is still set.
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("ApplyTest", "done", null, null), true);
        assertEquals(0, notifications().size());
        assertTrue(flag("my_apply_test_badge"));

        // Unknown types, empty text and broken content are dropped.
        appInForeground(false);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("Other", "x", null, null), true);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("Reply", "", null, null), true);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "not json", true);
        // None of the three contents may post a notification, even with the app in the background.
        assertEquals(0, notifications().size());
    }

    @Test
    public void withoutAUserTheNotificationOpensLogin() {
        // No user was stored in this test, so the tap starts LoginActivity alone, without Home
        // beneath it.
        appInForeground(false);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("Reply", "有人回复了你", null, null), true);
        assertEquals(Arrays.asList(LoginActivity.class.getName()), classes(tapIntents(notifications().get(0))));
    }

    @Test
    public void tappedNotificationOpensTheScreenOfItsRoute() {
        storeUser();
        appInForeground(true);
        // Each row holds the router type, the uri, the expected screen, the extra key to check and
        // its expected value; a null key skips the extra check.
        Object[][] routes = {
                {"productDetailAutoPage", "101", ProductDetailAutoActivity.class, "product_id", "101"},
                {"productDetailLibPage", "102", ProductDetailLibActivity.class, "product_id", "102"},
                {"topicDetail", "7", TopicDetailActivity.class, "topic_id", "7"},
                {"searchPage", "面霜", SearchActivity.class, "search_keyword", "面霜"},
                {"cecePage", null, HomeActivity.class, "home_frag_index", 1},
                {"webViewPage", "www.example.com/help?title=Help", SimpleWebViewActivity.class,
                        "local_html_url", "https://www.example.com/help?title=Help"},
                {"someNewPage", "1", HomeActivity.class, null, null},
                {null, null, HomeActivity.class, null, null},
                // A route without its uri goes Home.
                {"topicDetail", null, HomeActivity.class, null, null},
        };
        for (Object[] r : routes) {
            // A message that is not pass-through starts its screen at once instead of posting a
            // notification; the router type is the assertion text, so a failure names the row.
            deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("Reply", "t", (String) r[0], (String) r[1]), false);
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(String.valueOf(r[0]), ((Class<?>) r[2]).getName(), started.getComponent().getClassName());
            // Starts from the application context need FLAG_ACTIVITY_NEW_TASK, so every routed
            // intent must carry it.
            assertTrue(String.valueOf(r[0]), (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // For the web page row, an https scheme is added to the uri given without one, and its
            // title parameter also becomes the local_html_title extra.
            if (r[3] != null) assertEquals(r[4], started.getExtras().get((String) r[3]));
            if ("webViewPage".equals(r[0])) assertEquals("Help", started.getStringExtra("local_html_title"));
            // Each message must start exactly one activity in the foreground; a second start would
            // be left in the queue here.
            assertNull(shadowOf(app()).getNextStartedActivity());
        }

        // In the background Home goes beneath the target; without a user Login replaces it.
        appInForeground(false);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("Reply", "t", "topicDetail", "7"), false);
        // getNextStartedActivity gives the latest first.
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Clearing the user and returning to the foreground shows that the missing user, not the
        // background, makes Login replace the target.
        new UserLocalModel(app()).clearUser();
        appInForeground(true);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message("Reply", "t", "topicDetail", "7"), false);
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void registrationResultIsPostedAndTheOtherCallbacksLog() {
        EventBus.getDefault().register(this);
        // A register command with result 0 posts its first argument as regId; a non-zero result
        // posts the reason instead; the set-alias command posts no event, so only two are
        // collected.
        command("register", 0L, Arrays.asList("reg-42"), null);
        command("register", 70000003L, null, "network error");
        command("set-alias", 0L, Arrays.asList("10001"), null);

        assertEquals(2, events.size());
        RegisterResultEvent ok = (RegisterResultEvent) events.get(0);
        RegisterResultEvent failed = (RegisterResultEvent) events.get(1);
        assertEquals("reg-42", ok.regId);
        assertNull(ok.reason);
        assertNull(failed.regId);
        assertEquals("network error", failed.reason);

        // The other callbacks log: arrival (Xiaomi), token and notification click (Huawei).
        deliver(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, message("Reply", "t", null, null), false);
        app().sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(app().getPackageName())
                .putExtra(PushReceiver.EXTRA_TOKEN, "hw-token").putExtra("belongId", "1"));
        app().sendBroadcast(new Intent(PushReceiver.ACTION_CLICK).setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
        List<String> logged = new ArrayList<>();
        // The collected messages are also the failure text of the first assertion, so a missing
        // log line shows what was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.add(item.msg);
        assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.startsWith("onNotificationMessageArrived")));
        assertTrue(logged.contains("onToken hw-token"));
        assertTrue(logged.contains("点击通知啦"));
    }

    /**
     * Sends a MiPushCommandMessage under the receive action with KEY_COMMAND and idles the main
     * looper so the receiver runs before the caller asserts.
     */
    private static void command(String name, long resultCode, List<String> args, String reason) {
        MiPushCommandMessage command = new MiPushCommandMessage();
        command.setCommand(name);
        command.setResultCode(resultCode);
        command.setCommandArguments(args);
        command.setReason(reason);
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.KEY_COMMAND, command));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the component class names in intent order; an intent without a component would throw
     * a NullPointerException here.
     */
    private static List<String> classes(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent intent : intents) names.add(intent.getComponent().getClassName());
        return names;
    }
}
