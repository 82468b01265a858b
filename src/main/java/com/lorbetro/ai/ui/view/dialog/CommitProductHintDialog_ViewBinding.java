/*
 * Binds the hint dialog's five view fields by id and routes its cancel and OK clicks to
 * onViewClicked. It keeps the two clickable views so unbind can detach their listeners as well as
 * null the fields.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class CommitProductHintDialog_ViewBinding implements Unbinder {
  private CommitProductHintDialog target;

  /**
   * Held only so unbind can remove the listener installed on this view.
   */
  private View cancelView;

  private View okView;

  @UiThread
  public CommitProductHintDialog_ViewBinding(final CommitProductHintDialog target, View source) {
    this.target = target;

    View view;
    target.ivCommitHintKa = Utils.findRequiredViewAsType(source, R.id.iv_commit_hint_ka, "field 'ivCommitHintKa'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v_commit_hint_cancel, "field 'vCommitHintCancel' and method 'onViewClicked'");
    target.vCommitHintCancel = view;
    cancelView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so quick taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_hint_ok, "field 'btnCommitHintOk' and method 'onViewClicked'");
    // The OK view is first found untyped for the listener, then castView checks that it is a
    // Button before assigning the field.
    target.btnCommitHintOk = Utils.castView(view, R.id.btn_commit_hint_ok, "field 'btnCommitHintOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlCommitHintContainer = Utils.findRequiredViewAsType(source, R.id.rl_commit_hint_container, "field 'rlCommitHintContainer'", RelativeLayout.class);
    target.ivCommitHintText = Utils.findRequiredViewAsType(source, R.id.iv_commit_hint_text, "field 'ivCommitHintText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitProductHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommitHintKa = null;
    target.vCommitHintCancel = null;
    target.btnCommitHintOk = null;
    target.rlCommitHintContainer = null;
    target.ivCommitHintText = null;

    // Listeners are cleared so the views no longer call back into the dialog after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
