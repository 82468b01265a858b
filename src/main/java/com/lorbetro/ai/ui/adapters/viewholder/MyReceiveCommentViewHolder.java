/*
 * Exposes the views of one received-comment row through getters. These are the avatar, username,
 * time and content of the comment, a conversation icon, and a nested block in rlInnerComment with
 * its own username, time and content. The package-private fields are filled by
 * MyReceiveCommentViewHolder_ViewBinding when the constructor calls ButterKnife.bind.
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

public class MyReceiveCommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.sdv_my_comment_head)
    SimpleDraweeView sdvMyCommentHead;
    @BindView(R.id.tv_my_comment_username)
    TextView tvMyCommentUsername;
    @BindView(R.id.tv_my_comment_time)
    TextView tvMyCommentTime;
    @BindView(R.id.tv_my_comment_content)
    TextView tvMyCommentContent;
    /**
     * Declared as a plain View rather than an ImageView, so the binding uses an untyped lookup and
     * accepts any view class under this id.
     */
    @BindView(R.id.iv_my_comment_conversation)
    View ivMyCommentConversation;
    /**
     * This field and the next two belong to the nested block held in rlInnerComment. All nine
     * views are required, so that block must exist in the layout.
     */
    @BindView(R.id.tv_my_comment_inner_username)
    TextView tvMyCommentInnerUsername;
    @BindView(R.id.tv_my_comment_inner_time)
    TextView tvMyCommentInnerTime;
    @BindView(R.id.tv_my_comment_inner_content)
    TextView tvMyCommentInnerContent;
    @BindView(R.id.rl_inner_comment)
    RelativeLayout rlInnerComment;

    public SimpleDraweeView getSdvMyCommentHead() {
        return sdvMyCommentHead;
    }

    public TextView getTvMyCommentUsername() {
        return tvMyCommentUsername;
    }

    public TextView getTvMyCommentTime() {
        return tvMyCommentTime;
    }

    public TextView getTvMyCommentContent() {
        return tvMyCommentContent;
    }

    public View getIvMyCommentConversation() {
        return ivMyCommentConversation;//注意：聊天图标view
    }

    public TextView getTvMyCommentInnerUsername() {
        return tvMyCommentInnerUsername;
    }

    public TextView getTvMyCommentInnerTime() {
        return tvMyCommentInnerTime;
    }

    public TextView getTvMyCommentInnerContent() {
        return tvMyCommentInnerContent;
    }

    public RelativeLayout getRlInnerComment() {
        return rlInnerComment;//注意：内嵌的回复
    }

    public MyReceiveCommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
