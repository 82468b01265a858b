/*
 * Holds the views of one photo preview cell: a Fresco image view for the preview and a delete
 * icon. Both are public and required, and both are bound once in the constructor through
 * ButterKnife.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class TakePhotoPreviewViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.sdv_preview_cmt_pdct_item) public SimpleDraweeView sdvPreviewCmtPdctItem;
    @BindView(R.id.iv_delete_cmt_pdct_item) public ImageView ivDeleteCmtPdctItem;

    public TakePhotoPreviewViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
