/*
 * Generic screen that loads one web page into a web view, taking the title, URL and page name from
 * intent extras. initData reads the title and URL into protected fields, initViews applies
 * whichever of them are non-empty, and each resume reports the page to the page tracker.
 */
package com.lorbetro.ai.ui.statics;

import android.os.Bundle;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.MyWebView;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

public class SimpleWebViewActivity extends LorbetroBaseActivity {

    @BindView(R.id.webview_html)
    MyWebView webView;

    /**
     * Title and URL are protected so subclasses can fill them in their own initData before
     * initViews uses them.
     */
    protected String title;
    protected String url;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("local_html_title");
        url = getIntent().getStringExtra("local_html_url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_html;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (!StringUtils.isEmpty(title)) setTitleText(title);
        // A null or empty URL leaves the web view blank instead of loading anything.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
            Logger.debug("loadUrl " + url);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public String getPageName() {
        // The page name is read from the intent on every call and is null when the extra is
        // missing.
        return getIntent().getStringExtra("local_html_page_name");
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.track(this);
    }
}
