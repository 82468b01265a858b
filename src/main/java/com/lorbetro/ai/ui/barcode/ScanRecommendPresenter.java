/*
 * The scan recommendation screen's presenter. Its constructor sets RxPresenter's noRequest flag,
 * and attachView only stores the view for later use. It holds no other state.
 */
package com.lorbetro.ai.ui.barcode;

import android.support.annotation.NonNull;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.ai.ui.base.RxPresenter;

import javax.inject.Inject;

/**
 * ScanRecommendActivity's presenter; the recommendations come with the screen's extras, so it
 * makes no request.
 */
public class ScanRecommendPresenter extends RxPresenter implements BasePresenter<ScanRecommendContract.ScanRecommendView> {
    private ScanRecommendContract.ScanRecommendView view;

    @Inject
    public ScanRecommendPresenter() {
        // noRequest is inherited from RxPresenter and set in the constructor, before any view is
        // attached.
        noRequest = true;
    }

    @Override
    public void attachView(@NonNull ScanRecommendContract.ScanRecommendView view) {
        this.view = view;
    }
}
