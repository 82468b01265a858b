/*
 * Drives ScanRecommendActivity and TakePhotoActivity under Robolectric. The recommendation list
 * opens detail screens, and the photo screen collects pictures from the shutter and from the album
 * picker, lets the gallery delete one and sends them to the test backend. open fires the preview
 * surface callbacks by hand, shoot fills the empty files the shutter leaves, and pickFromAlbum
 * relays results through AlbumSelectActivity. The album limit shrinks with every photo already
 * taken, for a total of five.
 */
package com.lorbetro.ai.commit;

import static com.lorbetro.ai.commit.CommitFlow.IMAGE;
import static com.lorbetro.ai.commit.CommitFlow.call;
import static com.lorbetro.ai.commit.CommitFlow.click;
import static com.lorbetro.ai.commit.CommitFlow.imageFile;
import static com.lorbetro.ai.commit.CommitFlow.login;
import static com.lorbetro.ai.commit.CommitFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.gson.Gson;
import com.lorbetro.ai.R;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.barcode.ScanRecommendActivity;
import com.lorbetro.ai.ui.commit.GalleryActivity;
import com.lorbetro.ai.ui.commit.TakePhotoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.statics.CommitProductHelperImageActivity;
import com.lorbetro.ai.util.FileUtils;
import com.lorbetro.stubs.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The other version of committing a product, from the recommendations of an unknown barcode through
 * the in-app camera: photos from Robolectric's camera and from the
 * album picker, edited in the gallery, then uploaded and applied for at the backend stand-in.
 * Robolectric's camera hands over an empty JPEG; the test writes the picture the sensor would
 * have taken into the saved file.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {

    private static final Gson GSON = new Gson();

    private final BackendServer backend = TestBackend.get();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Tells the package manager the device has a camera, for code that checks FEATURE_CAMERA.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Clears the auth and the cached responses that survive from earlier tests.
        ApiClient.clearAuth();
        ApiClient.getHttpClient().cache().evictAll();
    }

    @Test
    public void recommendationsShowAndOpenTheDetailTheirKindNames() throws Exception {
        // The barcode is shown after a label, and the keyword from the extra becomes the title.
        ScanRecommendActivity recommend = openRecommend("6909600000103");
        assertEquals("扫描结果： 6909600000103", text(recommend.findViewById(R.id.tv_scan_rcmd_barcode)));
        assertEquals("花漾", text(recommend.findViewById(R.id.tv_scan_rcmd_title)));
        RecyclerView list = recommend.findViewById(R.id.rcv_scan_rcmd);
        // Two products come back for the keyword, one row each.
        assertEquals(2, list.getChildCount());
        assertEquals("雪润保湿面霜", text(list.getChildAt(0).findViewById(R.id.tv_item_search_title)));

        // 101 is rated by formula, 102 in the lab
        click(list.getChildAt(0));
        Intent auto = shadowOf(recommend).getNextStartedActivity();
        assertEquals(ProductDetailAutoActivity.class.getName(), auto.getComponent().getClassName());
        // The product id reaches the detail screen as a string extra.
        assertEquals("101", auto.getStringExtra("product_id"));
        click(list.getChildAt(1));
        Intent lib = shadowOf(recommend).getNextStartedActivity();
        assertEquals(ProductDetailLibActivity.class.getName(), lib.getComponent().getClassName());
        assertEquals("102", lib.getStringExtra("product_id"));
    }

    @Test
    public void fromTheRecommendationsPhotosTakenPickedAndEditedAreCommitted() throws Exception {
        String mobile = "13900960011";
        login(app, mobile);
        int before = backend.applications().size();
        ScanRecommendActivity recommend = openRecommend("6909600000110");
        click(recommend.findViewById(R.id.cl_button_totice));
        // The screen is built from the intent the recommendation button started, so its barcode
        // extra is kept.
        TakePhotoActivity activity = open(shadowOf(recommend).getNextStartedActivity());
        TextView count = activity.findViewById(R.id.tv_take_photo_count);
        TextView commit = activity.findViewById(R.id.tv_take_photo_commit);

        shoot(activity);
        shoot(activity);
        // Each shutter press adds one photo to the count.
        assertEquals("2", count.getText().toString());
        assertEquals("拍全再提交 ^ ^", hint(activity));
        // With only two photos, commit stays disabled and the hint asks for more.
        assertFalse(commit.isEnabled());

        // After two photos the album offers 3 more, a cap of 5 in total. Picking two brings the
        // count to 4 and enables commit.
        pickFromAlbum(activity, 3, 2);
        assertEquals("4", count.getText().toString());
        assertTrue(commit.isEnabled());

        // the second photo is viewed in the gallery and deleted there
        click(strip(activity).getChildAt(1));
        // The gallery starts for a result, carrying the tapped index and the barcode.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, gallery.intent.getIntExtra("gallery_index", -1));
        assertEquals("6909600000110", gallery.intent.getStringExtra("barcode"));
        // The gallery is built from that very intent, and its result is handed back through
        // receiveResult.
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery.intent).setup().get();
        click(findText(galleryActivity, "删除"));
        galleryActivity.onBackPressed();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, shadowOf(galleryActivity).getResultIntent());
        assertEquals("3", count.getText().toString());
        // Both the count label and the strip adapter reflect the list the gallery returned.
        assertEquals(3, strip(activity).getAdapter().getItemCount());

        click(findText(activity, "帮助"));
        assertEquals(CommitProductHelperImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clears the help screen's start so the later peek sees only what the commit starts.
        shadowOf(activity).clearNextStartedActivities();
        click(commit);
        waitUntil(() -> backend.applications().size() > before);
        Map<?, ?> application = (Map<?, ?>) backend.applications().get(before);
        assertEquals("6909600000110", application.get("barcode"));
        assertEquals(mobile, application.get("mobile"));
        List<?> keys = (List<?>) application.get("images_uri");
        // Three photos remain after the delete, so there are three upload keys, each naming a file
        // the backend received.
        assertEquals(3, keys.size());
        for (Object key : keys) {
            assertNotNull(backend.uploadedFile((String) key));
        }
        // A completion text shows first and HomeActivity is started afterwards, so the two are
        // awaited one after the other.
        waitUntil(() -> findText(activity, "提交完成") != null);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullAlbumFailedCommitAndLeavingAskFirst() throws Exception {
        login(app, "13900960012");
        int before = backend.applications().size();
        // no barcode: the backend refuses the application
        TakePhotoActivity activity = open(new Intent(app, TakePhotoActivity.class));
        // With no photos, the album limit is the full 5, and picking 5 reaches the cap.
        pickFromAlbum(activity, 5, 5);
        assertEquals("数量已达上限!", hint(activity));
        assertFalse(activity.findViewById(R.id.tv_take_photo_album).isEnabled());
        // At the cap, both the album button and the shutter are disabled.
        assertFalse(activity.findViewById(R.id.iv_take_photo).isEnabled());

        click(activity.findViewById(R.id.tv_take_photo_commit));
        waitUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, backend.applications().size());
        // The submitting text is either gone or no longer shown.
        assertTrue(findText(activity, "正在提交") == null || !findText(activity, "正在提交").isShown());

        // the first back closes the first-time guide, the next one asks before leaving
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        assertNotNull(findText(activity, "放弃此次提测？？"));
        assertFalse(activity.isFinishing());
        click(activity.getWindow().getDecorView().findViewById(R.id.tv_confirm_exit_dialog));
        assertTrue(activity.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** A barcode the library doesn't know, with the products the backend finds for the keyword 花漾. */
    private ScanRecommendActivity openRecommend(String barcode) throws Exception {
        // Asks the test backend for products matching the URL-encoded keyword, and puts the raw
        // JSON array into the recommendation extra as recommend_list.
        String products = call("GET", "products?q=" + java.net.URLEncoder.encode("花漾", "UTF-8"), null, null);
        Intent intent = new Intent(app, ScanRecommendActivity.class)
                .putExtra("barcode", barcode)
                .putExtra("scanned_recommend", "{\"keyword\":\"花漾\",\"recommend_list\":" + products + "}");
        ScanRecommendActivity recommend = Robolectric.buildActivity(ScanRecommendActivity.class, intent).setup().get();
        // Lets posted work run so the list is filled before the caller looks at it.
        ShadowLooper.idleMainLooper();
        return recommend;
    }

    private TakePhotoActivity open(Intent intent) {
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        // the device creates the preview surface
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.sv_take_photo)).getFakeSurfaceHolder();
        // A copy of the callbacks is walked, so a callback that adds or removes callbacks during
        // surfaceCreated does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /** Presses the shutter and writes the sensor's picture into the file the camera saved. */
    private void shoot(TakePhotoActivity activity) throws Exception {
        click(activity.findViewById(R.id.iv_take_photo));
        // Every zero-length file in the image directory gets the picture. Files already written
        // are left alone, so repeated shots only touch new ones.
        for (File file : FileUtils.getImageDir().listFiles()) {
            if (file.length() == 0) {
                Files.write(file.toPath(), IMAGE);
            }
        }
    }

    /** Opens the album, checks the limit it is given and picks that many pictures in Android's picker. */
    private void pickFromAlbum(TakePhotoActivity activity, int limit, int pictures) throws Exception {
        click(activity.findViewById(R.id.tv_take_photo_album));
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The photo screen passes the remaining allowance as the limit extra, read as 0 if absent.
        assertEquals(limit, album.intent.getIntExtra("limit", 0));
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, album.intent).setup().get();
        // The picker opens the system content picker at once, and the test answers it with the
        // given number of files in one ClipData.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(imageFile(app, "album0")));
        for (int i = 1; i < pictures; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(imageFile(app, "album" + i))));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        // The picker's own result code and data are relayed to the photo screen as its album
        // result.
        shadowOf(activity).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static String hint(TakePhotoActivity activity) {
        return text(activity.findViewById(R.id.tv_take_photo_hint));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static RecyclerView strip(TakePhotoActivity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView strip = activity.findViewById(R.id.rcv_take_photo);
        // Measures and lays out the strip at 1080 by 200 px so it has child views to tap and
        // count.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        return strip;
    }

    private static View findText(Activity activity, String text) {
        // Searches the activity's whole decor view, so text in overlays added to it is found too.
        return CommitFlow.findText((ViewGroup) activity.getWindow().getDecorView(), text);
    }
}
