/*
 * ButterKnife binding that finds four views in the activity's layout and assigns them to its
 * fields, after LorbetroBaseActivity_ViewBinding binds its own. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. unbind nulls the
 * fields and then calls the superclass, and a second unbind throws IllegalStateException.
 */
package com.lorbetro.ai.ui.communite;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.EmptyLayout;

public class TopicListActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.rcvMineTopic = Utils.findRequiredViewAsType(source, R.id.rcv_mine_topic, "field 'rcvMineTopic'", RecyclerView.class);
    target.srlRefreshMineTopic = Utils.findRequiredViewAsType(source, R.id.srl_refresh_mine_topic, "field 'srlRefreshMineTopic'", SwipeRefreshLayout.class);
    target.flContainerToolbar = Utils.findRequiredViewAsType(source, R.id.fl_container_toolbar, "field 'flContainerToolbar'", FrameLayout.class);
    target.emptyLayoutTopic = Utils.findRequiredViewAsType(source, R.id.empty_layout_topic, "field 'emptyLayoutTopic'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    TopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMineTopic = null;
    target.srlRefreshMineTopic = null;
    target.flContainerToolbar = null;
    target.emptyLayoutTopic = null;

    super.unbind();
  }
}
