/*
 * Binds GuideActivity's next button to onViewClicked and undoes that in unbind. The one-argument
 * constructor uses the window's decor view as the search root. findRequiredView throws if
 * tv_next_guide is absent from that view tree.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private GuideActivity target;

  private View nextGuideView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next_guide, "method 'onViewClicked'");
    nextGuideView = view;
    // DebouncingOnClickListener limits rapid repeated clicks, so a double tap is less likely to
    // run navigateNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    nextGuideView.setOnClickListener(null);
    nextGuideView = null;

    super.unbind();
  }
}
