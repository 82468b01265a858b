/*
 * Opens MyTopicListActivity directly, with an intent carrying the list kind and, for a product,
 * its id. It checks the title, rows and footer state against topics seeded on the backend. Helpers
 * read the toolbar title, a row's content text and a toolbar child by its label. The last test
 * checks EmptyLayout on its own, outside any activity.
 */
package com.lorbetro.ai.ui.communite;

import static com.lorbetro.ai.ui.communite.CommunityTestSupport.click;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.login;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.postTopic;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.session;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.ui.me.MyTopicListActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The other version of the topic list, opened with the extras its presenter reads ("topic_list", "product_id"). */
@RunWith(RobolectricTestRunner.class)
public class MyTopicListTest {

    private static MyTopicListActivity open(Intent extras) {
        // setClass points the caller's intent, extras included, at the activity; setup then brings
        // it to resumed.
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), MyTopicListActivity.class);
        return Robolectric.buildActivity(MyTopicListActivity.class, intent).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String text(RecyclerView rcv, int position) {
        // Throws a NullPointerException if the row has not been laid out yet, so callers wait for
        // the view holder first.
        View row = rcv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_community_content_item_community)).getText().toString();
    }

    private static TextView textIn(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) return (TextView) child;
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void myTopicsPageAndARowOpensItsTopic() {
        // The app is logged in as 13600017001, and a second session for the same number does the
        // posting, so the list holds this user's twelve topics but not the one from 13600017002.
        login("13600017001");
        LoginToken me = session("13600017001");
        for (int i = 0; i < 12; i++) postTopic(me, "my topic " + i, null);
        postTopic(session("13600017002"), "someone else's", null);

        MyTopicListActivity list = open(new Intent().putExtra("topic_list", 0));
        RecyclerView rcv = list.findViewById(R.id.rcv_mine_topic);
        FooterRecyclerAdapter footer = (FooterRecyclerAdapter) rcv.getAdapter();
        assertEquals("我的主题", title(list));
        // Eleven items are ten topics plus the footer, i.e. a full first page; the footer state
        // reads 0 here and 2 once the last page has loaded.
        waitUntil("first page", () -> footer.getItemCount() == 11);
        assertEquals(0, FooterRecyclerUtils.getFooterState(footer));
        waitUntil("row 0 laid out", () -> rcv.findViewHolderForAdapterPosition(0) != null);
        // In this list a row has no username view, unlike the product discussion in the next test.
        assertTrue(rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_username) == null);
        assertEquals("my topic 11", text(rcv, 0));

        // scrolling to the footer asks for the next page, which is the last
        waitUntil("second page", () -> {
            rcv.scrollToPosition(footer.getItemCount() - 1);
            // Thirteen items are the twelve topics plus the footer, so the second page brought the
            // remaining two.
            return footer.getItemCount() == 13;
        });
        assertEquals(2, FooterRecyclerUtils.getFooterState(footer));

        rcv.scrollToPosition(0);
        waitUntil("row 1 laid out", () -> rcv.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is the second newest, topic 10. The started intent carries only its id, so the
        // backend is asked for that topic to check its content.
        click(rcv.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        String id = CommunityTestSupport.http("GET", "topic/" + next.getStringExtra("topic_id"), null, null);
        assertTrue(id.contains("my topic 10"));
        // The default passed is true, so false means the extra was put explicitly.
        assertEquals(false, next.getBooleanExtra("topic_is_comment", true));
    }

    @Test
    public void aProductsDiscussionAndItsNewTopicButton() {
        postTopic(session("13600017003"), "about product 104", "104");
        login("13600017004");
        // topic_list 1 with product_id 104 opens the product's discussion, which lists topics from
        // every author for that product.
        MyTopicListActivity list = open(new Intent().putExtra("topic_list", 1).putExtra("product_id", "104"));
        RecyclerView rcv = list.findViewById(R.id.rcv_mine_topic);
        assertEquals("优客讨论", title(list));
        waitUntil("the product's topics", () -> rcv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("about product 104", text(rcv, 0));
        // the discussion shows each topic's author
        assertTrue(rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_username).isShown());

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // The new-topic button is found among the toolbar's direct children by its label.
        TextView button = textIn(toolbar, "我说两句");
        click(button);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(StartNewTopicActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("104", started.intent.getStringExtra("product_id"));

        // a topic posted from there comes back as a result and reloads the list
        postTopic(session("13600017004"), "new about 104", "104");
        // The result goes back for the same intent that was started, with RESULT_OK and no data.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil("reloaded", () -> rcv.findViewHolderForAdapterPosition(0) != null
                && "new about 104".equals(text(rcv, 0)));
    }

    @Test
    public void anEmptyImageSetBeforeTheEmptyViewShowsIsKept() {
        // An image set before showEmpty must still be the one shown afterwards; the drawable's
        // resource id shows which image ended up in the view.
        EmptyLayout empty = new EmptyLayout(RuntimeEnvironment.getApplication(), null);
        empty.setEmptyImageResId(R.mipmap.home_search);
        empty.showEmpty(true);
        ImageView image = empty.findViewById(R.id.iv_empty_layout);
        assertEquals(R.mipmap.home_search, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
