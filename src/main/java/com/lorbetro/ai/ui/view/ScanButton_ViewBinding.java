/*
 * Binds ScanButton's animated drawee view and icon view by id, and clears them on unbind. Lookups
 * fail fast when an id is missing or the view has the wrong class. A second unbind throws.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class ScanButton_ViewBinding  implements Unbinder{

    private ScanButton target;

    @UiThread
    public ScanButton_ViewBinding(ScanButton target)
    {
        this(target, target);
    }

    /**
     * The source can differ from the target; ScanButton passes its inflated root, which is itself.
     */
    @UiThread
    public ScanButton_ViewBinding(ScanButton target, View source)
    {
        this.target = target;

        target.sdvScanAnimation = Utils.findRequiredViewAsType(source, R.id.iv_scan_animation, "field 'sdvScanAnimation'", SimpleDraweeView.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_home_scan, "field 'ivScan'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // The local copy lets the fields be cleared after this.target is nulled, so the binding is
        // spent even though fields are nulled afterwards.
        ScanButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvScanAnimation = null;
        target.ivScan = null;
    }
}
