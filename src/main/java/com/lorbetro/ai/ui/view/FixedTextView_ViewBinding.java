/*
 * Connects FixedTextView's three annotated fields to the views with the matching ids under source,
 * and clears them again on unbind. The fields are package-visible so they can be assigned from
 * here.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class FixedTextView_ViewBinding implements Unbinder {
  private FixedTextView target;

  @UiThread
  public FixedTextView_ViewBinding(FixedTextView target) {
    // Used when the view itself is the root to search.
    this(target, target);
  }

  @UiThread
  public FixedTextView_ViewBinding(FixedTextView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.tvFlex = Utils.findRequiredViewAsType(source, R.id.tv_fixed_text_view_flex, "field 'tvFlex'", TextView.class);
    target.tvFixed = Utils.findRequiredViewAsType(source, R.id.tv_fixed_text_view_fixed, "field 'tvFixed'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_normal_ingredients_name_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixedTextView target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlex = null;
    target.tvFixed = null;
    target.llContainer = null;
  }
}
