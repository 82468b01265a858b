/*
 * Serves a barcode passed in through the Intent. Every resume records a tracking event carrying
 * the barcode and the page name. The screen offers two actions: submitting the product, which
 * forwards the barcode to CommitProductActivity, or opening SearchActivity. Both button clicks
 * reach one handler that branches on the view id.
 */
package com.lorbetro.ai.ui.statics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.analytics.TiceTracker;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.commit.CommitProductActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.view.ScanButton;

import java.util.HashMap;

public class ScanEmptyActivity extends LorbetroBaseActivity {
    @BindView(R.id.btn_search_scan_empt)
    ScanButton scanButton;
    private String barcode;

    @Override
    protected void prepare() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_empty;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("扫描结果");
        scanButton.setIvScanRes(R.mipmap.home_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume rather than in prepare, and stays null if the launcher sent no
        // barcode. The commit branch below sends whatever value is held here.
        barcode = getIntent().getStringExtra("barcode");
        HashMap<String,Object> params = new HashMap<>();
        params.put("barcode",barcode);
        // Uses getPageName as the view label, so the event carries page_scan_null.
        params.put("view",getPageName());
        TiceTracker.trackTice(this,params);
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageName() {
        return "page_scan_null";
    }

    @OnClick({R.id.btn_commit_test_scan_empt, R.id.btn_search_scan_empt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit_test_scan_empt:
                // Sends a separate tracking event tagged btn_totice with the barcode before
                // navigating.
                HashMap<String,Object> ticeParams = new HashMap<>();
                ticeParams.put("click","btn_totice");
                ticeParams.put("barcode",barcode);
                TiceTracker.trackTice(this, ticeParams);
                Intent intent = new Intent(this,CommitProductActivity.class);
                // Forwards the same barcode extra this screen received.
                intent.putExtra("barcode",barcode);
                startActivity(intent);
                break;
            case R.id.btn_search_scan_empt:
                // The search path tracks a plain click and starts search without passing the
                // barcode.
                EventTracker.trackClick(this, "btn_null_search");
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                break;
            default:break;
        }
    }
}
