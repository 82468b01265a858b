/*
 * Tests TopicDetailActivity entered the way a tapped push enters it. openByPush broadcasts a
 * MiPush receive-message intent whose JSON routes to topicDetail with the topic id, idles the main
 * looper so the receiver runs, and then builds whatever activity the application started. The
 * tests cover the comment count header, paging, posting a comment and a reply, choosing the lab or
 * auto product screen, the delayed scroll when opened from the my-comments list, and the login
 * gate on commenting.
 */
package com.lorbetro.ai.ui.communite;

import static com.lorbetro.ai.ui.communite.CommunityTestSupport.click;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.login;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.logout;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.postTopic;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.session;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.waitUntil;
import static com.lorbetro.ai.ui.communite.TopicCommentsTest.topicId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.view.PublishDialogFragment;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** The topic detail screen as a tapped push message (route topicDetail) opens it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailPushTest {

    /** The push service hands the tapped message to the MiPush receiver; the screen it starts opens. */
    private static TopicDetailActivity openByPush(String topicId) {
        MiPushMessage message = new MiPushMessage();
        // The route sits under msg_body.extras: CCPushRouterType selects topicDetail and
        // CCRouterUri carries the topic id.
        message.setContent("{\"msg_type\":\"Reply\",\"msg_body\":{\"text\":\"t\",\"extras\":"
                + "{\"CCPushRouterType\":\"topicDetail\",\"CCRouterUri\":\"" + topicId + "\"}}}");
        // The broadcast is addressed to the app's own package; the receiver only runs once the
        // looper is idled below.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is started from the application rather than an activity, so the intent is
        // read from the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
        waitUntil("topic", () -> a.presenter.getTopic() != null);
        return a;
    }

    /** Writes text in the comment dialog that the tap opened and presses its submit button. */
    private static void submit(TopicDetailActivity a, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        PublishDialogFragment dialog = (PublishDialogFragment) a.getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getView().findViewById(R.id.et_dialog_publish_input)).setText(text);
        click(dialog.getView().findViewById(R.id.tv_dialog_publish_submit));
    }

    @Test
    public void pushedTopicPagesItsCommentsTakesACommentAndAReplyAndOpensItsLabProduct() {
        LoginToken other = session("13700007777");
        postTopic(other, "pushed topic", "102");
        String id = topicId("pushed topic");
        // Exactly ten comments fill the first page, so the comment posted below lands on the
        // second page at index 10.
        for (int i = 0; i < 10; i++) {
            CommunityTestSupport.http("POST", "topic/" + id + "/comments",
                    "{\"content\":\"c" + i + "\",\"parent_id\":\"\"}", other.getAccess_token());
        }
        login("13600007777");

        TopicDetailActivity a = openByPush(id);
        assertEquals("pushed topic", ((TextView) a.findViewById(R.id.tv_content_topic)).getText().toString());
        // The header prints the topic's comment count, 10 here, after two leading spaces.
        assertEquals("  评论 (10)", ((TextView) a.findViewById(R.id.tv_new_comment_count)).getText().toString());
        waitUntil("first page", () -> a.presenter.getComments().size() == 10);

        click(a.findViewById(R.id.rl_bottom_comment));
        submit(a, "my comment");
        // The new comment is not among the loaded rows, so the poll keeps scrolling to the bottom
        // until the second page brings it.
        waitUntil("the comment on the second page", () -> {
            NestedScrollView sv = a.findViewById(R.id.sv_topic);
            sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
            return a.presenter.getComments().size() == 11;
        });
        assertEquals("my comment", a.presenter.getComments().get(10).content);

        RecyclerView rcv = a.findViewById(R.id.rcv_comments);
        waitUntil("row", () -> rcv.findViewHolderForAdapterPosition(0) != null);
        click(rcv.findViewHolderForAdapterPosition(0).itemView);
        submit(a, "a reply");
        // The reply is checked in the backend's last stored comment, whose pid must equal the id
        // of the first row the presenter holds.
        waitUntil("the reply stored", () -> "a reply".equals(((Map<?, ?>) TestBackend.get().comments()
                .get(TestBackend.get().comments().size() - 1)).get("content")));
        assertEquals(a.presenter.getComments().get(0).id, ((Map<?, ?>) TestBackend.get().comments()
                .get(TestBackend.get().comments().size() - 1)).get("pid"));

        // A lab grade ("B") opens the lab screen.
        click(a.findViewById(R.id.tv_show_product_detail_topic));
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailLibActivity.class.getName(), product.getComponent().getClassName());
        // Product 102, the one the topic was posted with, is handed to the lab screen.
        assertEquals("102", product.getStringExtra("product_id"));
    }

    @Test
    public void anAutoRatedProductOpensTheAutoScreen() {
        LoginToken other = session("13700008888");
        // Product 101 must open ProductDetailAutoActivity, unlike product 102 in the test above.
        postTopic(other, "topic on an auto rated product", "101");
        login("13600008888");
        TopicDetailActivity a = openByPush(topicId("topic on an auto rated product"));
        click(a.findViewById(R.id.tv_show_product_detail_topic));
        assertEquals(ProductDetailAutoActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromTheMyCommentsListItScrollsToTheComments() {
        LoginToken other = session("13700006677");
        postTopic(other, "topic I commented on", null);
        String id = topicId("topic I commented on");
        for (int i = 0; i < 10; i++) {
            CommunityTestSupport.http("POST", "topic/" + id + "/comments",
                    "{\"content\":\"c" + i + "\",\"parent_id\":\"\"}", other.getAccess_token());
        }
        // Built straight from an intent with from_my_comment_list true instead of a push, since
        // that flag starts the delayed scroll.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("topic_id", id).putExtra("from_my_comment_list", true);
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        NestedScrollView sv = a.findViewById(R.id.sv_topic);
        waitUntil("first page", () -> a.presenter.getComments().size() == 10);
        // Half a second later it scrolls for another half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time covers the half-second delay and the half-second scroll, so
        // any positive scrollY proves the scroll ran.
        assertTrue(sv.getScrollY() > 0);
    }

    @Test
    public void loggedOutACommentGoesToLogin() {
        LoginToken other = session("13700009999");
        postTopic(other, "topic seen logged out", null);
        login("13600009999");
        TopicDetailActivity a = openByPush(topicId("topic seen logged out"));
        // With no comments posted on this topic, ll_comment is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.ll_comment).getVisibility());
        // Logging out after the screen is built shows that login is checked on each tap, not only
        // when the screen opens.
        logout();

        click(a.findViewById(R.id.rl_bottom_comment));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("comment"));
    }
}
