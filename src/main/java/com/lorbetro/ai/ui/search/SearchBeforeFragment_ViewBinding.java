/*
 * Binds SearchBeforeFragment's two flexboxes, history RecyclerView and history container to the
 * layout, and routes clicks on the history container and both word containers to onViewClicked.
 * The click listeners are DebouncingOnClickListener instances, which ignore clicks that arrive in
 * quick succession. The three clickable views are kept in fields so unbind can remove their
 * listeners. unbind clears the fragment's fields and those listeners, and it throws if it is
 * called twice.
 */
package com.lorbetro.ai.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorbetro.ai.R;

public class SearchBeforeFragment_ViewBinding implements Unbinder {
  private SearchBeforeFragment target;

  private View viewSearchHistory;

  private View viewLatestWordsContainer;

  private View viewDefaultWordsContainer;

  @UiThread
  public SearchBeforeFragment_ViewBinding(final SearchBeforeFragment target, View source) {
    this.target = target;

    View view;
    target.fbDefaultWords = Utils.findRequiredViewAsType(source, R.id.fb_default_words_search, "field 'fbDefaultWords'", FlexboxLayout.class);
    target.fbLatestWordsSearch = Utils.findRequiredViewAsType(source, R.id.fb_latest_words_search, "field 'fbLatestWordsSearch'", FlexboxLayout.class);
    target.rcvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rcv_search_history, "field 'rcvSearchHistory'", RecyclerView.class);
    // The history container is both a bound field and a click target, so it is found once and then
    // cast, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_search_history, "field 'llSearchHistory' and method 'onViewClicked'");
    target.llSearchHistory = Utils.castView(view, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    viewSearchHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two word containers have no field in the fragment; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.ll_latest_words_container_search, "method 'onViewClicked'");
    viewLatestWordsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_default_words_container_search, "method 'onViewClicked'");
    viewDefaultWordsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBeforeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.fbDefaultWords = null;
    target.fbLatestWordsSearch = null;
    target.rcvSearchHistory = null;
    target.llSearchHistory = null;

    // Removing the listeners drops their reference to the fragment, so these views no longer call
    // into it.
    viewSearchHistory.setOnClickListener(null);
    viewSearchHistory = null;
    viewLatestWordsContainer.setOnClickListener(null);
    viewLatestWordsContainer = null;
    viewDefaultWordsContainer.setOnClickListener(null);
    viewDefaultWordsContainer = null;
  }
}
