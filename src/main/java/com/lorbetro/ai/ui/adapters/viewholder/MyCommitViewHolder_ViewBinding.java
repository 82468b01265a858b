/*
 * Fills all seven view fields of a MyCommitViewHolder from its row view, each through a required,
 * type-checked lookup, and clears them in unbind(). The holder is kept in target so unbind() knows
 * what to clear. The first unbind() nulls target, and any later call throws IllegalStateException.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

/**
 * MyCommitViewHolder ButterKnife 绑定
 */

public class MyCommitViewHolder_ViewBinding implements Unbinder {
    private MyCommitViewHolder target;

    @UiThread
    public MyCommitViewHolder_ViewBinding(MyCommitViewHolder target, View source) {
        this.target = target;
        // A missing id or wrong view class aborts binding here with an exception naming the field,
        // before the later fields are set.
        target.ivMyTestIsNew = Utils.findRequiredViewAsType(source, R.id.iv_my_test_is_new,
                "field 'ivMyTestIsNew'", ImageView.class);
        target.sdvProduct = Utils.findRequiredViewAsType(source,
                R.id.sdv_product, "field 'sdvProduct'", SimpleDraweeView.class);
        target.tvCommitBarcode = Utils.findRequiredViewAsType(source, R.id.tv_commit_barcode,
                "field 'tvCommitBarcode'", TextView.class);
        target.tvCommitTime = Utils.findRequiredViewAsType(source,
                R.id.tv_commit_time, "field 'tvCommitTime'", TextView.class);
        target.ivTestStatus = Utils.findRequiredViewAsType(source,
                R.id.iv_test_status, "field 'ivTestStatus'", ImageView.class);
        target.tvCommitLookProduct = Utils.findRequiredViewAsType(source, R.id
                .tv_commit_look_product, "field 'tvCommitLookProduct'", TextView.class);
        target.tvCommitFailInfo = Utils.findRequiredViewAsType(source, R.id.tv_commit_fail_info,
                "field 'tvCommitFailInfo'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCommitViewHolder t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so this binding no longer keeps the holder
        // reachable.
        target = null;
        // All seven view references are reset, so the holder no longer points at the views of its
        // row.
        t.ivMyTestIsNew = null;
        t.sdvProduct = null;
        t.tvCommitBarcode = null;
        t.tvCommitTime = null;
        t.ivTestStatus = null;
        t.tvCommitLookProduct = null;
        t.tvCommitFailInfo = null;
    }
}
