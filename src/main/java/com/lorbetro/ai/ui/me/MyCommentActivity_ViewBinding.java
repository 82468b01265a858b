/*
 * Links MyCommentActivity's tab bar, pager, refresh layout and empty layout to views in its
 * window. On unbind it nulls those four fields before the base binding unbinds.
 */
package com.lorbetro.ai.ui.me;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.EmptyLayout;

public class MyCommentActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private MyCommentActivity target;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    // With only the activity given, the window's decor view is the root in which all four ids are
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is absent or
    // the view has the wrong type, and the quoted field name appears in that error.
    target.tbMyComment = Utils.findRequiredViewAsType(source, R.id.tb_my_comment, "field 'tbMyComment'", XTabLayout.class);
    target.vpMyComments = Utils.findRequiredViewAsType(source, R.id.vp_my_comments, "field 'vpMyComments'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_my_comment_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_comment, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    MyCommentActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMyComment = null;
    target.vpMyComments = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
