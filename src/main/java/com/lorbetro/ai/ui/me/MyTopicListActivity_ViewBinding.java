/*
 * Butter Knife binding for MyTopicListActivity: the constructor finds the list, swipe layout and
 * empty layout by id in a root view and writes them into the activity's fields, and unbind clears
 * those fields again.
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

public class MyTopicListActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private MyTopicListActivity target;

  @UiThread
  public MyTopicListActivity_ViewBinding(MyTopicListActivity target) {
    // This form binds against the window's decor view, so the content layout must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTopicListActivity_ViewBinding(MyTopicListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rcvMineTopic = Utils.findRequiredViewAsType(source, R.id.rcv_mine_topic, "field 'rcvMineTopic'", RecyclerView.class);
    target.srlRefreshMineTopic = Utils.findRequiredViewAsType(source, R.id.srl_refresh_mine_topic, "field 'srlRefreshMineTopic'", SwipeRefreshLayout.class);
    target.emptyLayoutTopic = Utils.findRequiredViewAsType(source, R.id.empty_layout_topic, "field 'emptyLayoutTopic'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    MyTopicListActivity target = this.target;
    // A second unbind throws because the first one nulls target; the local copy lets the fields be
    // cleared afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMineTopic = null;
    target.srlRefreshMineTopic = null;
    target.emptyLayoutTopic = null;

    super.unbind();
  }
}
