/*
 * Binds MeFragment's layout: the avatar view is stored in sdvHeadMe and made clickable, while the
 * talk, about, feedback and logout items only get click listeners, all five routed through
 * debouncing listeners to the single onViewClicked. Each view is kept in a field so unbind can
 * clear its listener; unbind may run once, since a second call throws.
 */
package com.lorbetro.ai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View sdvHeadView;
  private View talkView;
  private View aboutView;
  private View feedbackView;
  private View logoutView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so all five views must exist in the bound
    // layout.
    view = Utils.findRequiredView(source, R.id.sdv_head_me, "field 'sdvHeadMe' and method 'onViewClicked'");
    target.sdvHeadMe = Utils.castView(view, R.id.sdv_head_me, "field 'sdvHeadMe'", SimpleDraweeView.class);
    sdvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No fragment field receives this view; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.itv_my_talk_me, "method 'onViewClicked'");
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_about_me, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_feedback_me, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout_me, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target first is what makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only sdvHeadMe was assigned on the fragment, so it is the one fragment field reset.
    target.sdvHeadMe = null;

    sdvHeadView.setOnClickListener(null);
    sdvHeadView = null;
    talkView.setOnClickListener(null);
    talkView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
