/*
 * Holds the views of one comment row: the poster's avatar, name, time and text, plus a nested
 * block (rlInnerComment) with a second avatar, name, time and text, and a separator view. The
 * constructor binds every field once through ButterKnife. After that, an adapter reads the views
 * through the getters to fill them or hide them.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class CommentViewHolder
        extends RecyclerView.ViewHolder {

    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;

    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.tv_time_item_community)
    TextView tvTime;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.sdv_inner_head)
    SimpleDraweeView sdvInnerHead;

    @BindView(R.id.tv_inner_username)
    TextView tvInnerUsername;

    @BindView(R.id.tv_inner_time)
    TextView tvInnerTime;

    @BindView(R.id.tv_inner_content)
    TextView tvInnerContent;

    @BindView(R.id.rl_inner_comment)
    RelativeLayout rlInnerComment;

    @BindView(R.id.view_inner_comment_line)
    View viewCommentLine;

    public View getViewCommentLine() {
        return viewCommentLine;
    }

    public SimpleDraweeView getSdvHead() {
        return sdvHead;
    }

    public TextView getTvUsername() {
        return tvUsername;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public SimpleDraweeView getSdvInnerHead() {
        return sdvInnerHead;
    }

    public TextView getTvInnerUsername() {
        return tvInnerUsername;
    }

    public TextView getTvInnerTime() {
        return tvInnerTime;
    }

    public TextView getTvInnerContent() {
        return tvInnerContent;
    }

    public RelativeLayout getRlInnerComment() {
        return rlInnerComment;
    }

    public CommentViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind finds CommentViewHolder_ViewBinding by class name and fills all ten
        // fields. Each one is required, so a row layout that lacks any of these ids fails here
        // rather than at first use.
        ButterKnife.bind(this, itemView);
    }
}
