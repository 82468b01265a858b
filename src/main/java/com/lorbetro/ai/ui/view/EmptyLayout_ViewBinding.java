/*
 * ButterKnife binding for EmptyLayout: it looks up the two ViewStub fields by id from a source
 * view, throws if either is missing or of another type, and sets both fields to null on unbind.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class EmptyLayout_ViewBinding implements Unbinder {
  private EmptyLayout target;

  @UiThread
  public EmptyLayout_ViewBinding(EmptyLayout target) {
    // Uses the layout itself as the view to search.
    this(target, target);
  }

  @UiThread
  public EmptyLayout_ViewBinding(EmptyLayout target, View source) {
    this.target = target;

    target.viewStubNointernet = Utils.findRequiredViewAsType(source, R.id.view_stub_nointernet, "field 'viewStubNointernet'", ViewStub.class);
    target.viewstubEmpty = Utils.findRequiredViewAsType(source, R.id.viewstub_empty, "field 'viewstubEmpty'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyLayout target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStubNointernet = null;
    target.viewstubEmpty = null;
  }
}
