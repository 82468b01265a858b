/*
 * Looks up the search screen's views by id in a root view and stores them in SearchActivity
 * fields, after first running the base binding with the same target and root. The one-argument
 * constructor uses the activity's window decor view as the root. Every lookup is required: a
 * missing view or a wrong type throws during construction, with the field name in the message.
 * unbind nulls those fields and then unbinds the base.
 */
package com.lorbetro.ai.ui.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.androidlib.widget.ClearEditText;

public class SearchActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rcvSearch = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'rcvSearch'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_edit_text, "field 'etSearch'", ClearEditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_search, "field 'emptyLayout'", EmptyLayout.class);
    target.fbDefaultWords = Utils.findRequiredViewAsType(source, R.id.fb_default_words_search, "field 'fbDefaultWords'", FlexboxLayout.class);
    target.wordsContainer = Utils.findRequiredViewAsType(source, R.id.ll_default_words_container_search, "field 'wordsContainer'", LinearLayout.class);
    target.fbLatestWordsSearch = Utils.findRequiredViewAsType(source, R.id.fb_latest_words_search, "field 'fbLatestWordsSearch'", FlexboxLayout.class);
    target.llRecommendWordsContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_words_container_search, "field 'llRecommendWordsContainer'", LinearLayout.class);
    target.llLatestWordsContainer = Utils.findRequiredViewAsType(source, R.id.ll_latest_words_container_search, "field 'llLatestWordsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.rcvSearch = null;
    target.etSearch = null;
    target.emptyLayout = null;
    target.fbDefaultWords = null;
    target.wordsContainer = null;
    target.fbLatestWordsSearch = null;
    target.llRecommendWordsContainer = null;
    target.llLatestWordsContainer = null;

    super.unbind();
  }
}
