/*
 * Exposes the seven views of one row through getters: two ImageViews, one SimpleDraweeView and
 * four TextViews. ButterKnife fills the package-private fields from MyCommitViewHolder_ViewBinding
 * inside the constructor.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class MyCommitViewHolder extends RecyclerView.ViewHolder {
    /**
     * None of these fields is nullable, so the binding requires every one of these ids in the row
     * layout.
     */
    @BindView(R.id.iv_my_test_is_new)
    ImageView ivMyTestIsNew;
    @BindView(R.id.sdv_product)
    SimpleDraweeView sdvProduct;
    @BindView(R.id.tv_commit_barcode)
    TextView tvCommitBarcode;
    @BindView(R.id.tv_commit_time)
    TextView tvCommitTime;
    @BindView(R.id.iv_test_status)
    ImageView ivTestStatus;
    @BindView(R.id.tv_commit_look_product)
    TextView tvCommitLookProduct;
    @BindView(R.id.tv_commit_fail_info)
    TextView tvCommitFailInfo;

    public ImageView getIvMyTestIsNew() {
        return ivMyTestIsNew;
    }

    public SimpleDraweeView getSdvProduct() {
        return sdvProduct;
    }

    public TextView getTvCommitBarcode() {
        return tvCommitBarcode;
    }

    public TextView getTvCommitTime() {
        return tvCommitTime;
    }

    public ImageView getIvTestStatus() {
        return ivTestStatus;
    }

    public TextView getTvCommitLookProduct() {
        return tvCommitLookProduct;
    }

    public TextView getTvCommitFailInfo() {
        return tvCommitFailInfo;
    }

    /**
     * Binding runs here, so a holder handed to an adapter already has every getter returning its
     * view.
     */
    public MyCommitViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
