/*
 * Opens screens that no app navigation starts, each through open, which targets the intent at the
 * screen and runs its full lifecycle, then inspects their views. The category test needs page to
 * map a tab index to its fragment's list, since the pager keeps no index on its fragments. Other
 * tests cover the FAQ page and a direct fetch of its URL, and the image preview's paging bounds.
 * The ingredient detail, the toolbar back button and the token-expiry receiver that sends a screen
 * to login are covered too. Every test relies on setUp calling TestBackend first.
 */
package com.lorbetro.ai.home;

import static com.lorbetro.ai.home.HomeTestSupport.click;
import static com.lorbetro.ai.home.HomeTestSupport.findText;
import static com.lorbetro.ai.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.model.beans.CategoryBean;
import com.lorbetro.ai.net.NetConfig;
import com.lorbetro.ai.receiver.TokenBroadcastReceiver;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.feedback.FeedbackActivity;
import com.lorbetro.ai.ui.home.CategoryActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.home.RcvFragment;
import com.lorbetro.ai.ui.search.RatingExplainImageActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.statics.FAQWebViewActivity;
import com.lorbetro.ai.ui.statics.ImagePreviewActivity;
import com.lorbetro.ai.ui.statics.TestDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** The screens nothing in the app starts, each opened with the extras its code reads, and the older token handler. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass replaces any component on the given intent, so callers pass a bare Intent
        // holding only extras.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Matches a fragment to a tab by comparing the channel name in its arguments with the pager's
     * title at that index, then returns its list. It returns null until that fragment has a view,
     * which is why callers poll it.
     */
    private static RecyclerView page(CategoryActivity screen, int channel) {
        ViewPager pager = screen.findViewById(R.id.vp_category);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments not yet laid out have no list to return, so they are skipped rather than
            // dereferenced.
            if (!(f instanceof RcvFragment) || f.getView() == null) continue;
            CategoryBean.ChannelsBean bean = f.getArguments().getParcelable(AppConfig.CHANNEL_KEY);
            if (bean.getChannel_name().equals(pager.getAdapter().getPageTitle(channel).toString())) {
                return f.getView().findViewById(R.id.rcv_search);
            }
        }
        return null;
    }

    @Test
    public void categoryShowsTheLabelGroupsAsChannelsAndASectionSearches() {
        CategoryActivity screen = open(CategoryActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.vp_category);
        assertEquals("分类浏览", title(screen));
        // The second tab's list fills after creation, so the test waits for rows there; the first
        // tab is then read without a further wait.
        waitFor(() -> page(screen, 1) != null && page(screen, 1).getChildCount() > 0);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("推荐搜索", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("最新上架", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView recommended = page(screen, 0);
        // Ten is the item count the recommended tab's list reports with TestBackend's data.
        assertEquals(10, recommended.getAdapter().getItemCount());
        assertNotNull(findText(recommended, "面霜"));
        assertNotNull(findText(page(screen, 1), "花漾"));

        // The click is sent to the parent of the matching text, the row view, not to the text
        // itself.
        click((View) findText(recommended, "防晒").getParent());
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The tapped label travels to the search screen as the search_keyword extra.
        assertEquals("防晒", search.getStringExtra("search_keyword"));
    }

    @Test
    public void faqShowsThePageTheBackendServesAndAsksForFeedback() throws Exception {
        FAQWebViewActivity faq = open(FAQWebViewActivity.class, new Intent());
        assertEquals("星果常见问题", title(faq));
        String url = shadowOf((WebView) faq.findViewById(R.id.webview_html)).getLastLoadedUrl();
        assertEquals(NetConfig.getFaqUrl(), url);
        // Fetching the URL directly proves TestBackend serves HTML there, not only that the
        // WebView was pointed at it.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("常见问题"));
        }

        // The toolbar action has no id here, so it is found by its text, and it opens the feedback
        // screen.
        click(findText(faq.findViewById(R.id.toolbar), "反馈问题"));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagePreviewPagesThroughTheUrlsItIsGiven() {
        // The image URLs are built on TestBackend's upload host so they resolve against it.
        String host = TestBackend.get().uploadHost() + "/";
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(host + "a.jpg", host + "b.jpg", host + "c.jpg"));
        ImagePreviewActivity preview = open(ImagePreviewActivity.class, new Intent().putStringArrayListExtra("img_urls", urls));
        ViewPager pager = preview.findViewById(R.id.hvp_img_preview);
        TextView count = preview.findViewById(R.id.tv_img_preview_count);
        View left = preview.findViewById(R.id.iv_img_preview_left);
        View right = preview.findViewById(R.id.iv_img_preview_right);

        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the middle item, index 1 of 3, shown as 2/3 because the counter is
        // one-based.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", count.getText().toString());
        click(right);
        assertEquals("3/3", count.getText().toString());
        // On the last page the right arrow is hidden, and a further click leaves the index at 2.
        assertEquals(View.INVISIBLE, right.getVisibility());
        click(right);
        assertEquals(2, pager.getCurrentItem());
        click(left);
        // Two left clicks from index 2 reach index 0, where the left arrow hides and the right one
        // shows again.
        click(left);
        assertEquals("1/3", count.getText().toString());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        click(preview.findViewById(R.id.iv_img_preview_close));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void testDataShowsTheIngredientItIsGiven() {
        // The ingredient arrives as a JSON string extra; its name fills the title and its remark
        // the remark text.
        TestDataActivity screen = open(TestDataActivity.class, new Intent().putExtra("ingredient_json",
                "{\"name\":\"苯氧乙醇\",\"reduce_score\":2.0,\"bad_effect\":\"刺激\",\"remark\":\"常用防腐剂\"}"));
        assertEquals("测评项目", title(screen));
        assertEquals("苯氧乙醇", ((TextView) screen.findViewById(R.id.tv_test_data_title)).getText().toString());
        assertEquals("常用防腐剂", ((TextView) screen.findViewById(R.id.tv_test_data_remark)).getText().toString());
    }

    @Test
    public void ratingExplainShowsItsPictureAndGoesBack() {
        RatingExplainImageActivity screen = open(RatingExplainImageActivity.class, new Intent());
        assertEquals("评级说明", title(screen));
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The navigation button has no id, so it is found as the ImageButton whose drawable is the
        // navigation icon itself.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) click(child);
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void olderTokenReceiverSendsTheScreenToLogin() {
        // Any open screen can host the receiver; a JSON holding only a name is enough to open this
        // one.
        TestDataActivity screen = open(TestDataActivity.class, new Intent().putExtra("ingredient_json", "{\"name\":\"水\"}"));
        // The receiver is built with the screen and called directly, so no broadcast registration
        // is involved.
        new TokenBroadcastReceiver(screen).onReceive(screen, new Intent("ACTION_TOKEN_EXPIRED"));
        assertEquals("登录已过期~~~~", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries relogin as both the extra's key and its value.
        assertEquals("relogin", login.getStringExtra("relogin"));
        assertTrue(screen.isFinishing());
    }
}
