/*
 * Drives CommitProductActivity under Robolectric with native graphics, reaching it through
 * ScanEmptyActivity, and checks what arrives at the test backend. Each step of the screen is a
 * fragment tagged commit_frag_ plus the step number, which view looks up. takePhoto opens a step's
 * source chooser and answers the camera or gallery intent that was started, and the reflective get
 * reads presenter fields such as token, pendingUploads and uploadedKeys. Because one backend
 * serves every test, each test counts applications before acting and inspects only entries past
 * that count.
 */
package com.lorbetro.ai.commit;

import static com.lorbetro.ai.commit.CommitFlow.IMAGE;
import static com.lorbetro.ai.commit.CommitFlow.click;
import static com.lorbetro.ai.commit.CommitFlow.findText;
import static com.lorbetro.ai.commit.CommitFlow.imageFile;
import static com.lorbetro.ai.commit.CommitFlow.login;
import static com.lorbetro.ai.commit.CommitFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.commit.CommitProductActivity;
import com.lorbetro.ai.ui.commit.CommitProductPresenter;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.statics.ScanEmptyActivity;
import com.lorbetro.androidlib.widget.ShaderCircleLoadingView;
import com.lorbetro.stubs.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Committing a product the library does not know: from the "not found" screen through the three
 * photo steps to the application the backend stand-in stores. The test plays the camera and the
 * gallery by answering their intents with a real image file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommitProductTest {

    /**
     * One backend is shared by all tests, so tests compare against a count of applications taken
     * at their start.
     */
    private final BackendServer backend = TestBackend.get();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so permission checks along the commit flow pass without
        // a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the client and its response cache outlive a test: no upload token of another test's user
        ApiClient.clearAuth();
        ApiClient.getHttpClient().cache().evictAll();
        // FileProvider keeps its roots per authority in a static cache; each test has its own
        // external storage directory
        try {
            // sCache is a private static field of FileProvider. Clearing it makes the next lookup
            // build its roots from the current storage directories, and a reflection failure stops
            // setup.
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void unknownBarcodeIsCommittedWithItsPhotos() throws Exception {
        String mobile = "13900960001";
        login(app, mobile);
        // Only entries added after this count belong to this test.
        int before = backend.applications().size();
        CommitProductActivity activity = openFromScanEmpty("6909600000011");

        // step 1: the barcode photo, from the camera
        takePhoto(activity, 0, "拍摄", null);
        click(view(activity, 0, R.id.tv_next_cmt_pdct));
        // step 2: the front photo, from the gallery
        takePhoto(activity, 1, "从相册选择", new Intent().setData(Uri.fromFile(imageFile(app, "front"))));
        click(view(activity, 1, R.id.tv_next_cmt_pdct));
        // step 3: two ingredient-list photos in one pick
        Intent picked = new Intent();
        // newRawUri puts the first file into the clip and the second is added as another item, so
        // a single gallery result carries two pictures.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(imageFile(app, "ingredients1")));
        clip.addItem(new ClipData.Item(Uri.fromFile(imageFile(app, "ingredients2"))));
        picked.setClipData(clip);
        takePhoto(activity, 2, "从相册选择", picked);
        // After the pick, the step-3 grid is visible.
        assertEquals(View.VISIBLE, view(activity, 2, R.id.rcv_step3_imgs_cmt_pdct).getVisibility());
        click(view(activity, 2, R.id.tv_commit_cmt_pdct));

        // The commit completes asynchronously, so waitUntil keeps idling the main looper until the
        // backend holds a new application.
        waitUntil(() -> backend.applications().size() > before);
        Map<?, ?> application = (Map<?, ?>) backend.applications().get(before);
        assertEquals("6909600000011", application.get("barcode"));
        assertEquals(mobile, application.get("mobile"));
        List<?> keys = (List<?>) application.get("images_uri");
        // One barcode photo, one front photo and two ingredient photos make four upload keys, and
        // each must name a file the backend received.
        assertEquals(4, keys.size());
        for (Object key : keys) {
            assertNotNull(backend.uploadedFile((String) key));
        }
        // The toast and the start of HomeActivity come after the stored application, so they are
        // awaited separately.
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCommitLeavesTheScreenUsable() throws Exception {
        login(app, "13900960002");
        int before = backend.applications().size();
        // no barcode: the backend refuses the application
        CommitProductActivity activity = openFromScanEmpty(null);
        takePhoto(activity, 0, "拍摄", null);
        click(view(activity, 0, R.id.tv_next_cmt_pdct));
        takePhoto(activity, 1, "拍摄", null);
        click(view(activity, 1, R.id.tv_next_cmt_pdct));
        takePhoto(activity, 2, "拍摄", null);
        View commit = view(activity, 2, R.id.tv_commit_cmt_pdct);
        // With a photo in each of the three steps, commit is clickable.
        assertTrue(commit.isClickable());
        // without an ingredient-list photo commit is off; an empty slot takes another
        click(slot(activity, 2).findViewById(R.id.iv_delete_cmt_pdct_item));
        assertFalse(commit.isClickable());
        takePhoto(activity, 2, "拍摄", null);
        assertTrue(commit.isClickable());

        click(commit);
        // The failure toast must appear. After it, the loading overlay is hidden and commit can be
        // tapped again.
        waitUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loadingShown(activity));
        assertTrue(commit.isClickable());

        // Resetting the toast record makes the second wait see a new toast rather than the first
        // one.
        ShadowToast.reset();
        click(commit);
        waitUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loadingShown(activity));
        // Two refused commits add nothing to the backend.
        assertEquals(before, backend.applications().size());

        // leaving asks first
        activity.onBackPressed();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The dialog text is searched for anywhere in the decor view, and the activity finishes
        // only after the confirm button is tapped.
        assertNotNull(findText(decor, "返回将退出本次提测编辑\n并清空编写内容"));
        assertFalse(activity.isFinishing());
        click(decor.findViewById(R.id.tv_confirm_exit_dialog));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutLoginThePhotosUploadAndCommitGoesToLogin() throws Exception {
        // Clearing the local user removes any stored token, so the whole flow runs logged out.
        new UserLocalModel(app).clearAll();
        int before = backend.applications().size();
        CommitProductActivity activity = openFromScanEmpty("6909600000035");
        for (int step = 0; step < 3; step++) {
            takePhoto(activity, step, "拍摄", null);
            if (step < 2) click(view(activity, step, R.id.tv_next_cmt_pdct));
        }
        // the uploads went through: no token-expiry path opened login on the way
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName()));
        }
        click(view(activity, 2, R.id.tv_commit_cmt_pdct));
        // peek leaves the intent in the queue for getNextStartedActivity below.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(null, login.getStringExtra("relogin"));
        assertFalse(loadingShown(activity));
        assertEquals(before, backend.applications().size());
    }

    @Test
    public void anExpiredTokenUploadsNoPhotoTwice() throws Exception {
        login(app, "13900960003");
        CommitProductActivity activity = openFromScanEmpty("6909600000042");
        // get reads the activity's private presenter field, looking only at fields declared on the
        // object's own class.
        CommitProductPresenter presenter = (CommitProductPresenter) get(activity, "presenter");
        // Waits until the presenter holds an upload token, which the test then swaps and restores
        // through the same field.
        waitUntil(() -> get(presenter, "token") != null);
        Field token = CommitProductPresenter.class.getDeclaredField("token");
        token.setAccessible(true);
        String valid = (String) token.get(presenter);
        // the first photo goes up with a token the upload host no longer takes
        token.set(presenter, valid.replaceFirst(":[^:]+:", ":stale:"));
        presenter.submitPhoto(imageFile(app, "expired").getPath());
        // pendingUploads back at 0 means the first upload has finished, whatever reply the upload
        // host gave.
        waitUntil(() -> (int) get(presenter, "pendingUploads") == 0);
        // the new token is answered but not yet handled while the second photo is on its way
        Thread.sleep(500);
        token.set(presenter, valid);
        presenter.submitPhoto(imageFile(app, "inflight").getPath());
        List<?> keys = (List<?>) get(presenter, "uploadedKeys");
        // Waits for at least two keys and no pending uploads, then requires exactly two: one key
        // per photo, none added twice.
        waitUntil(() -> keys.size() >= 2 && (int) get(presenter, "pendingUploads") == 0);
        assertEquals(2, keys.size());
    }

    // ------------------------------------------------------------------ helpers

    private CommitProductActivity openFromScanEmpty(String barcode) {
        // The barcode extra is added only when a barcode is given.
        Intent intent = new Intent(app, ScanEmptyActivity.class);
        if (barcode != null) {
            intent.putExtra("barcode", barcode);
        }
        ScanEmptyActivity scanEmpty = Robolectric.buildActivity(ScanEmptyActivity.class, intent).setup().get();
        click(scanEmpty.findViewById(R.id.btn_commit_test_scan_empt));
        // The intent ScanEmptyActivity started becomes the commit screen's intent, so its extras
        // reach CommitProductActivity unchanged.
        Intent commit = shadowOf(scanEmpty).getNextStartedActivity();
        return Robolectric.buildActivity(CommitProductActivity.class, commit).setup().get();
    }

    /** Opens the chooser of a step, picks a source and answers the camera or gallery. */
    private void takePhoto(CommitProductActivity activity, int step, String source, Intent galleryAnswer)
            throws Exception {
        View take = view(activity, step, R.id.tv_take_photo_cmt_pdct);
        // Once a step has a photo, the take button may be hidden; the first empty grid slot then
        // opens the chooser instead.
        click(take.getVisibility() == View.VISIBLE ? take : firstEmptySlot(activity, step));
        // The source is chosen by its label in the chooser, looked up anywhere in the window.
        click(findText((ViewGroup) activity.getWindow().getDecorView(), source));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent answer = galleryAnswer;
        if (galleryAnswer == null) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
            // The camera is answered by writing the picture to the URI the activity passed as
            // EXTRA_OUTPUT and returning a null data intent.
            Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                out.write(IMAGE);
            }
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        }
        // The result code is RESULT_OK, with the gallery intent as data, or null for the camera.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();
    }

    private View firstEmptySlot(CommitProductActivity activity, int step) {
        return slot(activity, 4).findViewById(R.id.sdv_preview_cmt_pdct_item);
    }

    /** A slot of the step-3 grid, once the grid is laid out. */
    private View slot(CommitProductActivity activity, int position) {
        // Advances the main looper by 100 ms so posted layout passes run and the grid has
        // children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup grid = (ViewGroup) view(activity, 2, R.id.rcv_step3_imgs_cmt_pdct);
        return grid.getChildAt(position);
    }

    private static View view(CommitProductActivity activity, int step, int id) {
        // Throws NullPointerException if no fragment with that tag has been added yet.
        return activity.getSupportFragmentManager().findFragmentByTag("commit_frag_" + step).getView().findViewById(id);
    }

    private static Object get(Object owner, String name) {
        try {
            // getDeclaredField sees only fields of the runtime class itself, not inherited ones,
            // and a missing field becomes an IllegalStateException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean loadingShown(Activity activity) {
        View loading = findType((ViewGroup) activity.getWindow().getDecorView(), ShaderCircleLoadingView.class);
        // Visibility is read from the loading view's parent. A window without a
        // ShaderCircleLoadingView throws NullPointerException here.
        return ((View) loading.getParent()).getVisibility() == View.VISIBLE;
    }

    /**
     * The same depth-first walk as findText, matching by type instead of text.
     */
    private static View findType(ViewGroup root, Class<?> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) return child;
            if (child instanceof ViewGroup) {
                View found = findType((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
