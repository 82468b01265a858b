/*
 * Fills a CommunitiesViewHolder's twelve fields from its item view and clears them on unbind. It
 * uses optional lookups, so a row layout may omit any of the ids. One binding instance allows one
 * unbind, after which it no longer holds its holder.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class CommunitiesViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings were already
   * cleared.
   */
  private CommunitiesViewHolder target;

  @UiThread
  public CommunitiesViewHolder_ViewBinding(CommunitiesViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is not under source. It still throws if a
    // view with the id has the wrong class, so an id reused for another widget type fails here.
    target.ivHotTopic = Utils.findOptionalViewAsType(source, R.id.iv_hot_topic, "field 'ivHotTopic'", ImageView.class);
    target.tvUsername = Utils.findOptionalViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.llLook = Utils.findOptionalViewAsType(source, R.id.ll_look_item_community, "field 'llLook'", LinearLayout.class);
    target.llComment = Utils.findOptionalViewAsType(source, R.id.ll_comment_item_community, "field 'llComment'", LinearLayout.class);
    // ivHead and ivCommunityImg are typed SimpleDraweeView. The ids sdv_head_item_community and
    // iv_community_img must therefore be Fresco drawee views in every layout that contains them.
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.sdv_head_item_community, "field 'ivHead'", SimpleDraweeView.class);
    target.tvCommunityContent = Utils.findOptionalViewAsType(source, R.id.tv_community_content_item_community, "field 'tvCommunityContent'", TextView.class);
    target.ivCommunityImg = Utils.findOptionalViewAsType(source, R.id.iv_community_img, "field 'ivCommunityImg'", SimpleDraweeView.class);
    target.rlContent = Utils.findOptionalViewAsType(source, R.id.rl_content_item_community, "field 'rlContent'", RelativeLayout.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time_item_community, "field 'tvTime'", TextView.class);
    target.tvLook = Utils.findOptionalViewAsType(source, R.id.tv_look_item_community, "field 'tvLook'", TextView.class);
    target.tvComment = Utils.findOptionalViewAsType(source, R.id.tv_comment_item_community, "field 'tvComment'", TextView.class);
    target.tvProductLabel = Utils.findOptionalViewAsType(source, R.id.tv_product_community_item, "field 'tvProductLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitiesViewHolder target = this.target;
    // Clearing twice is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHotTopic = null;
    target.tvUsername = null;
    target.llLook = null;
    target.llComment = null;
    target.ivHead = null;
    target.tvCommunityContent = null;
    target.ivCommunityImg = null;
    target.rlContent = null;
    target.tvTime = null;
    target.tvLook = null;
    target.tvComment = null;
    target.tvProductLabel = null;
  }
}
