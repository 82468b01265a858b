/*
 * Connects the dialog's views to its field and click handler, and later disconnects them. The
 * one-argument constructor searches the dialog window's decor view. The two-argument one finds
 * three required views by id, stores the "go on" view in the dialog's field, and gives each view a
 * listener that forwards to the dialog's onClick. unbind clears the field, the listeners and the
 * held views, and can run only once.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class BottomUpdateNotifyWifiDialog_ViewBinding implements Unbinder {
    private BottomUpdateNotifyWifiDialog target;

    private View viewGoon;
    private View viewWifi;
    private View viewCancel;

    @UiThread
    public BottomUpdateNotifyWifiDialog_ViewBinding(BottomUpdateNotifyWifiDialog target) {
        // The decor view is the root of the dialog window, so the content must already be set;
        // onCreate calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomUpdateNotifyWifiDialog_ViewBinding(final BottomUpdateNotifyWifiDialog target, View source) {
        this.target = target;

        View view;
        // If the id is absent this throws, and the description string names the field and method
        // in the error message.
        view = Utils.findRequiredView(source, R.id.tv_dialog_bottom_update_goon, "field 'tvDialogBottomUpdateGoon' and method 'onClick'");
        target.tvDialogBottomUpdateGoon = Utils.castView(view, R.id.tv_dialog_bottom_update_goon, "field 'tvDialogBottomUpdateGoon'", TextView.class);
        // Kept only so unbind can remove the listener later.
        viewGoon = view;
        // The debouncing listener drops taps that come in quick succession, so one burst of taps
        // starts at most one download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The wifi and cancel views have no field in the dialog; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.tv_dialog_bottom_update_wifi, "method 'onClick'");
        viewWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_bottom_update_cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomUpdateNotifyWifiDialog target = this.target;
        // target is set to null on the first call, so a second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogBottomUpdateGoon = null;

        // Removing the listeners frees the anonymous classes, which each hold a reference to the
        // dialog.
        viewGoon.setOnClickListener(null);
        viewGoon = null;
        viewWifi.setOnClickListener(null);
        viewWifi = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
