/*
 * Connects CommunityFragment's annotated fields and its click handler to views found under a given
 * root view, and undoes this in unbind(). The two toolbar views are optional and stay null when
 * the layout lacks those ids. The other three are required, and a missing one makes the lookup
 * throw. The clickable image view is kept in wantTucaoView so that unbind can remove its listener.
 */
package com.lorbetro.ai.ui.communite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;
  
  private View wantTucaoView;
  
  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;
    
    View view;
    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.etToolbarSearch = Utils.findOptionalViewAsType(source, R.id.toolbar_edit_text, "field 'etToolbarSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_want_tucao, "field 'iv_want_tucao' and method 'onViewClicked'");
    target.iv_want_tucao = Utils.castView(view, R.id.iv_want_tucao, "field 'iv_want_tucao'", ImageView.class);
    wantTucaoView = view;
    // The debouncing listener filters rapid repeated taps, so one double tap does not open the
    // new-topic screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rcvCommunities = Utils.findRequiredViewAsType(source, R.id.rcv_communities, "field 'rcvCommunities'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_community, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvToolbarTitle = null;
    target.etToolbarSearch = null;
    target.iv_want_tucao = null;
    target.rcvCommunities = null;
    target.swipeRefreshLayout = null;
    
    wantTucaoView.setOnClickListener(null);
    wantTucaoView = null;
  }
}
