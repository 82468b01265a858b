/*
 * Loads a URL into a web view under a toolbar title, both taken from Intent extras in prepare and
 * applied in initViews.
 */
package com.lorbetro.ai.ui.statics;

import android.os.Bundle;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.MyWebView;

public class LocalHTMLActivity extends LorbetroBaseActivity {
    @BindView(R.id.webview_html)
    MyWebView webviewHtml;
    private String title;
    private String url;

    @Override
    protected void prepare() {
        title = getIntent().getStringExtra("local_html_title");
        url = getIntent().getStringExtra("local_html_url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_html;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(title);
        // Without a local_html_url extra the view stays empty, because loadUrl is not called with
        // null.
        if(url!=null) {
            webviewHtml.loadUrl(url);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageName() {
        // Reads the extra again rather than using title; for the same Intent both give the same
        // value, including null.
        return getIntent().getStringExtra("local_html_title");
    }
}
