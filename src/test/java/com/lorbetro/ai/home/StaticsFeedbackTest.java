/*
 * Drives the Me tab of a freshly built home screen into the feedback and about screens. Each
 * click's started intent is taken from the shadow, and the target activity is built from it, so
 * each check sees exactly what the home screen sent. The web page and image screens are built from
 * hand-made intents carrying the extras they read. Checks cover the toolbar title, what the
 * WebView or ImageView was loaded with, and the page name each screen reports. setUp must run
 * first, since it switches to the Me tab whose items the first two tests click.
 */
package com.lorbetro.ai.home;

import static com.lorbetro.ai.home.HomeTestSupport.click;
import static com.lorbetro.ai.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.feedback.FeedbackActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.statics.ImageActivity;
import com.lorbetro.ai.ui.statics.LocalHTMLActivity;
import com.lorbetro.ai.ui.statics.SimpleWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

/** Feedback and About from the Me tab, the web page screen and the image page with what their callers send. */
@RunWith(RobolectricTestRunner.class)
public class StaticsFeedbackTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        // Called only for its effect before the home screen is built; the returned object is not
        // kept.
        TestBackend.get();
        // setup() runs the create, start and resume steps, so the views exist and clicks on them
        // take effect.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The feedback and about items live on the Me tab, so both click tests depend on this tab
        // switch.
        click(home.findViewById(R.id.ll_tab_mine));
    }

    @Test
    public void feedbackIsSentOnlyWithTextAndReportsSuccess() {
        click(home.findViewById(R.id.itv_feedback_me));
        // getNextStartedActivity takes the intent the click queued; building from it means the
        // test also covers the extras the home screen sends.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText text = feedback.findViewById(R.id.et_feedback);
        TextView send = feedback.findViewById(R.id.tv_feedback);

        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.toolbar_title)).getText().toString());
        assertFalse(send.isEnabled());
        // Whitespace alone leaves send disabled, so the enabling rule ignores blank text, not just
        // an empty field.
        text.setText("   ");
        assertFalse(send.isEnabled());
        text.setText("扫码后希望能看到更多成分说明");
        assertTrue(send.isEnabled());

        click(send);
        // Send is disabled again right after the click, before any answer has arrived.
        assertFalse(send.isEnabled());
        // The answer arrives asynchronously, so waitFor polls for the toast before the field is
        // checked as cleared.
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void aboutShowsTheBundledPage() throws Exception {
        click(home.findViewById(R.id.itv_about_me));
        LocalHTMLActivity about = Robolectric.buildActivity(LocalHTMLActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("关于 Lorbetro", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        // The last loaded URL shows the WebView was pointed at the asset path rather than given
        // inline HTML.
        String url = shadowOf((WebView) about.findViewById(R.id.webview_html)).getLastLoadedUrl();
        assertEquals("file:///android_asset/About_Lorbetro.html", url);
        // The \\A delimiter makes Scanner return the whole stream as one token, so the check reads
        // the entire bundled page.
        try (InputStream in = about.getAssets().open("About_Lorbetro.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Lorbetro"));
        }
    }

    @Test
    public void webPageOpensTheUrlAndTitleItIsGiven() {
        // These three keys are what the screen reads: the URL for the WebView, the title for the
        // toolbar and the page name for getPageName.
        Intent intent = new Intent(home, SimpleWebViewActivity.class)
                .putExtra("local_html_url", "https://h5.example/activity.html")
                .putExtra("local_html_title", "活动")
                .putExtra("local_html_page_name", "活动");
        SimpleWebViewActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();

        assertEquals("活动", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://h5.example/activity.html",
                shadowOf((WebView) page.findViewById(R.id.webview_html)).getLastLoadedUrl());
        assertEquals("活动", page.getPageName());
    }

    @Test
    public void imagePageShowsTheImageAndTitleItIsGiven() {
        // The extras feed the toolbar title, the page name and the drawable resource the ImageView
        // shows.
        Intent intent = new Intent(home, ImageActivity.class)
                .putExtra("title", "实验室评级")
                .putExtra("page_name", "todo_lib_rating_desc")
                .putExtra("img_res_id", R.mipmap.lab_description);
        ImageActivity page = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();

        assertEquals("实验室评级", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView image = page.findViewById(R.id.iv_image_activity);
        // The drawable's shadow records the resource it came from, proving the extra's id was used
        // and not just that some image shows.
        assertEquals(R.mipmap.lab_description, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("todo_lib_rating_desc", page.getPageName());
    }
}
