/*
 * Tests publishing from StartNewTopicActivity end to end. The activity is opened either the way
 * the feed opens it or directly; text and optionally a gallery picture are entered, publish is
 * tapped, and the result is checked both in the backend's stored topics and in the app's lists.
 * Helpers read the backend's newest stored topic, open the activity and publish a text, and find a
 * view by its text. Other tests cover a picture removed after a failed publish, and the checks on
 * blank and over-long text that keep a topic from ever reaching the backend.
 */
package com.lorbetro.ai.ui.communite;

import static com.lorbetro.ai.ui.communite.CommunityTestSupport.click;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.login;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewTopicTest {

    /**
     * Takes the last element of the backend's topic list as the most recently stored topic;
     * entries are raw maps keyed by the backend's field names, such as content, user_id and
     * images_uri.
     */
    static Map<?, ?> lastStoredTopic() {
        List<Object> topics = TestBackend.get().topics();
        return (Map<?, ?>) topics.get(topics.size() - 1);
    }

    static StartNewTopicActivity publish(Intent intent, String text) {
        // Builds and resumes the activity from the given intent, types the text and taps publish,
        // then returns at once; callers wait for finishing or check toasts themselves.
        StartNewTopicActivity s = Robolectric.buildActivity(StartNewTopicActivity.class, intent).setup().get();
        ((EditText) s.findViewById(R.id.et_content_create_topic)).setText(text);
        click(s.findViewById(R.id.tv_publish_create_topic));
        return s;
    }

    static View findText(View view, String text) {
        // contentEquals compares with the CharSequence from getText, which need not be a String;
        // the first match in depth-first order wins, and null means no view has that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTopicPublishedFromTheFeedShowsInTheFeedAndInMyTopics() {
        UserInfo me = login("13600007777");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_community));
        CommunityFragment feed = CommunityFeedTest.find(home, CommunityFragment.class);
        waitUntil("feed", () -> !feed.presenter.getTopics().isEmpty());

        click(home.findViewById(R.id.iv_want_tucao));
        // The feed starts the editor for a result; the same intent is used to open the editor and
        // later to deliver the result back to home.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(StartNewTopicActivity.class.getName(), started.intent.getComponent().getClassName());
        StartNewTopicActivity s = publish(started.intent, "my plain topic");
        waitUntil("published", s::isFinishing);
        // A successful publish finishes the editor with RESULT_OK and a toast, and the backend
        // stores the logged-in user's id as the author.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.getId(), lastStoredTopic().get("user_id"));

        // Delivering RESULT_OK to home must refresh the feed so the new topic comes first.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil("feed refreshed", () -> "my plain topic".equals(feed.presenter.getTopics().get(0).content));

        click(home.findViewById(R.id.ll_tab_mine));
        MeFragment meTab = CommunityFeedTest.find(home, MeFragment.class);
        click(meTab.getView().findViewById(R.id.itv_my_talk_me));
        Intent mine = shadowOf(home).getNextStartedActivity();
        // The intent the Mine tab starts is built into a TopicListActivity, whose presenter must
        // list only this user's topics, newest first.
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, mine).setup().get();
        waitUntil("my topics", () -> !list.presenter.getTopics().isEmpty());
        assertEquals("my plain topic", list.presenter.getTopics().get(0).content);
        for (Topic t : list.presenter.getTopics()) assertEquals(me.getId(), t.user_id);
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndPublishedWithTheTopic() throws Exception {
        login("13600008888");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartNewTopicActivity.class);
        StartNewTopicActivity s = Robolectric.buildActivity(StartNewTopicActivity.class, intent).setup().get();
        click(s.findViewById(R.id.iv_select_img_create_topic));
        click(findText(s.getWindow().getDecorView(), "从相册选择"));

        // the gallery's part: hand back a picked picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // These bytes are written to the picked file and later compared with the file the backend
        // stored under the uploaded key.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        ShadowActivity.IntentForResult gallery = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery's answer is a file Uri in the result data; once it is received, the preview
        // view must be visible.
        shadowOf(s).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, s.findViewById(R.id.sdv_preview_community_img).getVisibility());

        ((EditText) s.findViewById(R.id.et_content_create_topic)).setText("topic with a picture");
        click(s.findViewById(R.id.tv_publish_create_topic));
        waitUntil("published", s::isFinishing);
        Map<?, ?> stored = lastStoredTopic();
        assertEquals("topic with a picture", stored.get("content"));
        List<?> keys = (List<?>) stored.get("images_uri");
        assertEquals(1, keys.size());
        // Exactly one image key is stored with the topic, and the backend's file under that key
        // must match the written bytes exactly.
        assertArrayEquals(bytes, TestBackend.get().uploadedFile((String) keys.get(0)));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_community));
        CommunityFragment feed = CommunityFeedTest.find(home, CommunityFragment.class);
        waitUntil("feed", () -> !feed.presenter.getTopics().isEmpty());
        assertEquals("topic with a picture", feed.presenter.getTopics().get(0).content);
        android.support.v7.widget.RecyclerView rcv = home.findViewById(R.id.rcv_communities);
        // As in the feed test, row 1 holds the newest topic, and that row must show its image
        // view.
        waitUntil("row", () -> rcv.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_community_img).getVisibility());
    }

    @Test
    public void aPictureRemovedAfterAFailedPublishIsNotSent() throws Exception {
        login("13600001010");
        StartNewTopicActivity s = Robolectric.buildActivity(StartNewTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartNewTopicActivity.class)).setup().get();
        click(s.findViewById(R.id.iv_select_img_create_topic));
        click(findText(s.getWindow().getDecorView(), "从相册选择"));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dropped.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 5});
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        ((EditText) s.findViewById(R.id.et_content_create_topic)).setText("text after a failed try");

        boolean[] failed = {false};
        // Only the first repository call fails; the flag records that it ran, so the wait can tell
        // the failed publish from the retry that follows.
        CommunityTestSupport.answerNext(s.presenter, "topicRepository", r -> {
            failed[0] = true;
            r.onError(new java.io.IOException("offline"));
        });
        click(s.findViewById(R.id.tv_publish_create_topic));
        waitUntil("the failed publish", () -> failed[0]);
        // Deleting the preview after the failure must drop the picture, so the second publish
        // stores the text with an empty images_uri list.
        click(s.findViewById(R.id.iv_delete_community));
        click(s.findViewById(R.id.tv_publish_create_topic));
        waitUntil("published", s::isFinishing);
        assertEquals("text after a failed try", lastStoredTopic().get("content"));
        assertEquals(0, ((List<?>) lastStoredTopic().get("images_uri")).size());
    }

    @Test
    public void anEmptyOrTooLongTopicIsRefused() {
        login("13600009999");
        // The topic count before the attempts; it must be unchanged at the end, because neither
        // input may reach the backend.
        int before = TestBackend.get().topics().size();
        // Text of two spaces counts as empty and is refused with a toast instead of being sent.
        StartNewTopicActivity s = publish(new Intent(RuntimeEnvironment.getApplication(), StartNewTopicActivity.class), "  ");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        // 301 characters is one over the limit: the counter shows 301/300 and publish is disabled,
        // yet the click below still produces the limit toast.
        for (int i = 0; i < 301; i++) tooLong.append('字');
        ((EditText) s.findViewById(R.id.et_content_create_topic)).setText(tooLong);
        assertFalse(s.findViewById(R.id.tv_publish_create_topic).isEnabled());
        assertEquals("301/300", ((TextView) s.findViewById(R.id.tv_count_create_topic)).getText().toString());
        click(s.findViewById(R.id.tv_publish_create_topic));
        assertEquals("最多填写300个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestBackend.get().topics().size());
        assertTrue(!s.isFinishing());
    }
}
