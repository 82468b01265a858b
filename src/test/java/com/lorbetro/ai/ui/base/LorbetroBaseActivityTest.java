/*
 * Drives ImageActivity through Robolectric to check behaviour it gets from its base class: a first
 * back press only hides a showing loading overlay, and a paused screen ignores the token-expired
 * broadcast. Each test builds its own activity through open, and the overlay is found by walking
 * the decor view tree.
 */
package com.lorbetro.ai.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.statics.ImageActivity;
import com.lorbetro.androidlib.widget.ShaderCircleLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shared screen base the jobs rest on, through a wired screen (ImageActivity, opened the way
 * the product detail opens it): the loading overlay and back, and the token-expiry receiver that
 * is registered only while the screen is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class LorbetroBaseActivityTest {

    /**
     * Builds the activity with the three extras it reads, then runs setup, which takes it through
     * create, start and resume, so it is in front when the test begins.
     */
    private ActivityController<ImageActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra("title", "实验室评级");
        intent.putExtra("page_name", "todo_lib_rating_desc");
        intent.putExtra("img_res_id", R.mipmap.lab_description);
        return Robolectric.buildActivity(ImageActivity.class, intent).setup();
    }

    @Test
    public void backFirstHidesTheLoadingOverlayThenLeaves() {
        ImageActivity activity = open().get();
        activity.showLoading();
        // The overlay is the parent of the loading view, not the view itself, so visibility is
        // checked on that container.
        View overlay = (View) find(activity.getWindow().getDecorView()).getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        activity.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPausedScreenNoLongerHearsTokenExpiry() {
        // pause() after setup leaves the activity no longer in front, so its expiry receiver
        // should be gone before the broadcast is sent.
        ActivityController<ImageActivity> controller = open().pause();

        AppContext.getContext().sendBroadcast(new Intent("ACTION_TOKEN_EXPIRED"));
        // Broadcast delivery is posted to the main looper; idling it runs any receiver that is
        // still registered before the asserts look for a started activity or finishing.
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }

    /**
     * Depth-first search that returns the first ShaderCircleLoadingView found, or null when the
     * tree has none; the caller dereferences the result at once, so a missing view fails as a
     * NullPointerException.
     */
    private static ShaderCircleLoadingView find(View view) {
        if (view instanceof ShaderCircleLoadingView) {
            return (ShaderCircleLoadingView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShaderCircleLoadingView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
