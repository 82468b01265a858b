/*
 * Runs the camera barcode scanner and passes numeric results to the barcode presenter. initView
 * creates the SoundPool and injects and attaches the presenter, and initEvents makes this activity
 * the QRCodeView delegate. onStart starts the camera, begins spotting after 100 ms and loads the
 * beep. A digits-only decode is tracked, beeped and queried with fromScan true; other decodes show
 * a toast and spotting resumes after 1000 ms. onStop stops the camera, and a button opens
 * InputBarcodeActivity for a result.
 */
package com.lorbetro.ai.ui.barcode;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.androidlib.util.Logger;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ScannerActivity extends LorbetroBaseActivity implements QRCodeView.Delegate, BarcodeContract.View {
    @BindView(R.id.zxingview_scanner)
    QRCodeView mQRCodeView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @Inject
    BarcodePresenter presenter;
    /**
     * Id of the beep, overwritten by the load in each onStart.
     */
    private int soundId;
    /**
     * Holds at most one playing stream; released in onDestroy.
     */
    private SoundPool soundPool;

    @Override
    public ScannerActivity getPresenter() {
        return this.getActivity();
    }

    @OnClick({R.id.iv_back, R.id.btn_scanner_input_barcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_scanner_input_barcode:
                EventTracker.trackClick(this, "btn_input_barcode");
                startActivityForResult(new Intent(this, InputBarcodeActivity.class),
                        BarcodeContract.REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // onStart loads the beep into this pool, so the pool has to exist by then.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        BarcodeComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview_scanner);
        // Decode results now arrive in onScanQRCodeSuccess and camera failures in
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void setupStatusBar() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.startSpotDelay(100);
        // Loaded again on every start; playScanSound plays the most recently loaded id.
        soundId = soundPool.load(this, R.raw.scan_sound_1, 0);
    }

    @Override
    protected void onDestroy() {
        // The scanner view and presenter are released and the pool freed before the base onDestroy
        // runs.
        mQRCodeView.onDestroy();
        presenter.detachView();
        soundPool.release();
        super.onDestroy();
    }

    public void playScanSound() {
        // Left and right volume 0.5, priority 1, loop 0 so it plays once, and rate 1 for normal
        // speed.
        soundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1);
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public void restartScanDelay() {
        mQRCodeView.startSpotDelay(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.log("result:" + result);
        // An empty string also matches [0-9]*. 6901234567892 is queried, while a URL from a QR
        // code gets a toast and a retry after one second. Only this failure branch restarts
        // spotting here.
        if (Pattern.compile("[0-9]*").matcher(result).matches()) {
            EventTracker.trackTriggle(this, "scan_status", "scan_do");
            playScanSound();
            presenter.queryBarcode(result, true);
        } else {
            showToast("请扫描正确的条形码");
            mQRCodeView.startSpotDelay(1000);
        }
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.e("打开相机出错");
        showToast("打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked; any return from a child screen redraws the
        // scan frame.
        mQRCodeView.showScanRect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }


        return result;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onStart right after this, so startCamera and a second startSpotDelay, of
        // 100 ms, follow.
        mQRCodeView.startSpotDelay(200);
        mQRCodeView.showScanRect();
    }

    public ScannerActivity getActivity() {
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.stopCamera();
        // Clears any loading overlay still shown when the screen is left.
        hideLoading();
    }

    @Override
    public String getPageName() {
        return "page_scan";
    }
}
