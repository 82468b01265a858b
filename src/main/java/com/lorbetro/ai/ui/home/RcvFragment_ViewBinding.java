/*
 * Binds RcvFragment's grid field to the rcv_search view found under the given root, and unbind
 * clears it again.
 */
package com.lorbetro.ai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class RcvFragment_ViewBinding implements Unbinder {
  private RcvFragment target;

  @UiThread
  public RcvFragment_ViewBinding(RcvFragment target, View source) {
    this.target = target;

    target.rcvCategory = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'rcvCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCategory = null;
  }
}
