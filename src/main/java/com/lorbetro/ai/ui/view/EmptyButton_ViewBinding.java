/*
 * Finds EmptyButton's two required child views by id, checks their types and stores them in its
 * fields; unbind sets those fields back to null. The one-argument constructor uses the button
 * itself as the search root, which matches the layout inflated into it.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class EmptyButton_ViewBinding implements Unbinder {
    private EmptyButton target;

    @UiThread
    public EmptyButton_ViewBinding(EmptyButton target) {
        this(target, target);
    }

    @UiThread
    public EmptyButton_ViewBinding(EmptyButton target, View source) {
        this.target = target;

        // This throws, naming the field, if the id is missing or the view is not of the expected
        // class.
        target.ivEmptyButton = Utils.findRequiredViewAsType(source, R.id.iv_empty_button, "field 'ivEmptyButton'", ImageView.class);
        target.tvEmptyButton = Utils.findRequiredViewAsType(source, R.id.tv_empty_button, "field 'tvEmptyButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyButton target = this.target;
        // target becomes null on the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEmptyButton = null;
        target.tvEmptyButton = null;
    }
}
