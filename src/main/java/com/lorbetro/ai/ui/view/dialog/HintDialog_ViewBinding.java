/*
 * The binding ButterKnife.bind uses for HintDialog. It finds the title and content text views and
 * sends OK taps to onViewClicked. That method takes no argument, so the tapped view is dropped.
 * unbind clears these fields and the listener and throws if it is run twice.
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

public class HintDialog_ViewBinding implements Unbinder {
  private HintDialog target;

  private View okView;

  @UiThread
  public HintDialog_ViewBinding(final HintDialog target, View source) {
    this.target = target;

    // A layout missing either id makes this throw IllegalStateException while the dialog is being
    // constructed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint_dialog_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_hit_dialog_content, "field 'tvContent'", TextView.class);
    okView = Utils.findRequiredView(source, R.id.tv_hint_dialog_ok, "method 'onViewClicked'");
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
