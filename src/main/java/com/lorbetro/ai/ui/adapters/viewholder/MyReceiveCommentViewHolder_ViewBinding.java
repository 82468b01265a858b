/*
 * Binds all nine view fields of a MyReceiveCommentViewHolder from its row view with required
 * lookups and clears them in unbind(). Eight of the lookups are type-checked. The conversation
 * icon uses an untyped lookup because its field is a plain View. The holder stays in target until
 * unbind(), which may run only once.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

/**
 * MyReceiveCommentViewHolder ButterKnife 绑定
 */

public class MyReceiveCommentViewHolder_ViewBinding implements Unbinder {
    private MyReceiveCommentViewHolder target;

    @UiThread
    public MyReceiveCommentViewHolder_ViewBinding(MyReceiveCommentViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws when its id is absent or, for typed lookups, when the view
        // is not of the given class. The quoted field name identifies which lookup failed.
        target.sdvMyCommentHead = Utils.findRequiredViewAsType(source,
                R.id.sdv_my_comment_head, "field 'sdvMyCommentHead'", SimpleDraweeView.class);
        target.tvMyCommentUsername = Utils.findRequiredViewAsType(source, R.id
                .tv_my_comment_username, "field 'tvMyCommentUsername'", TextView.class);
        target.tvMyCommentTime = Utils.findRequiredViewAsType(source,
                R.id.tv_my_comment_time, "field 'tvMyCommentTime'", TextView.class);
        target.tvMyCommentContent = Utils.findRequiredViewAsType(source, R.id
                .tv_my_comment_content, "field 'tvMyCommentContent'", TextView.class);
        // findRequiredView checks only that the view is present and does no cast, because the
        // field is declared as View.
        target.ivMyCommentConversation = Utils.findRequiredView(source,
                R.id.iv_my_comment_conversation, "field 'ivMyCommentConversation'");
        target.tvMyCommentInnerUsername = Utils.findRequiredViewAsType(source, R.id
                .tv_my_comment_inner_username, "field 'tvMyCommentInnerUsername'", TextView.class);
        target.tvMyCommentInnerTime = Utils.findRequiredViewAsType(source, R.id
                .tv_my_comment_inner_time, "field 'tvMyCommentInnerTime'", TextView.class);
        target.tvMyCommentInnerContent = Utils.findRequiredViewAsType(source, R.id
                .tv_my_comment_inner_content, "field 'tvMyCommentInnerContent'", TextView.class);
        target.rlInnerComment = Utils.findRequiredViewAsType(source,
                R.id.rl_inner_comment, "field 'rlInnerComment'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyReceiveCommentViewHolder t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, another unbind() throws at the check above instead of doing
        // nothing.
        target = null;
        t.sdvMyCommentHead = null;
        t.tvMyCommentUsername = null;
        t.tvMyCommentTime = null;
        t.tvMyCommentContent = null;
        t.ivMyCommentConversation = null;
        t.tvMyCommentInnerUsername = null;
        t.tvMyCommentInnerTime = null;
        t.tvMyCommentInnerContent = null;
        t.rlInnerComment = null;
    }
}
