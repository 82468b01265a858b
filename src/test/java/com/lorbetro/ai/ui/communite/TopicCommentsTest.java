/*
 * Exercises TopicActivity's comment flow under Robolectric against the test backend. Topics and
 * comments are seeded through another user's session or raw HTTP calls, the screen is opened by
 * topic id, and the assertions read both the presenter's comment list and the backend's stored
 * records. open waits for the presenter's topic, and submit idles the main looper so the comment
 * dialog exists before text goes into it. The tests cover posting and replying, the login and
 * length checks, paging ten at a time, a retried failed page, an empty refresh and the id the
 * dialog hands to its listener.
 */
package com.lorbetro.ai.ui.communite;

import static com.lorbetro.ai.ui.communite.CommunityTestSupport.login;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.logout;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.postTopic;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.session;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.click;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.view.PublishDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TopicCommentsTest {

    /** The id of the newest topic whose content is the given text. */
    static String topicId(String content) {
        List<Object> topics = TestBackend.get().topics();
        // Scanning from the end returns the last stored match, so content that earlier tests also
        // posted resolves to the later topic.
        for (int i = topics.size() - 1; i >= 0; i--) {
            Map<?, ?> t = (Map<?, ?>) topics.get(i);
            if (content.equals(t.get("content"))) return (String) t.get("id");
        }
        // No match fails the calling test here instead of passing a null id on to the next
        // request.
        throw new AssertionError("no topic " + content);
    }

    /**
     * Builds the screen straight from an intent rather than through navigation. These tests always
     * pass false for topic_is_comment.
     */
    static TopicActivity open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("topic_id", topicId).putExtra("topic_is_comment", false);
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        // Returning only after the first topic load means every test starts with views such as
        // tv_content_topic already filled.
        waitUntil("topic", () -> a.presenter.getTopic() != null);
        return a;
    }

    /** Writes text in the comment dialog that the tap opened and presses its submit button. */
    static void submit(TopicActivity a, String text) {
        // The dialog fragment is added by a transaction on the main looper; without idling,
        // findFragmentByTag returns null and getView() throws.
        shadowOf(Looper.getMainLooper()).idle();
        PublishDialogFragment dialog = (PublishDialogFragment) a.getSupportFragmentManager().findFragmentByTag("comment");
        View root = dialog.getView();
        ((EditText) root.findViewById(R.id.et_dialog_publish_input)).setText(text);
        click(root.findViewById(R.id.tv_dialog_publish_submit));
    }

    @Test
    public void readCommentReplyAndOpenTheProduct() {
        LoginToken other = session("13700002222");
        postTopic(other, "topic with product", "101");
        String id = topicId("topic with product");
        login("13600003333");

        // The topic has product 101, so the product info block must be visible.
        TopicActivity a = open(id);
        assertEquals("topic with product", ((TextView) a.findViewById(R.id.tv_content_topic)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_container_product_info_topic).getVisibility());

        // Tapping the bottom bar aims the dialog at the topic itself, which the backend stores
        // with pid "0", as checked below.
        click(a.findViewById(R.id.rl_bottom_comment));
        submit(a, "first comment");
        waitUntil("comment listed", () -> a.presenter.getComments().size() == 1);
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        // The comment just posted is expected to be the last entry of comments().
        Map<?, ?> stored = (Map<?, ?>) TestBackend.get().comments().get(TestBackend.get().comments().size() - 1);
        assertEquals("0", stored.get("pid"));

        RecyclerView rcv = a.findViewById(R.id.rcv_comments);
        waitUntil("row", () -> rcv.findViewHolderForAdapterPosition(0) != null);
        // Tapping a comment row aims the dialog at that comment. The reply's pid must therefore be
        // the first comment's id, and its row shows the quoted parent in rl_inner_comment.
        click(rcv.findViewHolderForAdapterPosition(0).itemView);
        submit(a, "a reply");
        waitUntil("reply listed", () -> a.presenter.getComments().size() == 2);
        // Rows keep posting order, so index 1 is the reply and index 0 its parent.
        assertEquals(a.presenter.getComments().get(0).id, a.presenter.getComments().get(1).pid);
        waitUntil("quote shown", () -> rcv.findViewHolderForAdapterPosition(1) != null
                && rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_inner_comment).getVisibility() == View.VISIBLE);

        // Tapping the product link must start ProductDetailActivity with the topic's product id,
        // 101.
        click(a.findViewById(R.id.tv_show_product_detail_topic));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("product_id"));
    }

    @Test
    public void aCommentNeedsALoginAndOneToThreeHundredCharacters() {
        LoginToken other = session("13700004444");
        // The topic has no product. Logging out before opening makes the first tap below go to
        // LoginActivity without adding the dialog.
        postTopic(other, "topic to comment", null);
        logout();
        TopicActivity a = open(topicId("topic to comment"));

        click(a.findViewById(R.id.rl_bottom_comment));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("comment"));

        // After login the same tap opens the dialog, and the two rejected submits below reuse it.
        // A rejected submit leaves the dialog in place, or the second lookup by tag would fail.
        login("13600005555");
        click(a.findViewById(R.id.rl_bottom_comment));
        // Counting first lets the final assertion prove that neither bad submit reached the
        // backend.
        int before = TestBackend.get().comments().size();
        // Text made only of spaces is treated as empty and gets the enter-a-comment toast.
        submit(a, "   ");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        // 301 characters is one over the 300 limit, which brings the at-most-300 toast.
        for (int i = 0; i < 301; i++) tooLong.append('字');
        submit(a, tooLong.toString());
        assertEquals("最多填写300个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestBackend.get().comments().size());
    }

    @Test
    public void commentsComeTenAPageAndScrollingToTheEndLoadsTheNext() {
        LoginToken other = session("13700006666");
        postTopic(other, "topic with many comments", null);
        String id = topicId("topic with many comments");
        // Eleven comments, one more than a page, are posted over HTTP with an empty parent_id. The
        // first load then shows ten, and the eleventh needs a scroll.
        for (int i = 0; i < 11; i++) {
            CommunityTestSupport.http("POST", "topic/" + id + "/comments",
                    "{\"content\":\"c" + i + "\",\"parent_id\":\"\"}", other.getAccess_token());
        }
        TopicActivity a = open(id);
        waitUntil("first page", () -> a.presenter.getComments().size() == 10);

        NestedScrollView sv = a.findViewById(R.id.sv_topic);
        // The scroll runs inside the polled condition so it repeats after layout and after each
        // page arrives. Scrolling to the content height minus the view height reaches the bottom,
        // which loads the next page.
        waitUntil("second page", () -> {
            sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
            return a.presenter.getComments().size() == 11;
        });
        // c10, the last one posted, sitting at index 10 shows that the second page is appended in
        // posting order.
        assertEquals("c10", a.presenter.getComments().get(10).content);
    }

    static TopicActivity openWithComments(String content, int count) {
        // Every call posts under the same second mobile; the content string keeps the topics apart
        // for topicId.
        LoginToken other = session("13700006667");
        postTopic(other, content, null);
        String id = topicId(content);
        for (int i = 0; i < count; i++) {
            CommunityTestSupport.http("POST", "topic/" + id + "/comments",
                    "{\"content\":\"c" + i + "\",\"parent_id\":\"\"}", other.getAccess_token());
        }
        TopicActivity a = open(id);
        // Math.min covers counts below a page: a count of 0 waits for an empty list, 1 for one row
        // and 11 for ten.
        waitUntil("first page", () -> a.presenter.getComments().size() == Math.min(count, 10));
        return a;
    }

    @Test
    public void aPageOfCommentsThatFailedIsAskedForAgain() throws Exception {
        TopicActivity a = openWithComments("topic paged again", 11);
        // The lambda answers the presenter's next commentRepository call with an IOException. The
        // first loadMore fails, and the second must ask for the same page again rather than skip
        // it, so all eleven comments arrive.
        CommunityTestSupport.answerNext(a.presenter, "commentRepository", s -> s.onError(new java.io.IOException("offline")));
        a.presenter.loadMore();
        a.presenter.loadMore();
        waitUntil("second page", () -> a.presenter.getComments().size() == 11);
    }

    @Test
    public void aRefreshThatFindsNoCommentsEmptiesTheList() throws Exception {
        TopicActivity a = openWithComments("topic emptied", 1);
        // The next request answers with a successful, empty Response. refresh must then drop the
        // one comment already shown, and the check follows without any wait.
        CommunityTestSupport.answerNext(a.presenter, "commentRepository",
                s -> s.onNext(retrofit2.Response.success(new java.util.ArrayList<>())));
        a.presenter.refresh();
        assertEquals(0, a.presenter.getComments().size());
    }

    @Test
    public void theCommentDialogHandsItsIdToTheListener() {
        // With zero comments the first-page wait passes at once. Login comes after opening, so the
        // tap below opens the dialog instead of LoginActivity.
        TopicActivity a = openWithComments("topic with a target", 0);
        login("13600006668");
        click(a.findViewById(R.id.rl_bottom_comment));
        shadowOf(Looper.getMainLooper()).idle();
        String[] target = new String[1];
        ((PublishDialogFragment) a.getSupportFragmentManager().findFragmentByTag("comment"))
                .setSubmitListener((content, targetId) -> target[0] = targetId);
        submit(a, "to the topic");
        assertEquals(topicId("topic with a target"), target[0]);
    }
}
