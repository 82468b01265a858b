/*
 * Binds TopicActivity's views and its two click targets, following the ButterKnife binding
 * pattern. The constructor finds each field's view in source by id and casts it, failing if a view
 * is missing or has the wrong type. It also hooks the product-detail link and the bottom comment
 * bar to target.onViewClicked through debounced listeners. unbind reverses all of this: it nulls
 * every bound field, removes both listeners and then lets the superclass clear its own bindings,
 * and a second call throws.
 */
package com.lorbetro.ai.ui.communite;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class TopicActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  /**
   * Cleared by unbind, so null here marks the binding as already released.
   */
  private TopicActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewShowProductDetail;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewBottomComment;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // Uses the window's decor view as the root to search, so every view in the activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    // The superclass binds the base activity's views first.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has another type.
    target.srlRefreshTopic = Utils.findRequiredViewAsType(source, R.id.srl_refresh_topic, "field 'srlRefreshTopic'", SwipeRefreshLayout.class);
    target.sdvTopicImg = Utils.findRequiredViewAsType(source, R.id.sdv_topic_img, "field 'sdvTopicImg'", SimpleDraweeView.class);
    target.tvUserNameTopic = Utils.findRequiredViewAsType(source, R.id.tv_username_topic, "field 'tvUserNameTopic'", TextView.class);
    target.tvContentTopic = Utils.findRequiredViewAsType(source, R.id.tv_content_topic, "field 'tvContentTopic'", TextView.class);
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head_topic, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_topic, "field 'tvTime'", TextView.class);
    target.rcvComments = Utils.findRequiredViewAsType(source, R.id.rcv_comments, "field 'rcvComments'", RecyclerView.class);
    target.sv_topic = Utils.findRequiredViewAsType(source, R.id.sv_topic, "field 'sv_topic'", NestedScrollView.class);
    // Clickable views are first found as a plain View, so the same reference can be cast for the
    // field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_bottom_comment, "field 'rlBottomComment' and method 'onViewClicked'");
    target.rlBottomComment = Utils.castView(view, R.id.rl_bottom_comment, "field 'rlBottomComment'", RelativeLayout.class);
    viewBottomComment = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHintComment = Utils.findRequiredViewAsType(source, R.id.tv_hint_comment, "field 'tvHintComment'", TextView.class);
    target.tvSendTopicComment = Utils.findRequiredViewAsType(source, R.id.tv_send_topic_comment, "field 'tvSendTopicComment'", TextView.class);
    target.tvNewCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_new_comment_count, "field 'tvNewCommentCount'", TextView.class);
    target.tvProductTagTopic = Utils.findRequiredViewAsType(source, R.id.tv_product_tag_topic, "field 'tvProductTagTopic'", TextView.class);
    target.sdvProductTopic = Utils.findRequiredViewAsType(source, R.id.sdv_product_topic, "field 'sdvProductTopic'", SimpleDraweeView.class);
    target.tvProductNameTopic = Utils.findRequiredViewAsType(source, R.id.tv_product_name_topic, "field 'tvProductNameTopic'", TextView.class);
    target.ivRatingTopic = Utils.findRequiredViewAsType(source, R.id.iv_rating_topic, "field 'ivRatingTopic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_product_detail_topic, "field 'tvShowProductDetailTopic' and method 'onViewClicked'");
    target.tvShowProductDetailTopic = Utils.castView(view, R.id.tv_show_product_detail_topic, "field 'tvShowProductDetailTopic'", TextView.class);
    viewShowProductDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlContainerProductInfoTopic = Utils.findRequiredViewAsType(source, R.id.rl_container_product_info_topic, "field 'rlContainerProductInfoTopic'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    // Guards against unbinding twice. The target is cleared before the fields, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefreshTopic = null;
    target.sdvTopicImg = null;
    target.tvUserNameTopic = null;
    target.tvContentTopic = null;
    target.sdvHead = null;
    target.tvTime = null;
    target.rcvComments = null;
    target.sv_topic = null;
    target.rlBottomComment = null;
    target.tvHintComment = null;
    target.tvSendTopicComment = null;
    target.tvNewCommentCount = null;
    target.tvProductTagTopic = null;
    target.sdvProductTopic = null;
    target.tvProductNameTopic = null;
    target.ivRatingTopic = null;
    target.tvShowProductDetailTopic = null;
    target.rlContainerProductInfoTopic = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold a
    // path back to the activity.
    viewBottomComment.setOnClickListener(null);
    viewBottomComment = null;
    viewShowProductDetail.setOnClickListener(null);
    viewShowProductDetail = null;

    // The superclass unbinds last, after this class's own fields.
    super.unbind();
  }
}
