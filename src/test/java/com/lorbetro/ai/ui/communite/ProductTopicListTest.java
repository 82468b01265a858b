/*
 * Drives TopicListActivity under Robolectric with an intent that carries topic_list 1 and a
 * product id. Because the presenter loads asynchronously, the tests poll its topic list with
 * waitUntil. One test follows the toolbar's first button to StartNewTopicActivity, publishes
 * there, and hands RESULT_OK back so the list reloads with the new topic on top. The other checks
 * the not-found page for a product with no discussion.
 */
package com.lorbetro.ai.ui.communite;

import static com.lorbetro.ai.ui.communite.CommunityTestSupport.click;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.login;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.postTopic;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.session;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProductTopicListTest {

    /** The intent ProductDetailPresenter.createTopicListIntent builds for the product's discussion. */
    static TopicListActivity openProductTopics(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
                .putExtra("topic_list", 1).putExtra("product_id", productId);
        // setup() takes the activity through create, start and resume, so the tests only have to
        // wait for data, not for the screen.
        return Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
    }

    @Test
    public void aProductsTopicsAndATopicStartedFromThem() {
        // The topic is posted from a second session before this user logs in, and the loop below
        // proves that every row the list shows carries product 102.
        postTopic(session("13700010000"), "about product 102", "102");
        login("13600010001");
        TopicListActivity list = openProductTopics("102");
        waitUntil("product topics", () -> !list.presenter.getTopics().isEmpty());
        // get(0) has to be the topic just posted, so the list must put the newest topic first; the
        // reload check at the end relies on the same order.
        assertEquals("about product 102", list.presenter.getTopics().get(0).content);
        for (Topic t : list.presenter.getTopics()) assertEquals("102", t.product.getId());

        // The start button has no id here; it is taken as the toolbar container's first child, so
        // reordering that container breaks the lookup.
        TextView start = (TextView) ((ViewGroup) list.findViewById(R.id.fl_container_toolbar)).getChildAt(0);
        click(start);
        // The new-topic screen is started for a result and must receive product_id, which ties the
        // published topic to product 102 in the stored record checked below.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("102", started.intent.getStringExtra("product_id"));
        StartNewTopicActivity s = Robolectric.buildActivity(StartNewTopicActivity.class, started.intent).setup().get();
        ((EditText) s.findViewById(R.id.et_content_create_topic)).setText("new about 102");
        click(s.findViewById(R.id.tv_publish_create_topic));
        waitUntil("published", s::isFinishing);
        Map<?, ?> stored = NewTopicTest.lastStoredTopic();
        assertEquals("102", ((Map<?, ?>) stored.get("product")).get("id"));

        // Robolectric returns no result by itself, so the test hands RESULT_OK to the list. The
        // wait below passes only after the list reloads with the new topic first.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil("reloaded", () -> "new about 102".equals(list.presenter.getTopics().get(0).content));
    }

    @Test
    public void aProductWithoutTopicsShowsTheEmptyPage() {
        // Product 103 is expected to have no topics, so the list must show tv_not_found, while the
        // presenter still returns an empty list rather than null.
        TopicListActivity list = openProductTopics("103");
        waitUntil("empty page", () -> list.findViewById(R.id.tv_not_found) != null);
        assertEquals("没有此商品相关讨论…", ((TextView) list.findViewById(R.id.tv_not_found)).getText().toString());
        assertNotNull(list.presenter.getTopics());
    }
}
