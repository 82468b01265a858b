/*
 * Shows a scanned barcode together with a keyword and a list of recommended products. initData
 * reads the barcode and a JSON ScanResultBean from the launching intent, builds the Dagger
 * component to inject the presenter, and attaches this activity as its view. initViews then relies
 * on those fields to fill the header and wire the list, plus a button that opens photo capture for
 * the barcode. Page views and clicks are reported through EventTracker and ClickTracker.
 */
package com.lorbetro.ai.ui.barcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.ClickTracker;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.model.beans.ScanResultBean;
import com.lorbetro.ai.ui.adapters.SearchResultAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.commit.TakePhotoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.util.BarcodeUtil;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.StringUtils;
import com.lorbetro.androidlib.widget.decoration.DividerDecoration;

import java.util.HashMap;

import javax.inject.Inject;

public class ScanRecommendActivity extends LorbetroBaseActivity implements ScanRecommendContract.ScanRecommendView {
    @Inject
    ScanRecommendPresenter presenter;

    @BindView(R.id.tv_scan_rcmd_barcode)
    TextView  tvScanRcmdBarcode;
    @BindView(R.id.tv_scan_rcmd_title)
    TextView  tvScanRcmdTitle;
    @BindView(R.id.rcv_scan_rcmd)
    RecyclerView rcvScanRcmd;
    @BindView(R.id.cl_button_totice)
    ConstraintLayout clButtonTice;
    @BindView(R.id.nsv_scan_rcmd)
    NestedScrollView nestedScrollView;

    private ScanResultBean scanResult;
    private String barcode;

    @Override
    public Object getRecommendView() {
        return self();
    }

    public ScanRecommendActivity self() {
        return this;
    }

    @Override
    protected void initData() {
        barcode = getIntent().getStringExtra("barcode");
        String recommend = getIntent().getStringExtra("scanned_recommend");
        // The extra must hold JSON for a ScanResultBean; if the extra is missing, Gson returns
        // null and initViews fails when it reads the keyword.
        scanResult = new Gson().fromJson(recommend, ScanResultBean.class);

        // Dagger injection
        BarcodeComponentImpl.builder().appComponent(AppContext.getApplicationComponent()).build().inject(this);
        // Injection has to finish before this call, otherwise presenter is still null.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_rcmd;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setToolbarTitle("扫描结果");
        clButtonTice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanRecommendActivity.this, TakePhotoActivity.class);
                // Forwards the scanned code under the same "barcode" key this activity read it
                // from.
                intent.putExtra("barcode", barcode);
                startActivity(intent);

                HashMap<String, Object> maps = new HashMap<>();
                maps.put("click", "btn_totice");
                maps.put("barcode", barcode);
                // type 2 is sent with both this click event and the page-view event below.
                maps.put("type", 2);
                EventTracker.track(ScanRecommendActivity.this, maps);
            }
        });
        tvScanRcmdBarcode.setText("扫描结果： " + barcode);
        tvScanRcmdTitle.setText(scanResult.getKeyword());

        // Nested scrolling is turned off so the list scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        rcvScanRcmd.setNestedScrollingEnabled(false);
        DividerDecoration itemDecoration = new DividerDecoration(LinearLayoutManager.VERTICAL);
        // Dividers are 1 dp tall and inset 30 dp from the left, both converted to pixels for the
        // current screen density.
        itemDecoration.setDividerHeight(DensityUtil.dp2px(1.0f));
        itemDecoration.setDividerColor(getResources().getColor(R.color.split_line));
        itemDecoration.setDividerPaddingLeft(DensityUtil.dp2px(30.0f));
        rcvScanRcmd.addItemDecoration(itemDecoration);

        SearchResultAdapter recommendAdapter = new SearchResultAdapter(scanResult.getRecommend_list());
        recommendAdapter.setOnResultClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                ClickTracker.track(ScanRecommendActivity.this, new String[]{"area_name", "area_scan_fail_recommend"});
                // Card names are one-based: a tap on position 0 is tracked as
                // card_scan_fail_recommend_1.
                ClickTracker.track(ScanRecommendActivity.this, new String[]{"card_name", "card_scan_fail_recommend_" + (position + 1)});

                Intent intent = new Intent();
                // An isTest value of exactly 1 opens the library detail screen; any other value
                // opens the auto detail screen, and both receive the item's id as product_id.
                if (scanResult.getRecommend_list().get(position).getIsTest() == 1) {
                    intent.setClass(ScanRecommendActivity.this, ProductDetailLibActivity.class);
                } else {
                    intent.setClass(ScanRecommendActivity.this, ProductDetailAutoActivity.class);
                }
                intent.putExtra("product_id", scanResult.getRecommend_list().get(position).getId());
                startActivity(intent);
            }
        });
        rcvScanRcmd.setLayoutManager(new LinearLayoutManager(this));
        rcvScanRcmd.setAdapter(recommendAdapter);

        HashMap<String, Object> maps = new HashMap<>();
        // Logs a page view once the views are set up, tagged with the page name and the barcode.
        maps.put("view", getPageName());
        maps.put("barcode", barcode);
        maps.put("type", 2);
        EventTracker.track(this, maps);
    }

    @Override
    protected void release() {
    }

    @Override
    public String getPageName() {
        return "page_scan_null";
    }

    private void generateBarcode() {
        Bitmap barcodeBmp = null;
        // Encoding is attempted only for a non-empty barcode, at 144 by 48 dp; a WriterException
        // is printed and leaves the bitmap null.
        if (!StringUtils.isEmpty(barcode)) {
            try {
                barcodeBmp = BarcodeUtil.encodeBarcode(barcode, DensityUtil.dp2px(144.0f), DensityUtil.dp2px(48.0f));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }
}
