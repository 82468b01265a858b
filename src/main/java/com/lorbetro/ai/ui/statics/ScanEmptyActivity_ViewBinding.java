/*
 * Binds two buttons of ScanEmptyActivity. btn_search_scan_empt is both stored in scanButton and
 * wired to onViewClicked, while btn_commit_test_scan_empt is only wired. Each listener passes the
 * clicked view through, and the activity switches on its id. unbind clears the field and both
 * listeners.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.ScanButton;

public class ScanEmptyActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private ScanEmptyActivity target;

  private View searchButtonView;

  private View commitButtonView;

  @UiThread
  public ScanEmptyActivity_ViewBinding(ScanEmptyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanEmptyActivity_ViewBinding(final ScanEmptyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_search_scan_empt, "field 'scanButton' and method 'onViewClicked'");
    // castView checks that the view already found is a ScanButton, so one lookup serves both the
    // field and the listener.
    target.scanButton = Utils.castView(view, R.id.btn_search_scan_empt, "field 'scanButton'", ScanButton.class);
    // Kept apart from target.scanButton so unbind can still detach the listener after that field
    // is cleared.
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so getId() in the handler returns btn_search_scan_empt
        // for this listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_test_scan_empt, "method 'onViewClicked'");
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanEmptyActivity target = this.target;
    // this.target is nulled right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanButton = null;

    // Both listeners are removed so that neither keeps the activity reachable.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;

    super.unbind();
  }
}
