/*
 * Builds three screens directly, since no navigation reaches them, and checks what each does on
 * creation. The guide screen runs twice around a change to the stored user. Each time it finishes
 * at once and routes by whether a user is saved in the token. The rating advice screen is checked
 * for its fixed texts and tap-to-close, and the commit help screen for the HTML it hands its
 * WebView. setUp keeps the application so tests can write the local user model the guide reads.
 */
package com.lorbetro.ai.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.User;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.statics.CommitProductHelperImageActivity;
import com.lorbetro.ai.ui.statics.GuideActivity;
import com.lorbetro.ai.ui.statics.RatingDescActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide, rating advice and commit help screens, which nothing starts, opened as their code reads them. */
@RunWith(RobolectricTestRunner.class)
public class UnroutedStaticsTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void guideGoesToLoginOrToHomeForAUserInTheToken() {
        // Clearing first makes the first guide launch see no stored user, whatever earlier tests
        // in the process left behind.
        new UserLocalModel(app).clearAll();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A User parsed from JSON holding only a uid is enough for the guide to route to home.
        new UserLocalModel(app).saveUserInfoInToken(new Gson().fromJson("{\"uid\":\"u1\"}", User.class));
        // A fresh guide is built because the route is chosen during setup, so the first instance
        // cannot see the new user.
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingAdviceShowsTheThreeTiersAndClosesOnATap() {
        RatingDescActivity page = Robolectric.buildActivity(RatingDescActivity.class).setup().get();
        assertEquals("优客测测消费建议", text(page.findViewById(R.id.toolbar_title)));
        // Each tier reuses one layout, so its title and detail are found by id inside that tier's
        // own view.
        assertEquals("放 心", text(page.findViewById(R.id.rdv_rating_desc_excelent).findViewById(R.id.tv_rating_desc_title)));
        assertEquals("累计扣4分及以上", text(page.findViewById(R.id.rdv_rating_desc_bad).findViewById(R.id.tv_rating_desc_detail)));
        // The click goes to the whole container, so a tap anywhere on the page finishes it.
        page.findViewById(R.id.ll_rating_desc_container).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void commitHelpShowsTheBundledPicture() {
        CommitProductHelperImageActivity page = Robolectric.buildActivity(CommitProductHelperImageActivity.class,
                new Intent(app, CommitProductHelperImageActivity.class)).setup().get();
        assertEquals("提测帮助", text(page.findViewById(R.id.toolbar_title)));
        // The page is given through loadDataWithBaseURL, so the shadow's recorded data is the HTML
        // string; the picture is referenced from that markup by its asset URL.
        String html = shadowOf((WebView) page.findViewById(R.id.webView_commit_helper)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<img src=\"file:///android_asset/commit_help.png\">"));
    }

    @Test
    public void commitHelpPageIsLoadedAsHtml() {
        // Built with no intent at all, which shows the screen needs no extras to load its page.
        CommitProductHelperImageActivity page = Robolectric.buildActivity(CommitProductHelperImageActivity.class).setup().get();
        assertEquals("text/html", shadowOf((WebView) page.findViewById(R.id.webView_commit_helper)).getLastLoadDataWithBaseURL().mimeType);
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
