/*
 * Butter Knife binding for MyCommitActivity: the constructor looks up the list, empty layout and
 * swipe layout by id in a root view and writes them into the activity's fields, and unbind sets
 * those fields back to null.
 */
package com.lorbetro.ai.ui.me;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.EmptyLayout;

public class MyCommitActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private MyCommitActivity target;

  @UiThread
  public MyCommitActivity_ViewBinding(MyCommitActivity target) {
    // This form binds against the window's decor view, so the layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommitActivity_ViewBinding(MyCommitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rcvMineCommit = Utils.findRequiredViewAsType(source, R.id.rcv_mine_commit, "field 'rcvMineCommit'", RecyclerView.class);
    target.emptyLayoutCommit = Utils.findRequiredViewAsType(source, R.id.empty_layout_commit, "field 'emptyLayoutCommit'", EmptyLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCommitActivity target = this.target;
    // A second unbind throws because the first one nulls target; the local copy still lets the
    // fields be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMineCommit = null;
    target.emptyLayoutCommit = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
