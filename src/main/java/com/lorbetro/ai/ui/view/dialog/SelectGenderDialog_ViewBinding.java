/*
 * The binding for SelectGenderDialog. It wires the two choice views to onViewClicked through
 * debouncing listeners and assigns no fields on the dialog, so unbind only detaches the listeners.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class SelectGenderDialog_ViewBinding implements Unbinder {
  private SelectGenderDialog target;

  private View manView;
  private View womanView;

  @UiThread
  public SelectGenderDialog_ViewBinding(SelectGenderDialog target) {
    // With no explicit source, it searches the dialog window's decor view, which holds the choices
    // only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGenderDialog_ViewBinding(final SelectGenderDialog target, View source) {
    this.target = target;

    manView = Utils.findRequiredView(source, R.id.tv_man_gender_dialog, "method 'onViewClicked'");
    manView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    womanView = Utils.findRequiredView(source, R.id.tv_woman_gender_dialog, "method 'onViewClicked'");
    womanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    // Here the field is nulled directly without a local copy; a second call still throws because
    // target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
  }
}
