/*
 * Holds the views of one community list row: author avatar and name, post text and image, time,
 * view and comment counters with their containers, a hot-topic marker and a product label. Every
 * field is @Nullable, so this one holder class can serve row layouts that contain only some of
 * these ids. Views that are absent stay null.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class CommunitiesViewHolder
        extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.sdv_head_item_community)
    SimpleDraweeView ivHead;

    @Nullable
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @Nullable
    @BindView(R.id.tv_community_content_item_community)
    TextView tvCommunityContent;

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
    @BindView(R.id.iv_community_img)
    SimpleDraweeView ivCommunityImg;

    @Nullable
    @BindView(R.id.ll_look_item_community)
    LinearLayout llLook;

    @Nullable
    @BindView(R.id.ll_comment_item_community)
    LinearLayout llComment;

    @Nullable
    @BindView(R.id.rl_content_item_community)
    RelativeLayout rlContent;

    @Nullable
    @BindView(R.id.iv_hot_topic)
    ImageView ivHotTopic;

    @Nullable @BindView(R.id.tv_product_community_item)
    TextView tvProductLabel;


    public CommunitiesViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind runs CommunitiesViewHolder_ViewBinding. It sets each field to the view
        // with that id, or to null when the item layout lacks it, and throws nothing for a missing
        // id.
        ButterKnife.bind(this, itemView);
    }

    /**
     * These getters hand back the fields unchanged, so any of them may return null. Callers must
     * check the result before touching the view.
     */
    public ImageView getIvHotTopic() {
        return ivHotTopic;
    }

    public TextView getTvUsername() {
        return tvUsername;
    }

    public LinearLayout getLlLook() {
        return llLook;
    }

    public LinearLayout getLlComment() {
        return llComment;
    }

    public SimpleDraweeView getIvHead() {
        return ivHead;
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
