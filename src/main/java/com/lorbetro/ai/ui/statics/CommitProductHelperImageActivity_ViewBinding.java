/*
 * Connects CommitProductHelperImageActivity's webView field to the layout view with the matching
 * id, and clears it again on unbind. The one-argument constructor searches the activity's decor
 * view. The base binding handles the parent class's fields before this class adds its own.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.MyWebView;

public class CommitProductHelperImageActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private CommitProductHelperImageActivity target;

    @UiThread
    public CommitProductHelperImageActivity_ViewBinding(CommitProductHelperImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitProductHelperImageActivity_ViewBinding(CommitProductHelperImageActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws an exception naming the field if the layout lacks this view or it is not a
        // MyWebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView_commit_helper, "field 'webView'", MyWebView.class);
    }

    @Override
    public void unbind() {
        CommitProductHelperImageActivity target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
