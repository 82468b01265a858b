/*
 * ButterKnife-style binding that fills the base activity's toolbar fields from a view tree and
 * clears them again on unbind.
 */
package com.lorbetro.ai.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

/**
 * Binds LorbetroBaseActivity's toolbar views. All three are optional, so a missing id leaves the
 * field null instead of throwing.
 */
public class LorbetroBaseActivity_ViewBinding implements Unbinder {
  private LorbetroBaseActivity activity;

  @UiThread
  public LorbetroBaseActivity_ViewBinding(LorbetroBaseActivity activity) {
    // The one-argument form searches the whole window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LorbetroBaseActivity_ViewBinding(LorbetroBaseActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    activity.etToolbarSearch = Utils.findOptionalViewAsType(source, R.id.toolbar_edit_text, "field 'etToolbarSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LorbetroBaseActivity activity = this.activity;
    // The activity reference also serves as the bound flag, so a second unbind throws instead of
    // nulling the fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
    activity.tvToolbarTitle = null;
    activity.etToolbarSearch = null;
  }
}
