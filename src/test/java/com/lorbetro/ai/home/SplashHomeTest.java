/*
 * Checks the launch flow and HomeActivity's navigation. On first run Splash plays a packaged guide
 * video and stores first_init in the sp_usr preferences once Next is tapped; later runs go
 * straight to Home. The Home tests drive the tab bar, the home_frag_index extra, a second start of
 * Home and back presses, and assertShown checks which fragment is visible. setUp clears
 * ApiClient's auth, so Home always runs with no user logged in.
 */
package com.lorbetro.ai.home;

import static com.lorbetro.ai.home.HomeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.communite.CommunityFragment;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.MeFragment;
import com.lorbetro.ai.ui.home.SplashActivity;
import com.lorbetro.ai.ui.home.ToolsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The launch (Splash's guide video, first and later runs) and Home's tabs and back-twice rule. */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

    @Before
    public void setUp() {
        TestBackend.get();
        HomeTestSupport.signedOut();
    }

    @Test
    public void firstRunPlaysGuideThenNextOpensHomeAndLaterRunsSkipIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.video_view);
        TextView next = splash.findViewById(R.id.tv_next_guide);

        // The numeric id the screen plays is the packaged guide video.
        assertEquals("android.resource://com.lorbetro.ai/" + R.raw.splash_guide,
                shadowOf(video).getVideoURIString());
        // Next stays hidden until playback ends or fails.
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Nothing starts while the video is playing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The device reports the end of playback through the view's listener.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, next.getVisibility());

        click(next);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Tapping Next stores a nonzero first_init, which later launches check.
        assertNotEquals(0L, prefs().getLong("first_init", 0));

        // A later launch goes straight to Home without the video.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // On a later launch no video URI is ever set.
        assertNull(shadowOf((VideoView) again.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void aGuideVideoThatFailsShowsTheNextButton() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.video_view);

        // The error listener returns true, marking the error as handled, and reveals Next just as
        // completion does.
        assertTrue(shadowOf(video).getOnErrorListener().onError(null, 1, 0));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_next_guide).getVisibility());
    }

    @Test
    public void homeOpensOnToolsAndSwitchesTabsWithNoUserLoggedIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idles again so the initially selected fragment is committed before it is checked.
        ShadowLooper.idleMainLooper();
        TextView title = home.findViewById(R.id.toolbar_title);

        // The toolbar title follows the selected tab.
        assertEquals("测 测", title.getText().toString());
        assertShown(home, ToolsFragment.class);

        click(home.findViewById(R.id.ll_tab_community));
        ShadowLooper.idleMainLooper();
        assertEquals("优 客", title.getText().toString());
        assertShown(home, CommunityFragment.class);

        click(home.findViewById(R.id.ll_tab_mine));
        ShadowLooper.idleMainLooper();
        assertEquals("我", title.getText().toString());
        assertShown(home, MeFragment.class);

        click(home.findViewById(R.id.ll_tab_tools));
        ShadowLooper.idleMainLooper();
        assertShown(home, ToolsFragment.class);
    }

    @Test
    public void homeOpensOnTheTabAPushRouteNames() {
        // home_frag_index 0 selects Community; 1, used in the next test, selects Tools.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("home_frag_index", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertShown(home, CommunityFragment.class);
    }

    @Test
    public void startingHomeAgainBringsBackTheOneHomeOnTheTabItNames() throws Exception {
        // singleTask: a commit, a login or a push that starts Home clears the screens above the one Home
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, HomeActivity.class), 0);
        // The manifest's launch mode is asserted so that the newIntent step below matches how the
        // app really starts Home.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home.findViewById(R.id.ll_tab_community));
        ShadowLooper.idleMainLooper();
        // the tab of the cecePage push route
        controller.newIntent(new Intent(app, HomeActivity.class).putExtra("home_frag_index", 1));
        ShadowLooper.idleMainLooper();
        assertShown(home, ToolsFragment.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The first press only warns.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // Once the 2 s window has passed, the next press only warns again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // 1500 ms after the previous press is inside its window, so this press exits.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Every added fragment must be visible exactly when it is of the expected class, and at least
     * one must be added; a failure names the fragment's class.
     */
    private static void assertShown(HomeActivity home, Class<? extends Fragment> shown) {
        int added = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            added++;
            assertEquals(f.getClass().getSimpleName(), shown.isInstance(f), !f.isHidden());
        }
        assertTrue(added > 0);
    }

    /**
     * The preferences file that Splash writes first_init to.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_usr", Context.MODE_PRIVATE);
    }
}
