/*
 * Assigns IngredientsCardView's four annotated fields from the item's views by id, and nulls them
 * on unbind. A second unbind call fails.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class IngredientsCardView_ViewBinding implements Unbinder {
  private IngredientsCardView target;

  @UiThread
  public IngredientsCardView_ViewBinding(IngredientsCardView target) {
    // The card itself is searched as the root.
    this(target, target);
  }

  @UiThread
  public IngredientsCardView_ViewBinding(IngredientsCardView target, View source) {
    this.target = target;

    // The lookup fails if the view under this id is not a FixedTextView.
    target.ftvIngredients = Utils.findRequiredViewAsType(source, R.id.ftv_item_ingredients, "field 'ftvIngredients'", FixedTextView.class);
    target.tvItemIngredientsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_item_ingredients_describe, "field 'tvItemIngredientsDescribe'", TextView.class);
    target.tvItemIngredientsRating = Utils.findRequiredViewAsType(source, R.id.tv_item_ingredients_rating, "field 'tvItemIngredientsRating'", TextView.class);
    // findRequiredView skips the type check here, since the field is a plain View.
    target.mask = Utils.findRequiredView(source, R.id.v_item_ingredients_cover, "field 'mask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IngredientsCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ftvIngredients = null;
    target.tvItemIngredientsDescribe = null;
    target.tvItemIngredientsRating = null;
    target.mask = null;
  }
}
