/*
 * Help screen that reuses SimpleWebViewActivity to show the FAQ URL from network config under a
 * fixed title. It adds a toolbar button that opens the feedback screen, and back presses step
 * through web history before leaving.
 */
package com.lorbetro.ai.ui.statics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbetro.ai.analytics.tracker.ClickTracker;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.net.NetConfig;
import com.lorbetro.ai.ui.feedback.FeedbackActivity;

/**
 * 常见问题web页面
 */

public class FAQWebViewActivity extends SimpleWebViewActivity {

    @Override
    protected void initData() {
        // Replaces the base initData, so the URL comes from network config and the title extra is
        // never read; title stays null and the base initViews skips setting it.
        url = NetConfig.getFaqUrl();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The base call loads url into the web view, and the fixed title is set after it.
        super.initViews(savedInstanceState);
        setTitleText("星果常见问题");
        setRightButton("反馈问题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FAQWebViewActivity.this, FeedbackActivity.class));
                // Each tap starts the feedback screen and then logs the click under a fixed event
                // name.
                ClickTracker.track(FAQWebViewActivity.this,"btn_helpfeedback");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's own history first and leaves the screen only when
        // there is no page left to return to.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.track(this);
    }

    @Override
    public String getPageName() {
        return "page_help";
    }
}
