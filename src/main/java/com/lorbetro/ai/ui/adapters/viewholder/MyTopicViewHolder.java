/*
 * Exposes the views of one topic row through getters: two LinearLayouts, a RelativeLayout, a
 * SimpleDraweeView and five TextViews. Every field is marked nullable, so ButterKnife binds each
 * one with an optional lookup, and a layout may omit any of them. The binding happens in the
 * constructor through MyTopicViewHolder_ViewBinding.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class MyTopicViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    @BindView(R.id.ll_look_item_community)
    LinearLayout llLook;
    @Nullable
    @BindView(R.id.ll_comment_item_community)
    LinearLayout llComment;
    @Nullable
    @BindView(R.id.tv_community_content_item_community)
    TextView tvCommunityContent;
    @Nullable
    @BindView(R.id.iv_community_img)
    SimpleDraweeView ivCommunityImg;
    /**
     * rlContent has no getter, so it is reachable only from code in this package.
     */
    @Nullable
    @BindView(R.id.rl_content_item_community)
    RelativeLayout rlContent;
    @Nullable
    @BindView(R.id.tv_time_item_community)
    TextView tvTime;
    @Nullable
    @BindView(R.id.tv_look_item_community)
    TextView tvLook;
    @Nullable
    @BindView(R.id.tv_comment_item_community)
    TextView tvComment;


    @Nullable
    @BindView(R.id.tv_product_community_item)
    TextView tvProductLabel;

    /**
     * Callers must null-check what the getters return, because an optional lookup leaves a field
     * null when its id is missing from the inflated layout.
     */
    public MyTopicViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public LinearLayout getLlLook() {
        return llLook;
    }

    public LinearLayout getLlComment() {
        return llComment;
    }

    public TextView getTvCommunityContent() {
        return tvCommunityContent;
    }

    public SimpleDraweeView getIvCommunityImg() {
        return ivCommunityImg;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvLook() {
        return tvLook;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    public TextView getTvProductLabel() {
        return tvProductLabel;
    }
}
