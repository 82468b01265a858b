/*
 * A bottom-sheet dialog with two choices that reports the tapped one to an optional listener as a
 * code string and then closes.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbetro.ai.R;

public class SelectGenderDialog extends BottomSheetDialog {

  private OnGenderSelectListener listener;

  public SelectGenderDialog(@NonNull Context context) {
    super(context);

    setCancelable(true);
    // The content must be set before ButterKnife.bind, which searches the dialog window's decor
    // view; binding earlier would not find the two ids and would throw.
    setContentView(R.layout.dialog_select_gender);

    ButterKnife.bind(this);
  }

  @OnClick({R.id.tv_man_gender_dialog, R.id.tv_woman_gender_dialog})
  public void onViewClicked(View view) {
    // The man id reports "1" and the woman id "2"; the sheet dismisses even when no listener is
    // set.
    if (listener != null){
      switch (view.getId()){
        case R.id.tv_man_gender_dialog:
          listener.onGenderSelected("1");
          break;
        case R.id.tv_woman_gender_dialog:
          listener.onGenderSelected("2");
          break;
      }
    }
    dismiss();
  }

  public void setListener(OnGenderSelectListener listener) {
    this.listener = listener;
  }

  public interface OnGenderSelectListener{
    void onGenderSelected(String gender);
  }
}
