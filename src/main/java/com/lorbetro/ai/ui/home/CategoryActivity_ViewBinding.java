/*
 * Connects CategoryActivity's tab bar and pager fields to views in its window, and on unbind
 * clears them before the base binding handles its own views.
 */
package com.lorbetro.ai.ui.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class CategoryActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // With only the activity given, the window's decor view is the root in which both ids are
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tbCategory = Utils.findRequiredViewAsType(source, R.id.tb_category, "field 'tbCategory'", XTabLayout.class);
    target.vpCategory = Utils.findRequiredViewAsType(source, R.id.vp_category, "field 'vpCategory'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCategory = null;
    target.vpCategory = null;

    super.unbind();
  }
}
