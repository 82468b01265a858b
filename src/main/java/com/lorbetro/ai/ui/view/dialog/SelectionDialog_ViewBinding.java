/*
 * The binding for SelectionDialog. It assigns the row container field and routes taps on the
 * content frame and the outer container to onViewClicked, each through a debouncing listener.
 * unbind reverses this and throws on a second call.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class SelectionDialog_ViewBinding implements Unbinder {
  private SelectionDialog target;

  private View flContentView;
  private View flContainerView;

  @UiThread
  public SelectionDialog_ViewBinding(final SelectionDialog target, View source) {
    this.target = target;

    // This throws at bind time if the id is missing or the view isn't a LinearLayout, so addItem
    // never sees a null container.
    target.llContainerSelectionDialog = Utils.findRequiredViewAsType(source, R.id.ll_container_selection_dialog, "field 'llContainerSelectionDialog'", LinearLayout.class);
    // Because the content frame has its own listener, taps inside it are consumed there and never
    // reach the outer container, which dismisses.
    flContentView = Utils.findRequiredView(source, R.id.fl_content_selection_dialog, "method 'onViewClicked'");
    flContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    flContainerView = Utils.findRequiredView(source, R.id.fl_container_selection_dialog, "method 'onViewClicked'");
    flContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the field before touching any view makes a repeated unbind throw at once.
    SelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainerSelectionDialog = null;

    flContentView.setOnClickListener(null);
    flContentView = null;
    flContainerView.setOnClickListener(null);
    flContainerView = null;
  }
}
