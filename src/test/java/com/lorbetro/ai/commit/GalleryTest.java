/*
 * Opens GalleryActivity with three real PNG copies, serialized by Gson under gallery_data, and a
 * start index under gallery_index. It deletes the shown photo and checks the result intent. The
 * pager position, the adapter count and the returned JSON list must all agree after the delete.
 */
package com.lorbetro.ai.commit;

import static com.lorbetro.ai.commit.CommitFlow.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbetro.ai.R;
import com.lorbetro.ai.model.beans.GalleryItem;
import com.lorbetro.ai.ui.commit.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** The commit photos' gallery, opened with the list and index TakePhotoActivity sends. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static final Gson GSON = new Gson();

    @Test
    public void showsTheGivenPhotoDeletesItAndReturnsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<GalleryItem> items = Arrays.asList(new GalleryItem(image(app, "a")),
                new GalleryItem(image(app, "b")), new GalleryItem(image(app, "c")));
        Intent intent = new Intent(app, GalleryActivity.class)
                .putExtra("gallery_data", GSON.toJson(items))
                .putExtra("gallery_index", 2);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_gallery);
        // The pager starts at the given index, the last of the three photos.
        assertEquals(2, pager.getCurrentItem());

        // deleting the last photo shows the one before it
        findText((ViewGroup) gallery.getWindow().getDecorView(), "删除").performClick();
        ShadowLooper.idleMainLooper();
        // After index 2 is removed, the pager moves to index 1 and holds two pages.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        gallery.onBackPressed();
        // Back finishes with RESULT_OK and returns the remaining list as JSON under the same
        // gallery_data key.
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        List<GalleryItem> left = GSON.fromJson(shadowOf(gallery).getResultIntent().getStringExtra("gallery_data"),
                new TypeToken<List<GalleryItem>>() { }.getType());
        // Order is kept: a and b remain and c is gone.
        assertEquals(Arrays.asList(items.get(0).getPath(), items.get(1).getPath()),
                Arrays.asList(left.get(0).getPath(), left.get(1).getPath()));
    }

    private static String image(Application app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        // Copies the placeholder PNG from the resource tree into the cache directory as name.png
        // and returns its path for a GalleryItem.
        Files.copy(Paths.get("src/main/res/drawable-xhdpi/commit_step_one_placeholder.png"), file.toPath());
        return file.getPath();
    }

}
