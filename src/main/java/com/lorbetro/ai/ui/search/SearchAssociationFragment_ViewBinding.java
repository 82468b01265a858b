/*
 * Wires SearchAssociationFragment's RecyclerView field to the inflated layout and releases it
 * again. findRequiredViewAsType fails if the view is missing or of another type. unbind may run
 * only once: it clears target first and throws on a second call.
 */
package com.lorbetro.ai.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class SearchAssociationFragment_ViewBinding implements Unbinder {
  private SearchAssociationFragment target;

  @UiThread
  public SearchAssociationFragment_ViewBinding(SearchAssociationFragment target, View source) {
    this.target = target;

    target.rcvSearchAssociation = Utils.findRequiredViewAsType(source, R.id.rcv_search_association, "field 'rcvSearchAssociation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAssociationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSearchAssociation = null;
  }
}
