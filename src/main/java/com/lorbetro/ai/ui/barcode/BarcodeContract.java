/*
 * Pairs a presenter that queries a barcode, flagged as scanned or typed, with views that are
 * LorbetroBaseActivity screens.
 */
package com.lorbetro.ai.ui.barcode;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.androidlib.ui.activity.ActivityView;

public interface BarcodeContract {
    /**
     * Request code ScannerActivity passes when opening InputBarcodeActivity.
     */
    public static final int REQUEST_CODE = 0x29a;

    interface Presenter extends BasePresenter<View> {
        void queryBarcode(String barcode, boolean fromScan);
    }
    interface View extends ActivityView<LorbetroBaseActivity> {

    }
}
