/*
 * Fills an IngredientsViewHolder's optional fields from its item view and clears them on unbind. A
 * missing id leaves its field null.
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
import com.lorbetro.ai.ui.view.FixedTextView;

public class IngredientsViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private IngredientsViewHolder target;

  @UiThread
  public IngredientsViewHolder_ViewBinding(IngredientsViewHolder target, View source) {
    this.target = target;

    target.tvTotalCount = Utils.findOptionalViewAsType(source, R.id.tv_item_total_ingredients, "field 'tvTotalCount'", TextView.class);
    target.ftvNormalIngredient = Utils.findOptionalViewAsType(source, R.id.ftv_item_normal_ingredients, "field 'ftvNormalIngredient'", FixedTextView.class);
    target.ivNormalIcon = Utils.findOptionalViewAsType(source, R.id.iv_item_normal_ingredient, "field 'ivNormalIcon'", ImageView.class);
    target.tvNormalDesc = Utils.findOptionalViewAsType(source, R.id.tv_item_normal_desc, "field 'tvNormalDesc'", TextView.class);
    target.tvShowAll = Utils.findOptionalViewAsType(source, R.id.tv_product_detail_show_all, "field 'tvShowAll'", TextView.class);
    // mask is declared as a plain View, so a direct findViewById is used: it returns null if the
    // id is absent and does no type check. IngredientsViewHolder may replace this value right
    // after binding when its item view is an IngredientsCardView.
    target.mask = source.findViewById(R.id.v_item_ingredients_cover);
    target.tvBottomDesc = Utils.findOptionalViewAsType(source, R.id.tv_bottom_desc_product_detail, "field 'tvBottomDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IngredientsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.ftvNormalIngredient = null;
    target.ivNormalIcon = null;
    target.tvNormalDesc = null;
    target.tvShowAll = null;
    // Only the bound fields are cleared here. cardView is not touched and keeps its reference.
    target.mask = null;
    target.tvBottomDesc = null;
  }
}
