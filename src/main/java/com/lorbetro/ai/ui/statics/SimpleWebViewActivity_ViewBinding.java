/*
 * Connects SimpleWebViewActivity's webView field to the layout view with id webview_html and nulls
 * it on unbind. The one-argument constructor looks the view up in the activity's decor view.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.MyWebView;

public class SimpleWebViewActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private SimpleWebViewActivity target;

    @UiThread
    public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming the field, if the view is missing or is not a MyWebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_html, "field 'webView'", MyWebView.class);
    }

    @Override
    public void unbind() {
        SimpleWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
