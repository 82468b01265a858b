/*
 * Holds the single required picture view of a product image item.
 * ProductPictureViewHolder_ViewBinding fills it when the constructor calls ButterKnife.bind, and
 * the field is public so adapters can read it directly.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

/**
 * 产品图片 ViewHolder
 */

public class ProductPictureViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.sdv_product_picture)
    public SimpleDraweeView sdvProductPicture;

    public ProductPictureViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
