package com.lorbetro.ai.product;

import static com.lorbetro.ai.product.Flow.className;
import static com.lorbetro.ai.product.Flow.click;
import static com.lorbetro.ai.product.Flow.nextStarted;
import static com.lorbetro.ai.product.Flow.noScreenStarted;
import static com.lorbetro.ai.product.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.lorbetro.ai.R;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.barcode.InputBarcodeActivity;
import com.lorbetro.ai.ui.barcode.ScannerActivity;
import com.lorbetro.ai.ui.commit.CommitProductActivity;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.statics.ScanEmptyActivity;
import com.lorbetro.androidlib.widget.ShaderCircleLoadingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.bingoogolapple.qrcode.core.QRCodeView;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    @Before
    public void backend() {
        TestBackend.get();
    }

    @Test
    public void scannedBarcodeFromHomeOpensItsDetail() throws Exception {
        // With the camera permission already granted, the scan tap starts ScannerActivity
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.iv_home_scan));
        Intent scan = nextStarted(home);
        assertEquals(ScannerActivity.class.getName(), className(scan));

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // 6901234560015 is a known product, so the detail Intent's barcode_json extra carries its
        // name.
        scanResult(scanner, "6901234560015");
        Intent detail = nextStarted(scanner);
        assertEquals(ProductDetailActivity.class.getName(), className(detail));
        assertTrue(detail.getStringExtra("barcode_json").contains("雪润保湿面霜"));
    }

    @Test
    public void refusedCameraPermissionShowsItsToast() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With the permission denied, this tap ends in a permission request rather than a new
        // screen. The request is read back from the shadow and answered by hand with
        // PERMISSION_DENIED.
        click(home.findViewById(R.id.ib_home_scan));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The toast is posted asynchronously, so the test waits for it before comparing its text.
        waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.camera_permission_denied), ShadowToast.getTextOfLatestToast());
        // The permission request does not count as a started screen here.
        noScreenStarted(home);
    }

    @Test
    public void typedBarcodeOpensItsDetailAndAnUnknownOneTheNotFoundPage() {
        InputBarcodeActivity input = openInputFromScanner();
        // A known barcode leads to the detail screen.
        typeAndSearch(input, "6901234560022");
        Intent detail = nextStarted(input);
        assertEquals(ProductDetailActivity.class.getName(), className(detail));
        assertTrue(detail.getStringExtra("barcode_json").contains("清透防晒乳SPF50"));

        // The same input screen is reused for an unknown barcode. That is why the overlay's
        // visibility is checked after the not-found page opens.
        typeAndSearch(input, "6900000000009");
        Intent notFound = nextStarted(input);
        assertEquals(ScanEmptyActivity.class.getName(), className(notFound));
        // The not-found page receives the typed barcode unchanged.
        assertEquals("6900000000009", notFound.getStringExtra("barcode"));
        assertEquals(View.GONE, loadingOverlay(input).getVisibility());

        // The not-found page offers to commit the product or to search.
        ScanEmptyActivity empty = Robolectric.buildActivity(ScanEmptyActivity.class, notFound).setup().get();
        // The commit button passes the same barcode on to CommitProductActivity.
        click(empty.findViewById(R.id.btn_commit_test_scan_empt));
        Intent commit = nextStarted(empty);
        assertEquals(CommitProductActivity.class.getName(), className(commit));
        assertEquals("6900000000009", commit.getStringExtra("barcode"));
        click(empty.findViewById(R.id.btn_search_scan_empt));
        assertEquals(SearchActivity.class.getName(), className(nextStarted(empty)));
    }

    @Test
    public void onlyDigitsAreLookedUp() throws Exception {
        InputBarcodeActivity input = openInputFromScanner();
        // A hyphen makes the text non-numeric, so no lookup starts.
        typeAndSearch(input, "6901-2345");
        assertEquals("请输入正确的条形码", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts ensures that the next assertion can only pass on a toast raised by
        // the empty input.
        ShadowToast.reset();
        // Empty input is rejected with the same message.
        typeAndSearch(input, "");
        assertEquals("请输入正确的条形码", ShadowToast.getTextOfLatestToast());

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Scan text that is not all digits gets its own message, and no screen is started.
        scanResult(scanner, "http://example.org/6901234560015");
        assertEquals("请扫描正确的条形码", ShadowToast.getTextOfLatestToast());
        noScreenStarted(scanner);
    }

    @Test
    public void aFailedLookupTakesTheLoadingOverlayDown() throws Exception {
        // ApiClient's static retrofit field is read and written through reflection. The test
        // expects that once the field is null, the next request builds a client from the
        // lorbetro.server property, which points here at an address where the lookup fails. The
        // net_bad toast below relies on that.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        String server = System.getProperty("lorbetro.server");
        System.setProperty("lorbetro.server", "http://127.0.0.1:9");
        retrofit.set(null, null);
        try {
            // Built without an Intent, so the screen starts with no extras.
            InputBarcodeActivity input = Robolectric.buildActivity(InputBarcodeActivity.class).setup().get();
            typeAndSearch(input, "6901234560015");
            // A failed lookup must still hide the overlay. The test polls for that, because the
            // failure arrives on the main looper later.
            waitUntil("the overlay to go", () -> loadingOverlay(input).getVisibility() == View.GONE);
            assertEquals(input.getString(R.string.net_bad), ShadowToast.getTextOfLatestToast());
            noScreenStarted(input);
        } finally {
            if (server == null) System.clearProperty("lorbetro.server");
            else System.setProperty("lorbetro.server", server);
            retrofit.set(null, null);
        }
    }

    /**
     * Reaches the input screen the way a user does, through the scanner's input button, and builds
     * it from the Intent the scanner started.
     */
    private static InputBarcodeActivity openInputFromScanner() {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        click(scanner.findViewById(R.id.btn_scanner_input_barcode));
        Intent typed = nextStarted(scanner);
        assertEquals(InputBarcodeActivity.class.getName(), className(typed));
        return Robolectric.buildActivity(InputBarcodeActivity.class, typed).setup().get();
    }

    private static void typeAndSearch(InputBarcodeActivity input, String text) {
        ((EditText) input.findViewById(R.id.et_input_barcode)).setText(text);
        // click resets ButterKnife's debounce flag, so repeated calls on the same screen all
        // register.
        click(input.findViewById(R.id.tv_search_barcode));
    }

    /** Hands a decoded text to the scanner the way the library does: through the view's delegate. */
    private static void scanResult(ScannerActivity scanner, String text) throws Exception {
        // mDelegate is the private listener QRCodeView reports decoded text to. Calling
        // onScanQRCodeSuccess on it reproduces a real scan without a camera.
        Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        QRCodeView view = scanner.findViewById(R.id.zxingview_scanner);
        ((QRCodeView.Delegate) delegate.get(view)).onScanQRCodeSuccess(text);
    }

    private static View loadingOverlay(InputBarcodeActivity activity) {
        // The overlay is the parent of the loading view, and the tests check that parent's
        // visibility rather than the spinner's.
        return (View) findLoading(activity.getWindow().getDecorView()).getParent();
    }

    /**
     * A depth-first search that returns the first ShaderCircleLoadingView in child order, or null
     * if the tree has none.
     */
    private static View findLoading(View view) {
        if (view instanceof ShaderCircleLoadingView) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findLoading(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
