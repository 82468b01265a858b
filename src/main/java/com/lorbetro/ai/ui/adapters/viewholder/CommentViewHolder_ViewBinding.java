/*
 * Fills a CommentViewHolder's fields from its item view and clears them again on unbind. The
 * constructor looks up each id under source. unbind drops the holder reference before anything
 * else, so a second call can be detected.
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

public class CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the only state the binding keeps. It is set in the constructor and becomes null once
   * unbind has run.
   */
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is absent under source or the view found is not of the given class.
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_item_community, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.sdvInnerHead = Utils.findRequiredViewAsType(source, R.id.sdv_inner_head, "field 'sdvInnerHead'", SimpleDraweeView.class);
    target.tvInnerUsername = Utils.findRequiredViewAsType(source, R.id.tv_inner_username, "field 'tvInnerUsername'", TextView.class);
    target.tvInnerTime = Utils.findRequiredViewAsType(source, R.id.tv_inner_time, "field 'tvInnerTime'", TextView.class);
    target.tvInnerContent = Utils.findRequiredViewAsType(source, R.id.tv_inner_content, "field 'tvInnerContent'", TextView.class);
    target.rlInnerComment = Utils.findRequiredViewAsType(source, R.id.rl_inner_comment, "field 'rlInnerComment'", RelativeLayout.class);
    // The separator is stored as a plain View, so findRequiredView checks only that it exists and
    // skips any type check.
    target.viewCommentLine = Utils.findRequiredView(source, R.id.view_inner_comment_line, "field 'viewCommentLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvHead = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvContent = null;
    target.sdvInnerHead = null;
    target.tvInnerUsername = null;
    target.tvInnerTime = null;
    target.tvInnerContent = null;
    target.rlInnerComment = null;
    target.viewCommentLine = null;
  }
}
