/*
 * Connects the feedback layout to FeedbackActivity. It looks up the text box and the submit view
 * and stores them in the activity's fields. It forwards text edits to afterContentTextChange and
 * clicks to onViewClicked, and unbind undoes all of this.
 */
package com.lorbetro.ai.ui.feedback;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private FeedbackActivity target;

  private View etFeedbackView;
  private TextWatcher etFeedbackTextWatcher;
  private View btnCommitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a missing view
    // shows up at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.et_feedback, "field 'etFeedback' and method 'afterContentTextChange'");
    target.etFeedback = Utils.castView(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    etFeedbackView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks stay empty because
    // the activity reacts only after an edit is complete.
    etFeedbackTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterContentTextChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(etFeedbackTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.tv_feedback, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    // The debouncing listener filters a rapid second tap, which helps keep one quick double tap
    // from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.btnCommit = null;

    ((TextView) etFeedbackView).removeTextChangedListener(etFeedbackTextWatcher);
    etFeedbackTextWatcher = null;
    etFeedbackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    super.unbind();
  }
}
