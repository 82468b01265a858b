/*
 * Assigns ImageTextViewLayout's four annotated fields from the views with the matching ids under
 * source. unbind nulls them and detaches this binding from the target. Each lookup fails at
 * construction if its id is absent or its view has the wrong type. This makes a layout mismatch
 * appear when the view is built, not later when a field is used.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class ImageTextViewLayout_ViewBinding implements Unbinder {
  private ImageTextViewLayout target;

  @UiThread
  public ImageTextViewLayout_ViewBinding(ImageTextViewLayout target) {
    // The layout itself is the root that is searched.
    this(target, target);
  }

  @UiThread
  public ImageTextViewLayout_ViewBinding(ImageTextViewLayout target, View source) {
    this.target = target;

    target.ivLlBtnIcon = Utils.findRequiredViewAsType(source, R.id.iv_ll_btn_icon, "field 'ivLlBtnIcon'", ImageView.class);
    target.tvLlBtnTitle = Utils.findRequiredViewAsType(source, R.id.tv_ll_btn_title, "field 'tvLlBtnTitle'", TextView.class);
    target.tvLlBtnRedBubbleCount = Utils.findRequiredViewAsType(source, R.id.tv_ll_btn_red_bubble_count, "field 'tvLlBtnRedBubbleCount'", TextView.class);
    target.tvLlBtnItemCount = Utils.findRequiredViewAsType(source, R.id.tv_ll_btn_item_count, "field 'tvLlBtnItemCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTextViewLayout target = this.target;
    // Calling unbind twice fails, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLlBtnIcon = null;
    target.tvLlBtnTitle = null;
    target.tvLlBtnRedBubbleCount = null;
    target.tvLlBtnItemCount = null;
  }
}
