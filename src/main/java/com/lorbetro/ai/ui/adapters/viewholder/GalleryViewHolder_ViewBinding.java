/*
 * Fills the picture view of a GalleryViewHolder, which must exist with the given type, and its
 * background view, which may be missing, from the item view. unbind() nulls both fields and throws
 * if it is called a second time.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

/**
 * GalleryViewHolder ButterKnife 绑定
 */

public class GalleryViewHolder_ViewBinding implements Unbinder {
    private GalleryViewHolder target;

    @UiThread
    public GalleryViewHolder_ViewBinding(GalleryViewHolder target, View source) {
        this.target = target;
        target.sdvProductPicture = Utils.findRequiredViewAsType(source,
                R.id.sdv_product_picture,
                "field 'sdvProductPicture'", SimpleDraweeView.class);
        // findViewById returns null rather than throwing, which matches the nullable field.
        target.vBg = source.findViewById(R.id.v_product_picture);
    }

    @CallSuper
    @Override
    public void unbind() {
        GalleryViewHolder t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target reference makes a repeated unbind() fail at the null check.
        target = null;
        t.sdvProductPicture = null;
        t.vBg = null;
    }
}
