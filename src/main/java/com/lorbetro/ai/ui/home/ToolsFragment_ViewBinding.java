/*
 * Gives the two scan and two search controls of ToolsFragment debounced click listeners that all
 * call onViewClicked, without storing any view in the fragment; each view is kept here so unbind
 * can remove its listener, and a second unbind throws.
 */
package com.lorbetro.ai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  private View scanIconView;
  private View searchIconView;
  private View scanButtonView;
  private View searchButtonView;

  @UiThread
  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, so all four controls must be present.
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "method 'onViewClicked'");
    scanIconView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click is
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_search, "method 'onViewClicked'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_home_scan, "method 'onViewClicked'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_home_search, "method 'onViewClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    target = null;

    // Listeners are removed so the detached views can no longer call into the fragment.
    scanIconView.setOnClickListener(null);
    scanIconView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
