/*
 * Looks up the three search-history row views by id and assigns them to the holder's
 * package-private fields. On unbind it nulls them, so the holder drops its view references.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryViewHolder target;

  @UiThread
  public SearchHistoryViewHolder_ViewBinding(SearchHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws an exception that
    // names the field, so the layout and the holder must stay in step.
    target.ivIconHistory = Utils.findRequiredViewAsType(source, R.id.iv_icon_history, "field 'ivIconHistory'", ImageView.class);
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconHistory = null;
    target.tvSearchHistory = null;
    target.ivDeleteHistory = null;
  }
}
