/*
 * The binding class ButterKnife.bind uses for ExitDialog. Its constructor looks up the content
 * text view and four click targets in the inflated dialog view and routes every tap to
 * ExitDialog.onViewClicked. unbind undoes all of it. Each listener is a DebouncingOnClickListener,
 * which ignores further clicks until the main thread runs its re-enable task.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View flContentView;
  private View flContainerView;
  private View confirmView;
  private View cancelView;

  @UiThread
  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException, naming the quoted
    // field or method, when the id is missing, so a renamed id fails here when the dialog is
    // built.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_exit_dialog, "field 'tvContent'", TextView.class);
    // The content frame gets its own listener, so taps inside the dialog are consumed there and
    // never reach the outer container, which dismisses.
    flContentView = Utils.findRequiredView(source, R.id.fl_content_exit_dialog, "method 'onViewClicked'");
    flContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    flContainerView = Utils.findRequiredView(source, R.id.fl_container_exit_dialog, "method 'onViewClicked'");
    flContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.tv_confirm_exit_dialog, "method 'onViewClicked'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel_exit_dialog, "method 'onViewClicked'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // touching views that were already released.
    ExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Dropping each listener releases the anonymous class's reference to the dialog.
    flContentView.setOnClickListener(null);
    flContentView = null;
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
