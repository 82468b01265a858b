/*
 * Search screen. initView builds the component, injects the SearchPresenter and attaches itself as
 * the view; key presses, keyword chip taps and scroll-to-end events then go to the presenter. The
 * presenter owns the result list. The activity builds a SearchResultAdapter on the list from
 * getSearchResults, wraps it in a FooterRecyclerAdapter, and updates the list on the presenter's
 * calls to refreshList, showItemsInserted and setFooterState. loadData loads the keyword chips and
 * searches a keyword passed in the intent. onDestroy detaches the view from the presenter.
 */
package com.lorbetro.ai.ui.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.callback.ClickCallback;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.ui.adapters.SearchResultAdapter;
import com.lorbetro.ai.ui.barcode.ScannerActivity;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.DeviceUtil;
import com.lorbetro.androidlib.widget.ClearEditText;
import com.lorbetro.androidlib.widget.decoration.DividerDecoration;
import com.lorbetro.androidlib.widget.footerrecyclerview.EndlessRecyclerOnScrollListener;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;

import javax.inject.Inject;

public class SearchActivity extends LorbetroBaseActivity implements SearchContract.SearchViewContract {

    @BindView(R.id.rcv_search)
    RecyclerView rcvSearch;
    @BindView(R.id.toolbar_edit_text)
    ClearEditText etSearch;
    @BindView(R.id.empty_layout_search)
    EmptyLayout emptyLayout;
    @BindView(R.id.fb_default_words_search)
    FlexboxLayout fbDefaultWords;
    @BindView(R.id.ll_default_words_container_search)
    LinearLayout wordsContainer;
    @BindView(R.id.fb_latest_words_search)
    FlexboxLayout fbLatestWordsSearch;
    @BindView(R.id.ll_recommend_words_container_search)
    LinearLayout llRecommendWordsContainer;
    @BindView(R.id.ll_latest_words_container_search)
    LinearLayout llLatestWordsContainer;
    /**
     * Null until the members injector runs in initView.
     */
    @Inject
    SearchPresenter presenter;

    private FooterRecyclerAdapter wrapperAdapter;

    /**
     * Returns the activity itself. The presenter casts it to PageContext for view tracking and
     * uses it as the Context for detail intents.
     */
    @Override
    public SearchActivity getPresenter() {
        return this;
    }

    @Override
    protected void initView() {
        // Injection has to come first, because attachView is called on the injected presenter.
        DaggerSearchComponent.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initEvents(Bundle bundle) {
        setSearchMode(true);

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN triggers a search, so one key press doesn't also search on its
                // ACTION_UP.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Search, D-pad center and Enter all submit the text. Other keys return false, so
                // the edit text still handles them.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_SEARCH:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        presenter.search(etSearch.getText().toString());
                        DeviceUtil.hideSoftInput(etSearch, SearchActivity.this);
                        return true;
                }
                return false;
            }
        });

        // Dividers are 1dp high in the primary colour and inset 30dp from the left.
        DividerDecoration itemDecoration = new DividerDecoration(1);
        itemDecoration.setDividerHeight(DensityUtil.dp(1.0f));
        itemDecoration.setDividerColor(getResources().getColor(R.color.primary));
        itemDecoration.setDividerPaddingLeft(DensityUtil.dp(30.0f));
        rcvSearch.addItemDecoration(itemDecoration);

        // The adapter is built on the list from getSearchResults, and each change the presenter
        // makes to that list is followed by a call that notifies wrapperAdapter.
        SearchResultAdapter adapter = new SearchResultAdapter(presenter.getSearchResults());
        wrapperAdapter = new FooterRecyclerAdapter(adapter);
        rcvSearch.setLayoutManager(new LinearLayoutManager(this));
        rcvSearch.setAdapter(wrapperAdapter);

        adapter.setOnResultClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int index) {
                EventTracker.trackEvent(SearchActivity.this, "click", "card_name", "card_items");
                // index is the clicked position in the presenter's results; createDetailIntent
                // reads the product id at that position.
                Intent intent = presenter.createDetailIntent(index);
                startActivity(intent);
            }
        });

        rcvSearch.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // 数据没有加载完并且列表不为空时加载下一页
                int footerState = FooterRecyclerHelper.getFooterState(wrapperAdapter);
                // Paging is skipped while the footer is in state 2, which the presenter sets after
                // an empty or 404 later page. It is also skipped while there are no results.
                // Otherwise the footer goes to state 1 before loadMore asks for the next page.
                if (footerState != 2
                        && presenter.getSearchResults().size() != 0) {
                    FooterRecyclerHelper.setFooterState(1, wrapperAdapter);
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadLabels();
        // A keyword handed over by the caller is searched at once.
        String keyword = getIntent().getStringExtra("search_keyword");
        if (keyword != null) {
            // The box gets the keyword too, so the retry button in the empty state searches the
            // same text.
            etSearch.setText(keyword);
            presenter.search(keyword);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void refreshList() {
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showItemsInserted(int position, int count) {
        wrapperAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void setFooterState(int state) {
        FooterRecyclerHelper.setFooterState(state, wrapperAdapter);
    }

    @Override
    public void showEmptyState(boolean show) {
        // The retry listener searches the current box text again. The loading indicator is hidden
        // whether the state is shown or hidden.
        emptyLayout.showNoInternet(show, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.search(etSearch.getText().toString());
            }
        });
        hideLoading();
    }

    @Override
    public void showScanEmpty(boolean show) {
        // The scan button listener is replaced on each call, then the empty view is shown or
        // hidden; the button opens ScannerActivity.
        emptyLayout.setScanBtnClickListener(new ClickCallback() {
            @Override
            public void onClick() {
                EventTracker.trackClick(SearchActivity.this, "btn_null_scan");
                startActivity(new Intent(SearchActivity.this, ScannerActivity.class));
            }
        });
        emptyLayout.showEmpty(show);
    }

    @Override
    public void scrollToTop() {
        rcvSearch.scrollToPosition(0);
    }

    @Override
    public void addRecommendWord(String word) {
        llRecommendWordsContainer.setVisibility(View.VISIBLE);
        // Each call appends one chip and never clears old ones. Tapping a chip copies its text
        // into the box, searches it and hides the keyboard.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_default_words, fbDefaultWords, false);
        textView.setText(word);
        fbDefaultWords.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(SearchActivity.this, "click", "area_name", "area_search_keywords");
                etSearch.setText(((TextView) view).getText().toString());
                presenter.search(etSearch.getText().toString());
                DeviceUtil.hideSoftInput(view, SearchActivity.this);
            }
        });
    }

    @Override
    public void addLatestWord(String keyword, boolean isHighlight) {
        llLatestWordsContainer.setVisibility(View.VISIBLE);
        // Highlighted keywords get the gradient background and white text. The chip goes into the
        // latest-words flexbox and behaves on tap like a recommended word.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_default_words, fbDefaultWords, false);
        if (isHighlight) {
            textView.setBackgroundResource(R.drawable.gradient_btn_bg_corners);
            textView.setTextColor(Color.WHITE);
        }
        textView.setText(keyword);
        fbLatestWordsSearch.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(SearchActivity.this, "click", "area_name", "area_search_new");
                etSearch.setText(((TextView) view).getText().toString());
                presenter.search(etSearch.getText().toString());
                DeviceUtil.hideSoftInput(view, SearchActivity.this);
            }
        });
    }

    @Override
    public void hideDefaultWords() {
        // The presenter calls this after every search response or error.
        wordsContainer.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "page_search";
    }
}
