/*
 * Binds the update dialog's views from an inflated layout onto the UpdateDialog's fields and sends
 * clicks on five of them to the dialog's one onClick(View) method. The constructor does every
 * lookup at once, so each referenced id must exist in source. The clickable views are also kept
 * here so that unbind() can detach their listeners. unbind() reverses the work once, nulling the
 * dialog's view fields and clearing each stored listener.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); null marks the bindings as already cleared.
     */
    private UpdateDialog target;

    /**
     * Each clickable view is kept so its listener can be removed in unbind(), even for views the
     * dialog has no field for.
     */
    private View viewDialogUpdateCancel;
    private View viewDialogUpdateBig;
    private View viewDialogUpdateBigCancel;
    private View viewDialogUpdateBg;
    private View viewDialogUpdateOk;

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error findRequiredView raises when the id is
        // absent from source, naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_dialog_update_cancel, "field 'ivDialogUpdateCancel' and method 'onClick'");
        target.ivDialogUpdateCancel = Utils.castView(view, R.id.iv_dialog_update_cancel, "field 'ivDialogUpdateCancel'", ImageView.class);
        viewDialogUpdateCancel = view;
        // All five listeners call the same onClick, so the dialog must tell clicks apart by v's
        // id; the debouncing base class drops repeated clicks that arrive before the previous one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlDialogUpdateContainer = Utils.findRequiredViewAsType(source, R.id.rl_dialog_update_container, "field 'rlDialogUpdateContainer'", RelativeLayout.class);
        target.llDialogUpdateBigContainer = Utils.findRequiredViewAsType(source, R.id.rl_dialog_update_big_container, "field 'llDialogUpdateBigContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sdv_dialog_update_big, "field 'sdvDialogUpdateBig' and method 'onClick'");
        target.sdvDialogUpdateBig = Utils.castView(view, R.id.sdv_dialog_update_big, "field 'sdvDialogUpdateBig'", SimpleDraweeView.class);
        viewDialogUpdateBig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_dialog_update_bg, "field 'rlBg' and method 'onClick'");
        target.rlBg = Utils.castView(view, R.id.rl_dialog_update_bg, "field 'rlBg'", RelativeLayout.class);
        viewDialogUpdateBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_update_content, "field 'content'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.tv_dialog_update_version, "field 'version'", TextView.class);
        target.ivLeaf = Utils.findRequiredViewAsType(source, R.id.iv_dialog_update_leaf, "field 'ivLeaf'", ImageView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_dialog_update_container, "field 'flContainer'", FrameLayout.class);
        // Bound for its click only: the dialog keeps no field for this view, so the only reference
        // lives here.
        view = Utils.findRequiredView(source, R.id.iv_dialog_update_big_cancel, "method 'onClick'");
        viewDialogUpdateBigCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_update_ok, "method 'onClick'");
        viewDialogUpdateOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once; a second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset so that a repeated call is caught by the check
        // above.
        this.target = null;

        target.ivDialogUpdateCancel = null;
        target.rlDialogUpdateContainer = null;
        target.llDialogUpdateBigContainer = null;
        target.sdvDialogUpdateBig = null;
        target.rlBg = null;
        target.content = null;
        target.version = null;
        target.ivLeaf = null;
        target.flContainer = null;

        // Removing listeners stops the anonymous classes, which capture the dialog, from keeping
        // it reachable through these views.
        viewDialogUpdateCancel.setOnClickListener(null);
        viewDialogUpdateCancel = null;
        viewDialogUpdateBig.setOnClickListener(null);
        viewDialogUpdateBig = null;
        viewDialogUpdateBigCancel.setOnClickListener(null);
        viewDialogUpdateBigCancel = null;
        viewDialogUpdateOk.setOnClickListener(null);
        viewDialogUpdateOk = null;
        viewDialogUpdateBg.setOnClickListener(null);
        viewDialogUpdateBg = null;
    }
}
