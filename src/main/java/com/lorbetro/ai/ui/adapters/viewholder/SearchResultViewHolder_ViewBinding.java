/*
 * Sets the four SearchResultViewHolder fields from the row view and nulls them on unbind.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultViewHolder target;

  @UiThread
  public SearchResultViewHolder_ViewBinding(SearchResultViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, throws
    // IllegalStateException during construction, with the field name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_search_title, "field 'titleTv'", TextView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.tv_item_search_brand, "field 'brandTv'", TextView.class);
    target.ivRating = Utils.findRequiredViewAsType(source, R.id.iv_item_search_rating, "field 'ivRating'", ImageView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.sdv_item_search, "field 'simpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its references to the row's views.
    target.titleTv = null;
    target.brandTv = null;
    target.ivRating = null;
    target.simpleDraweeView = null;
  }
}
