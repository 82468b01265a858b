/*
 * Connects the fragment's layout views to its annotated fields: the constructor looks up each
 * required view by id and type and assigns it, and unbind sets those fields back to null and
 * forgets the target.
 */
package com.lorbetro.ai.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.view.EmptyLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'viewPager'", ViewPager.class);
    target.tbSearch = Utils.findRequiredViewAsType(source, R.id.tb_search, "field 'tbSearch'", XTabLayout.class);
    target.viewTopSplit = Utils.findRequiredView(source, R.id.view_top_split, "field 'viewTopSplit'");
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_search, "field 'emptyLayout'", EmptyLayout.class);
    target.ivCloseRatingExplain = Utils.findRequiredViewAsType(source, R.id.tv_click_to_rating, "field 'ivCloseRatingExplain'", ImageView.class);
    target.flRatingExplain = Utils.findRequiredViewAsType(source, R.id.ll_click_to_rating_explain, "field 'flRatingExplain'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_search_fragment, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tbSearch = null;
    target.viewTopSplit = null;
    target.emptyLayout = null;
    target.ivCloseRatingExplain = null;
    target.flRatingExplain = null;
    target.llContainer = null;
  }
}
