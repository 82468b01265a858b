/*
 * Tests the user's own lists, submitted test applications in MyCommitActivity and comments in
 * MyCommentActivity, against TestBackend. Data is first created over HTTP through PushTestSupport
 * as a logged-in user. The screen is then opened from a pass-through push notification or built
 * directly, and waitFor polls until the network answers are shown. Rows are checked by searching
 * their visible texts with showsText. Leaving a screen through pause and stop must store the
 * newest time of its list in the sp_usr preferences.
 */
package com.lorbetro.ai.push;

import static com.lorbetro.ai.push.PushTestSupport.app;
import static com.lorbetro.ai.push.PushTestSupport.appInForeground;
import static com.lorbetro.ai.push.PushTestSupport.deliver;
import static com.lorbetro.ai.push.PushTestSupport.http;
import static com.lorbetro.ai.push.PushTestSupport.login;
import static com.lorbetro.ai.push.PushTestSupport.loginAt;
import static com.lorbetro.ai.push.PushTestSupport.message;
import static com.lorbetro.ai.push.PushTestSupport.notifications;
import static com.lorbetro.ai.push.PushTestSupport.tapIntents;
import static com.lorbetro.ai.push.PushTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.event.push.PushEvent;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.ai.ui.me.MyCommentActivity;
import com.lorbetro.ai.ui.me.MyCommitActivity;
import com.lorbetro.ai.util.PrefsUtils;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /** The screen the notification of a delivered pass-through message opens, started from its tap. */
    private static <T extends Activity> ActivityController<T> openFromPush(String type, Class<T> screen) {
        // The app is put in the background so that delivering a pass-through message posts a
        // notification instead of only setting badges.
        appInForeground(false);
        deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message(type, "新消息", null, null), true);
        List<Intent> tap = tapIntents(notifications().get(0));
        // The tap starts Home first and the target screen last, so the last saved intent is the
        // one to build the activity from, and its class is checked against the expected screen.
        Intent target = tap.get(tap.size() - 1);
        assertEquals(screen.getName(), target.getComponent().getClassName());
        return Robolectric.buildActivity(screen, target).setup();
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static boolean showsText(View view, String text) {
        // A TextView whose whole text matches returns isShown; a matching but hidden view gives
        // false and the search goes on to its siblings, so any one visible match is enough.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void apply(String token, String barcode) throws Exception {
        // Posts an application with the given barcode and a single image key as the user of token;
        // http throws an AssertionError on any status of 300 or above.
        http("POST", "apply_test", "{\"barcode\":\"" + barcode + "\",\"images_uri\":[\"k.jpg\"]}", token);
    }

    @Test
    public void myApplicationsOpenFromTheirPushNewestFirst() throws Exception {
        String token = login("13900000101");
        apply(token, "6901234560015");  // a product in the library (id 101)
        apply(token, "6900000000101");
        // The list is newest first, so the barcode applied for last must be row 0.
        ActivityController<MyCommitActivity> controller = openFromPush("ApplyTest", MyCommitActivity.class);
        MyCommitActivity activity = controller.get();
        final RecyclerView rcv = list(activity, R.id.rcv_mine_commit);
        // Waiting for at least two attached rows ensures both applications are bound before their
        // texts are checked.
        waitFor(() -> rcv.getChildCount() >= 2);

        assertTrue(showsText(rcv.getChildAt(0), "条形码：6900000000101"));
        assertTrue(showsText(rcv.getChildAt(1), "条形码：6901234560015"));
        // Only row 1, whose barcode belongs to product 101, must show this label; it is also the
        // only row whose click starts an activity.
        assertTrue(showsText(rcv.getChildAt(1), "查看产品"));
        // A row without a product opens nothing; one with a product opens it.
        rcv.getChildAt(0).performClick();
        // getNextStartedActivity returns null when the click started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        rcv.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("product_id"));

        // Leaving stores the newest update time.
        controller.pause().stop();
        List<Object> stored = TestBackend.get().applications();
        String newest = (String) ((Map<?, ?>) stored.get(stored.size() - 1)).get("update_time");
        assertEquals(newest, PrefsUtils.getPref("sp_usr", "my_commit_update_time", null));
    }

    @Test
    public void myApplicationsPageAndShowTheirEmptyState() throws Exception {
        // A user with no applications must see the empty-state text once the first answer arrives.
        login("13900000102");
        MyCommitActivity empty = Robolectric.buildActivity(MyCommitActivity.class).setup().get();
        waitFor(() -> showsText(empty.getWindow().getDecorView(), "你还没有提测过产品呢…"));

        String token = login("13900000103");
        // The barcodes run from 6900000103010 to 6900000103021, so all twelve are distinct.
        for (int i = 0; i < 12; i++) apply(token, "69000001030" + (10 + i));
        MyCommitActivity activity = Robolectric.buildActivity(MyCommitActivity.class).setup().get();
        final RecyclerView rcv = list(activity, R.id.rcv_mine_commit);
        final FooterRecyclerAdapter footer = (FooterRecyclerAdapter) rcv.getAdapter();
        // Twelve applications end at 13 rows, one more than their number, so 11 rows after the
        // first answer are ten applications plus the footer row; the footer state is 0 at that
        // point.
        waitFor(() -> footer.getItemCount() == 11);
        assertEquals(0, FooterRecyclerHelper.getFooterState(footer));
        // Scrolling to the end loads the next page, which is the last.
        rcv.scrollToPosition(10);
        // Scrolling to row 10 binds the footer and loads the last two applications, after which
        // the footer state becomes 2.
        waitFor(() -> footer.getItemCount() == 13);
        assertEquals(2, FooterRecyclerHelper.getFooterState(footer));
        assertTrue(!showsText(activity.getWindow().getDecorView(), "你还没有提测过产品呢…"));
    }

    @Test
    public void myCommentsOpenFromTheirPushInTwoTabs() throws Exception {
        String token = login("13900000104");
        // The user id comes from the user that login stored, and it filters the topic list to this
        // user's topics.
        String uid = new UserLocalModel(app()).getUser().getId();
        http("POST", "topic", "{\"content\":\"我的主题\"}", token);
        String topics = http("GET", "topic?uid=" + uid, null, null);
        // Keeps only the digits of the first id in the JSON array, so a body starting with an
        // object whose id is 42 gives 42; any other leading field order leaves the body unchanged.
        String topicId = topics.replaceAll("(?s)^\\[\\{\"id\":\"(\\d+)\".*", "$1");
        // The reply by another user belongs on the received tab; the comment by this user belongs
        // on the sent tab.
        http("POST", "topic/" + topicId + "/comments", "{\"content\":\"别人的回复\",\"parent_id\":\"0\"}", loginAt("13900000105"));
        http("POST", "topic/" + topicId + "/comments", "{\"content\":\"我发出的评论\",\"parent_id\":\"0\"}", token);

        ActivityController<MyCommentActivity> controller = openFromPush("Reply", MyCommentActivity.class);
        final MyCommentActivity activity = controller.get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_my_comments);
        // Page 0 lists received comments only, so the user's own comment must not appear there.
        waitFor(() -> showsText(pager.getChildAt(0), "别人的回复"));
        assertTrue(!showsText(pager.getChildAt(0), "我发出的评论"));

        pager.setCurrentItem(1);
        // Switching the page and idling the main looper lets the second tab create its content and
        // start its request before the poll.
        ShadowLooper.idleMainLooper();
        waitFor(() -> showsText(pager, "我发出的评论"));

        // A reply arriving while the screen is open puts the dot on the received tab.
        EventBus.getDefault().post(new PushEvent(true));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_my_comment_dot).getVisibility());

        controller.pause().stop();
        List<Object> comments = TestBackend.get().comments();
        // The user's own comment was stored last, so size minus 2 is the other user's reply, whose
        // create_time must be the stored update time of received comments.
        Map<?, ?> received = (Map<?, ?>) comments.get(comments.size() - 2);
        assertEquals(received.get("create_time"), PrefsUtils.getPref("sp_usr", "my_comment_update_time", null));
    }
}
