/*
 * A confirm/cancel overlay that is inflated once and attached directly to the activity's window
 * decor view instead of a Dialog window; show and dismiss add and remove that same view.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbetro.ai.R;

public class ExitDialog {

  private Activity activity;
  private final ViewGroup decorView;
  View.OnClickListener confirmListener;
  View.OnClickListener cancelListener;
  @BindView(R.id.tv_content_exit_dialog)
  TextView tvContent;
  private View dialogView;

  public ExitDialog(Activity activity) {
    this.activity = activity;
    this.decorView = (ViewGroup) activity.getWindow().getDecorView();
    this.dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);
    ButterKnife.bind(this, dialogView);
  }

  public void setContent(String content) {
    tvContent.setText(content);
  }

  public void setConfirmListener(View.OnClickListener listener) {
    this.confirmListener = listener;
  }

  /**
   * Heard when cancel is tapped, before the dialog closes.
   */
  public void setCancelListener(View.OnClickListener listener) {
    this.cancelListener = listener;
  }

  public void show() {
    // Removing first stops a repeated show from adding a view that already has a parent, which
    // throws, and puts the overlay back on top; removeView does nothing if it isn't attached.
    decorView.removeView(dialogView);
    decorView.addView(dialogView);
  }

  public void dismiss() {
    decorView.removeView(dialogView);
  }

  @OnClick({R.id.tv_confirm_exit_dialog, R.id.tv_cancel_exit_dialog, R.id.fl_container_exit_dialog, R.id.fl_content_exit_dialog})
  public void onViewClicked(View view) {
    // A tap on the content frame matches no case and leaves the overlay open, as does confirm;
    // only cancel and the outer container close it.
    switch (view.getId()) {
      case R.id.tv_confirm_exit_dialog:
        if (confirmListener != null)
          confirmListener.onClick(view);
        break;
      case R.id.tv_cancel_exit_dialog:
        if (cancelListener != null)
          cancelListener.onClick(view);
      case R.id.fl_container_exit_dialog:
        dismiss();
        break;
    }
  }
}
