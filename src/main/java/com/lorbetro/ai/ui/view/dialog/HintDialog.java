/*
 * A single-button notice overlaid on the activity's window decor view. Callers fill the title and
 * content and call show, and the OK button or dismiss removes it. isShowing reports whether the
 * view is currently a child of the decor view.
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

public class HintDialog {
  private final ViewGroup decorView;
  private View dialogView;

  @BindView(R.id.tv_hint_dialog_title)
  TextView tvTitle;
  @BindView(R.id.tv_hit_dialog_content)
  TextView tvContent;

  public HintDialog(Activity activity) {
    this.decorView = (ViewGroup) activity.getWindow().getDecorView();

    LayoutInflater inflater = LayoutInflater.from(activity);
    dialogView = inflater.inflate(R.layout.dialog_hint, null);
    ButterKnife.bind(this, dialogView);
  }

  /**
   * Nothing in this class hides the title again, so once shown it stays visible on later uses of
   * the same instance.
   */
  public void showTitle(String title) {
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText(title);
  }

  public void setContent(String content) {
    tvContent.setText(content);
  }

  @OnClick({R.id.tv_hint_dialog_ok})
  public void onViewClicked() {
    dismiss();
  }

  public void show() {
    // Removing first avoids adding an already-parented view, which throws, when show is called
    // twice.
    decorView.removeView(dialogView);
    decorView.addView(dialogView);
  }

  public void dismiss() {
    decorView.removeView(dialogView);
  }

  public boolean isShowing() {
    // 存在说明被加入了，简单判断从而判断显示状态。。
    return decorView.indexOfChild(dialogView) != -1;
  }
}
