/*
 * Binds the search-association row's text view onto its view holder and clears it again on unbind,
 * following ButterKnife's Unbinder pattern. The constructor must run on the UI thread, with the
 * inflated row as the source.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class SearchAssociationViewHolder_ViewBinding implements Unbinder {
  private SearchAssociationViewHolder target;

  @UiThread
  public SearchAssociationViewHolder_ViewBinding(SearchAssociationViewHolder target, View source) {
    this.target = target;

    target.tvSearchAssociation = Utils.findRequiredViewAsType(source, R.id.tv_search_association, "field 'tvSearchAssociation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAssociationViewHolder target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchAssociation = null;
  }
}
