/*
 * Connects PublishDialogFragment to its views and events. The input field gets a TextWatcher that
 * forwards each change to the target's onTextChanged. The submit view gets a debouncing click
 * listener that calls onPublishClick. The counter prompt and container are assigned as plain
 * fields. The binding keeps the input and submit views so unbind can remove exactly the listeners
 * it added, then clears every field. After unbind, edits and clicks no longer reach the dialog.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class PublishDialogFragment_ViewBinding implements Unbinder {
  private PublishDialogFragment target;

  /**
   * Held only so unbind can detach the watcher and click listener from the same view objects.
   */
  private View etInputView;
  private TextWatcher etInputTextWatcher;
  private View tv_publish_submit;

  @UiThread
  public PublishDialogFragment_ViewBinding(final PublishDialogFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method. It appears in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.et_dialog_publish_input, "field 'et_input' and method 'onTextChanged'");
    target.et_input = Utils.castView(view, R.id.et_dialog_publish_input, "field 'et_input'", EditText.class);
    etInputView = view;
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded. It fires for typing and also for setText calls, such as
        // restoring or clearing the draft.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_dialog_publish_submit, "field 'tv_publish_submit' and method 'onPublishClick'");
    target.tv_publish_submit = Utils.castView(view, R.id.tv_dialog_publish_submit, "field 'tv_publish_submit'", TextView.class);
    tv_publish_submit = view;
    // DebouncingOnClickListener ignores a click that follows another before it re-enables on the
    // main thread, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    target.tvCommentPrompt = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_prompt, "field 'tvCommentPrompt'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.rl_dialog_publish_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDialogFragment target = this.target;
    // A second unbind call fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.tv_publish_submit = null;
    target.tvCommentPrompt = null;
    target.container = null;

    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    // Removing the click listener stops a later tap from calling onPublishClick on a dialog whose
    // fields are now null.
    tv_publish_submit.setOnClickListener(null);
    tv_publish_submit = null;
  }
}
