/*
 * Builds the screen shown before a query. It holds a set of default keywords, a set of latest
 * words in which hot ones are styled differently, and a list of past searches that can be tapped
 * or deleted. Data comes from the injected presenter, which calls back through addDefaultWord,
 * addLatestWord, setHistoryVisible, refreshList and removeHistoryItem, while the history adapter
 * reads the presenter's history list directly. A tap on any word hides the keyboard, logs a click
 * with its area name and passes the word to SearchActivity.search, so the host must be
 * SearchActivity.
 */
package com.lorbetro.ai.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.listener.OnWordItemListener;
import com.lorbetro.ai.statistics.analytics.ClickTracker;
import com.lorbetro.ai.ui.adapters.SearchHistoryAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.androidlib.ui.state.StateLayout;
import com.lorbetro.androidlib.util.DeviceUtil;

import javax.inject.Inject;

public class SearchBeforeFragment extends LorbetroBaseFragment implements SearchResultViewHolder.BeforeView {

    @Inject
    SearchBeforePresenter presenter;

    @BindView(R.id.fb_default_words_search)
    FlexboxLayout fbDefaultWords;
    @BindView(R.id.fb_latest_words_search)
    FlexboxLayout fbLatestWordsSearch;
    @BindView(R.id.rcv_search_history)
    RecyclerView rcvSearchHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;

    private SearchHistoryAdapter adapter;

    @Override
    public StateLayout getStateLayout() {
        return super.obtainStateLayout();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // History is reloaded only when the fragment becomes visible, so searches made while it
        // was hidden show up on return.
        if (!hidden) {
            presenter.refreshHistory();
        }
    }

    @Override
    protected void injectDependencies() {
        SearchComponent.builder().applicationComponent(AppContext.getApplicationComponent()).build().inject(this);
        // The presenter is attached right after injection and detached again in onDestroy.
        presenter.attachView(this);
    }

    @Override
    protected void loadData() {
        // Default and latest words are requested once here; each word then arrives through
        // addDefaultWord or addLatestWord.
        presenter.loadDefaultWords();
        presenter.loadLatestWords();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_before;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rcvSearchHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchHistoryAdapter(presenter.getHistoryWords(), new OnWordItemListener() {
            @Override
            public void onItemDelete(int position, String keyWord) {
                // No row is removed here; the list changes on screen only when removeHistoryItem
                // or refreshList is called.
                presenter.deleteHistory(keyWord);
            }

            @Override
            public void onItemClick(int position, String keyWord) {
                // The word the adapter passed is replaced by the presenter's history entry at that
                // position, so the search uses the current list content.
                keyWord = presenter.getHistoryWords().get(position);
                ((SearchActivity) getActivity()).search(keyWord);
                // 收起软键盘
                DeviceUtil.hideSoftInputIfPresent(rcvSearchHistory, getActivity());

                ClickTracker.track(SearchBeforeFragment.this, "click", new String[]{"area_name", "area_search_record"});

            }
        });
        rcvSearchHistory.setAdapter(adapter);
        rcvSearchHistory.setNestedScrollingEnabled(false);
    }

    @Override
    public String getPageName() {
        return "page_search";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in injectDependencies.
        presenter.detachView();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void addDefaultWord(String keyword) {
        // Each keyword gets its own inflated chip. Inflating with attachToRoot false applies the
        // parent's layout params without adding the chip, and the TextView is taken as the chip's
        // first child.
        ViewGroup childView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.layout_default_words, fbDefaultWords, false);
        final TextView wordView = (TextView) childView.getChildAt(0);
        wordView.setText(keyword);
        fbDefaultWords.addView(childView);
        // The listener reads the text back from the view, which holds the keyword set above.
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(SearchBeforeFragment.this, "click", new String[]{"area_name", "area_search_keywords"});

                ((SearchActivity) getActivity()).search(wordView.getText().toString());

                // 收起软键盘
                DeviceUtil.hideSoftInputIfPresent(v, getActivity());
            }
        });
    }

    @Override
    public void addLatestWord(String word, boolean isHot) {
        ViewGroup childView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.layout_default_words, fbDefaultWords, false);
        final TextView wordView = (TextView) childView.getChildAt(0);
        // Hot words get a different background and text colour; other words keep the layout's
        // default look.
        if (isHot) {
            childView.setBackgroundResource(R.drawable.search_latest_words_bg);
            wordView.setTextColor(getResources().getColor(R.color.common_2ECE8C));
        }
        wordView.setText(word);
        fbLatestWordsSearch.addView(childView);
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(SearchBeforeFragment.this, "click", new String[]{"area_name", "area_search_new"});
                ((SearchActivity) getActivity()).search(wordView.getText().toString());

                // 收起软键盘
                DeviceUtil.hideSoftInputIfPresent(v, getActivity());
            }
        });
    }

    @Override
    public void setHistoryVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden section takes no space in the layout.
        llSearchHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeHistoryItem(int position) {
        // Only the removal is signalled, so the entry must already be gone from the presenter's
        // list at this position or the adapter's count and data disagree.
        adapter.notifyItemRemoved(position);
    }


    /**
     * Taps on the empty area of the three sections only close the keyboard.
     */
    @OnClick({R.id.ll_default_words_container_search, R.id.ll_latest_words_container_search, R.id.ll_search_history})
    public void onViewClicked(View view) {
        // 收起软键盘
        switch (view.getId()) {
            case R.id.ll_default_words_container_search:
            case R.id.ll_latest_words_container_search:
            case R.id.ll_search_history:
                DeviceUtil.hideSoftInputIfPresent(view, getActivity());
                break;
        }
    }
}
