/*
 * Binds the scan-recommendation screen's five views onto the activity after the base activity
 * binding has bound its own, and clears them in reverse order on unbind.
 */
package com.lorbetro.ai.ui.barcode;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class ScanRecommendActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private ScanRecommendActivity target;

  @UiThread
  public ScanRecommendActivity_ViewBinding(ScanRecommendActivity target) {
    // With no source given, the window's decor view is used, so lookups search the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanRecommendActivity_ViewBinding(ScanRecommendActivity target, View source) {
    super(target, source);

    this.target = target;

    // All lookups are required and throw an exception naming the field if the layout lacks the id
    // or holds another view type there.
    target.clButtonTice = Utils.findRequiredViewAsType(source, R.id.cl_button_totice, "field 'clButtonTice'", ConstraintLayout.class);
    target.tvScanRcmdBarcode = Utils.findRequiredViewAsType(source, R.id.tv_scan_rcmd_barcode, "field 'tvScanRcmdBarcode'", TextView.class);
    target.tvScanRcmdTitle = Utils.findRequiredViewAsType(source, R.id.tv_scan_rcmd_title, "field 'tvScanRcmdTitle'", TextView.class);
    target.rcvScanRcmd = Utils.findRequiredViewAsType(source, R.id.rcv_scan_rcmd, "field 'rcvScanRcmd'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scan_rcmd, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ScanRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running the base unbind
    // twice.
    this.target = null;

    target.clButtonTice = null;
    target.tvScanRcmdBarcode = null;
    target.tvScanRcmdTitle = null;
    target.rcvScanRcmd = null;
    target.nestedScrollView = null;

    // The base binding is unbound last, after this class's fields are nulled.
    super.unbind();
  }
}
