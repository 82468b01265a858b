/*
 * A WebView that adds the token "lorbetro-app" to the default user agent and enables DOM storage
 * and JavaScript for every page it loads.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String ua = getSettings().getUserAgentString();
        // The token is appended after a space, so the platform's default agent string stays intact
        // in front of it.
        getSettings().setUserAgentString(ua + " " + "lorbetro-app");
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
    }
}
