/*
 * Holds the picture view and an optional background view of one gallery item.
 * GalleryViewHolder_ViewBinding fills them when the constructor calls ButterKnife.bind.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

import javax.annotation.Nullable;

/**
 * 图库 ViewHolder
 */

public class GalleryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.sdv_product_picture)
    public SimpleDraweeView sdvProductPicture;

    /**
     * This field is null when the item layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.v_product_picture)
    public View vBg;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
