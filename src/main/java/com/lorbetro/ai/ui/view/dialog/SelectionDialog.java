/*
 * A menu overlay on the activity's window decor view whose rows are added at runtime. Each addItem
 * inflates a text row, colors it with the current text color, attaches the caller's listener and
 * appends it to the container. Tapping outside the content closes the overlay; tapping inside the
 * content frame does nothing.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.androidlib.util.DensityUtil;

public class SelectionDialog {
  private static final int DIALOG_WIDTH = DensityUtil.dpToPx(184.0F);
  private static final int DIALOG_HEIGHT = DensityUtil.dpToPx(183.0F);
  private static final int ITEM_SPACING = DensityUtil.dpToPx(42.0F);

  @BindView(R.id.ll_container_selection_dialog)
  LinearLayout llContainerSelectionDialog;

  private Activity activity;
  private final ViewGroup decorView;
  /**
   * Read when each row is added, so it must be set before those rows; if it is never set it is 0,
   * which is fully transparent.
   */
  private int textColor;
  private View dialogView;

  public SelectionDialog(Activity activity) {
    this.activity = activity;
    decorView = (ViewGroup) activity.getWindow().getDecorView();
    dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_selection, null);
    ButterKnife.bind(this, dialogView);
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void addItem(String title, View.OnClickListener listener) {
    // Inflating against the container without attaching gives the row LinearLayout.LayoutParams,
    // which the margin code below casts to; a null parent would leave it with no layout params.
    TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_dialog_selection, llContainerSelectionDialog, false);
    tv.setText(title);
    tv.setTextColor(textColor);
    // A row tap does not close the overlay by itself; the listener has to call dismiss.
    tv.setOnClickListener(listener);

    // 设置间距
    if (llContainerSelectionDialog.getChildCount() != 0) {
      // Every row after the first gets a top margin of ITEM_SPACING, so three rows get margins 0,
      // ITEM_SPACING and ITEM_SPACING.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
      layoutParams.setMargins(0, ITEM_SPACING, 0, 0);
      tv.setLayoutParams(layoutParams);
    }
    llContainerSelectionDialog.addView(tv);
  }

  public void show() {
    decorView.removeView(dialogView);
    decorView.addView(dialogView);
  }

  public void dismiss() {
    decorView.removeView(dialogView);
  }

  @OnClick({R.id.fl_container_selection_dialog, R.id.fl_content_selection_dialog})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_container_selection_dialog:
        dismiss();
        break;
      case R.id.fl_content_selection_dialog:
        break;
    }
  }
}
