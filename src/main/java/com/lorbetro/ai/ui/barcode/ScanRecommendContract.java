/*
 * The contract for the scan recommendation screen; the view exposes only what lies behind it.
 */
package com.lorbetro.ai.ui.barcode;

import com.lorbetro.androidlib.ui.BaseView;

public interface ScanRecommendContract {

    interface ScanRecommendView extends BaseView {
        /**
         * The activity behind the view.
         */
        Object getRecommendView();
    }
}
