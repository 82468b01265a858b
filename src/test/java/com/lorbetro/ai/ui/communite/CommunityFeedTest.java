/*
 * Exercises the community tab of HomeActivity against the shared backend. Topics are seeded
 * through a separate session, the tab is opened, and the test reads the presenter's topic list
 * while idling the looper until network answers arrive. The first test covers paging,
 * pull-to-refresh and opening a row; the second makes one page request fail and checks that a
 * later loadMore fetches that same page.
 */
package com.lorbetro.ai.ui.communite;

import static com.lorbetro.ai.ui.communite.CommunityTestSupport.postTopic;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.session;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.click;
import static com.lorbetro.ai.ui.communite.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    @Test
    public void feedPagesRefreshesAndOpensATopic() throws Exception {
        LoginToken other = session("13700001111");
        // Twelve topics are posted, newest last, so the first page of ten starts with topic 11,
        // and topic 0 only arrives with the second page.
        for (int i = 0; i < 12; i++) postTopic(other, "feed topic " + i, null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_community));
        CommunityFragment feed = find(home, CommunityFragment.class);
        // The reference is taken once; the waits below poll this same list as the presenter adds
        // pages and refreshes.
        List<Topic> topics = feed.presenter.getTopics();
        RecyclerView rcv = home.findViewById(R.id.rcv_communities);
        waitUntil("first page", () -> topics.size() >= 10);
        assertEquals("feed topic 11", topics.get(0).content);

        // scrolling to the footer asks for the next page
        waitUntil("second page", () -> {
            // Each round scrolls to the last adapter item so the footer is laid out and asks for
            // more; the condition is retried until topic 0 appears.
            rcv.scrollToPosition(rcv.getAdapter().getItemCount() - 1);
            return topics.stream().anyMatch(t -> "feed topic 0".equals(t.content));
        });

        postTopic(other, "feed topic new", null);
        SwipeRefreshLayout srl = home.findViewById(R.id.srl_refresh_community);
        // The listener is read by reflection and called directly because no swipe gesture is
        // simulated; the wait also requires the spinner to have stopped.
        refreshListener(srl).onRefresh();
        waitUntil("refresh", () -> "feed topic new".equals(topics.get(0).content) && !srl.isRefreshing());

        rcv.scrollToPosition(0);
        waitUntil("row 1 laid out", () -> rcv.findViewHolderForAdapterPosition(1) != null);
        // The assert below pairs adapter row 1 with topics.get(0), so the feed's adapter has one
        // row ahead of the topics.
        click(rcv.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(topics.get(0).id, next.getStringExtra("topic_id"));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        LoginToken other = session("13700001212");
        for (int i = 0; i < 20; i++) postTopic(other, "retry topic " + i, null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_community));
        CommunityFragment feed = find(home, CommunityFragment.class);
        List<Topic> topics = feed.presenter.getTopics();
        waitUntil("first page", () -> topics.size() >= 10 && "retry topic 19".equals(topics.get(0).content));

        // Only the next call on the presenter's model field fails with an IOException. The first
        // loadMore uses up that failure, and the second must ask for the same page again, so index
        // 10 holds topic 9, with no gap and no duplicate.
        CommunityTestSupport.answerNext(feed.presenter, "model", s -> s.onError(new java.io.IOException("offline")));
        feed.presenter.loadMore();
        feed.presenter.loadMore();
        waitUntil("second page", () -> topics.size() >= 20);
        assertEquals("retry topic 9", topics.get(10).content);
    }

    /**
     * Idles the main looper first so that fragment transactions posted by the tab click are
     * committed before the fragments are listed.
     */
    static <T extends Fragment> T find(android.support.v4.app.FragmentActivity a, Class<T> type) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout srl) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout; if the field is absent,
        // getDeclaredField throws NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(srl);
    }
}
