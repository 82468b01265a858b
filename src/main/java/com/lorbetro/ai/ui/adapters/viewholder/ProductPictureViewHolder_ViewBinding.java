/*
 * Binds the one picture view of a ProductPictureViewHolder with a required, type-checked lookup
 * that throws if the id is missing or the view is not a SimpleDraweeView. unbind() nulls the field
 * and throws if the bindings were already cleared.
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
 * ProductPictureViewHolder ButterKnife 绑定
 */

public class ProductPictureViewHolder_ViewBinding implements Unbinder {
    private ProductPictureViewHolder target;

    @UiThread
    public ProductPictureViewHolder_ViewBinding(ProductPictureViewHolder target, View source) {
        this.target = target;
        target.sdvProductPicture = Utils.findRequiredViewAsType(source,
                R.id.sdv_product_picture,
                "field 'sdvProductPicture'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductPictureViewHolder t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target marks this binding as used up, which is what the check above relies on.
        target = null;
        t.sdvProductPicture = null;
    }
}
