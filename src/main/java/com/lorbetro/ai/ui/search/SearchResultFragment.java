/*
 * Shows search results for one keyword in two swipeable lists, an "all" list and a "lab" list,
 * each fed by its own presenter, with tab labels that carry result counts. initView builds both
 * RecyclerViews, puts them into the ViewPager, and then sets up the rating-explain banner and the
 * one-time bubble hint. loadData, search and setKeyword start or reset the queries. The presenters
 * then call back through the SearchResultView methods to set counts, footer states, inserted
 * ranges and loaded flags. The allLoaded and labLoaded flags and the two count strings are shared
 * between those callbacks and the page-change listener, which decide together what the empty
 * layout shows.
 */
package com.lorbetro.ai.ui.search;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.listener.OnItemClickListener;
import com.lorbetro.ai.listener.OnSimpleClickListener;
import com.lorbetro.ai.tracking.analytics.ClickTracker;
import com.lorbetro.ai.tracking.analytics.PageTracker;
import com.lorbetro.ai.ui.adapters.RecommendAdapter;
import com.lorbetro.ai.ui.adapters.SearchPagerAdapter;
import com.lorbetro.ai.ui.barcode.ScannerActivity;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.ai.ui.decoreview.BubbleTipsHelper;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.util.PreferenceUtil;
import com.lorbetro.androidlib.ui.host.UiHost;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;
import com.lorbetro.androidlib.widget.decoration.LinearItemDecoration;
import com.lorbetro.androidlib.widget.footerrecyclerview.EndlessRecyclerOnScrollListener;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * @file : 搜索结果
 */
public class SearchResultFragment extends LorbetroBaseFragment
        implements SearchResultViewHolder.SearchResultView{

    @BindView(R.id.vp_search)
    ViewPager                       viewPager;

    @BindView(R.id.tb_search)
    XTabLayout                      tbSearch;

    @BindView(R.id.view_top_split)
    View                            viewTopSplit;

    @BindView(R.id.empty_layout_search)
    EmptyLayout                     emptyLayout;
    @BindView(R.id.tv_click_to_rating)
    ImageView ivCloseRatingExplain;
    @BindView(R.id.ll_click_to_rating_explain)
    FrameLayout flRatingExplain;
    @BindView(R.id.ll_container_search_fragment)
    LinearLayout llContainer;


    /**
     * Created by inflation in setupRecyclerViews, not by view binding, so they exist only after
     * initView has run.
     */
    private RecyclerView allRecyclerView;
    private RecyclerView labRecyclerView;


    /**
     * Footer wrappers around each RecommendAdapter. Insert and change notifications and footer
     * states go through these, not the inner adapters.
     */
    private FooterRecyclerAdapter allAdapter;
    private FooterRecyclerAdapter labAdapter;

    /**
     * Loaded flags read by onPageSelected and onTabDataChanged. Both are reset to false by search
     * and setKeyword.
     */
    private boolean labLoaded;
    private boolean allLoaded;
    private BubbleTipsHelper bubbleTipsHelper;
    /**
     * Counts shown inside the tab labels. Any null or empty value is stored as "0" by setLabCount
     * and setAllCount.
     */
    private String labCount;
    private String allCount;
    private TranslateAnimation slideInAnimation;
    private LayoutTransition layoutTransition;
    private TranslateAnimation slideOutAnimation;
    private String keyword;

    /**
     * Both presenters are attached to this view in initInjector, so every callback method below
     * may be invoked by either of them.
     */
    @Inject
    @Singleton
    SearchResultPresenter allPresenter;

    @Inject
    @Singleton
    SearchResultPresenter labPresenter;


    @Override
    public UiHost getUiHost() {
        return super.obtainUiHost();
    }

    @Override
    protected void initInjector() {
        // Injection must come first, because allPresenter and labPresenter are null until
        // inject(this) returns and attachView is called on them next.
        SearchComponent.builder()
                .applicationComponent(AppContext.getApplicationComponent())
                .build().inject(this);
        allPresenter.attachView(this);
        labPresenter.attachView(this);
        bubbleTipsHelper = BubbleTipsHelper.getInstance((SearchActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The keyword is taken from the hosting SearchActivity; the cast fails if the fragment is
        // placed in any other activity.
        keyword = ((SearchActivity) getActivity()).getKeyword();

        // Must run before setupTabs, which puts allRecyclerView and labRecyclerView into the
        // pager's page list and would otherwise add nulls.
        setupRecyclerViews();
        setupTabs();
        viewTopSplit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout can fire before the split view is measured. Waiting for a non-zero
                // width and then removing the listener makes the hint show once, with real
                // coordinates.
                if (viewTopSplit.getWidth() > 0) {
                    viewTopSplit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showSearchHint();
                }
            }
        });
        updateRatingExplain();
        setupLayoutTransition();
    }

    /**
     * Shows or hides the banner from the stored preference (default true) and returns that choice.
     * Each call also reinstalls both click listeners.
     */
    private boolean updateRatingExplain() {
        boolean shouldShow = PreferenceUtil.getBoolean("sp_should_show_rating_explain", "show", true);
        if(!shouldShow){
            shouldShow = false;
        }else{
            shouldShow = true;
        }
        if (!shouldShow) {
            flRatingExplain.setVisibility(View.GONE);
        } else {
            flRatingExplain.setVisibility(View.VISIBLE);
        }
        flRatingExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getAttachedContext(), RatingExplainImageActivity.class));
            }
        });
        ivCloseRatingExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is removed from the container, not just hidden, so the
                // CHANGE_DISAPPEARING transition set in setupLayoutTransition animates the
                // remaining children. The stored false keeps the banner hidden on later calls.
                llContainer.removeView(flRatingExplain);
                PreferenceUtil.putBoolean("sp_should_show_rating_explain", "show",false);
            }
        });
        return shouldShow;
    }

    private void setupLayoutTransition() {
        // The transition is attached to llContainer, the parent the banner is removed from, so
        // only changes inside that container animate.
        layoutTransition = new LayoutTransition();
        llContainer.setLayoutTransition(layoutTransition);
        // 设置透明度的变化属性
        ObjectAnimator.ofFloat(ivCloseRatingExplain, "alpha", 1f, 0f).setDuration(1L);
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        // Disappearing children use the custom animator for 200 ms. The neighbours' change
        // animation starts without delay, so they slide up as the banner goes.
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, createLayoutAnimator());
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 200);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
    }

    @SuppressLint("ObjectAnimatorBinding")
    private Animator createLayoutAnimator() {
        PropertyValuesHolder pvhLeft =
                PropertyValuesHolder.ofInt("left", 0, 0);
        PropertyValuesHolder pvhTop =
                PropertyValuesHolder.ofInt("top", 0, 0);
        PropertyValuesHolder pvhRight =
                PropertyValuesHolder.ofInt("right", 0, 0);
        PropertyValuesHolder pvhBottom =
                PropertyValuesHolder.ofInt("bottom", 0, 0);
        PropertyValuesHolder pvhScaleX =
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
        PropertyValuesHolder pvhScaleY =
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f);
        PropertyValuesHolder pvhRotation =
                PropertyValuesHolder.ofFloat("rotation", 0f, 0f, 0f);
        return ObjectAnimator.ofPropertyValuesHolder(
                null, pvhLeft, pvhTop, pvhRight, pvhBottom, pvhScaleX, pvhScaleY, pvhRotation);
    }

    private void setupTabs() {
        // Index 0 is the "all" tab and index 1 the "lab" tab. setLabCount, setAllCount,
        // showSearchHint and the page listener all rely on this order.
        tbSearch.addTab(tbSearch.newTab().setText("全部（0）"), 0);
        tbSearch.addTab(tbSearch.newTab().setText("实验室（0）"), 1);
        List<View> pages = new ArrayList<>();
        pages.add(allRecyclerView);
        pages.add(labRecyclerView);
        SearchPagerAdapter adapter = new SearchPagerAdapter(getContext(), pages);
        viewPager.setAdapter(adapter);
        // Ties tab selection to pager position, so swipes and tab taps both reach onPageSelected
        // below.
        tbSearch.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The banner's visibility is recomputed from the preference on every page switch.
                if (!updateRatingExplain()) {
                    flRatingExplain.setVisibility(View.GONE);
                } else {
                    flRatingExplain.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    // Both tabs send labCount as the lab_count parameter; only btn_name and the
                    // page tab value differ.
                    ClickTracker.trackEventWithParams(SearchResultFragment.this, "click", new String[]{
                            "btn_name", "all_tab", "lab_count", labCount});
                    PageTracker.trackPageWithParams(SearchResultFragment.this, new String[]{"tab","all_tab"});
                } else {
                    ClickTracker.trackEventWithParams(SearchResultFragment.this, "click", new String[]{
                            "btn_name", "lab_tab", "lab_count", labCount});
                    PageTracker.trackPageWithParams(SearchResultFragment.this, new String[]{"tab","lab_tab"});
                }
                Logger.e("onPageSelected=" + position);
                // The empty layout follows the flag of the newly selected page, so a page switch
                // can show or hide it without new data.
                if (position == 0) {
                    updateEmptyLayout(allLoaded);
                } else {
                    updateEmptyLayout(labLoaded);
                }
                setLabCount(labCount);
                setAllCount(allCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Puts the zero-count labels back on both tabs after the pager has been attached; any
        // exception from the tab lookup is ignored.
        try {
            XTabLayout.Tab allTab = tbSearch.getTabAt(0);
            XTabLayout.Tab labTab = tbSearch.getTabAt(1);
            if (allTab != null) {
                allTab.setText("全部（0）");
            }
            if (labTab != null) {
                labTab.setText("实验室（0）");
            }
        } catch (Exception e) {
        }
    }

    private void setupRecyclerViews() {
        allRecyclerView = (RecyclerView) View.inflate(getActivity(), R.layout.search_rcv, null);
        labRecyclerView = (RecyclerView) View.inflate(getActivity(), R.layout.search_rcv, null);

        // A single decoration instance is shared by both lists: 1 dp split-line dividers inset by
        // 30 dp.
        LinearItemDecoration itemDecoration = new LinearItemDecoration(LinearLayoutManager.VERTICAL);
        itemDecoration.setDividerHeight(DensityUtil.dp2px(1f));
        itemDecoration.setDividerColor(getResources().getColor(R.color.split_line));
        itemDecoration.setDividerInset(DensityUtil.dp2px(30f));

        allRecyclerView.addItemDecoration(itemDecoration);
        labRecyclerView.addItemDecoration(itemDecoration);

        // Each adapter gets the item list of its own presenter. Presenter callbacks
        // onAllItemsInserted and onLabItemsInserted then refresh the matching footer wrapper.
        RecommendAdapter allRecommendAdapter = new RecommendAdapter(allPresenter.getItems());
        RecommendAdapter labRecommendAdapter = new RecommendAdapter(labPresenter.getItems());
        allAdapter = new FooterRecyclerAdapter(allRecommendAdapter);
        labAdapter = new FooterRecyclerAdapter(labRecommendAdapter);

        allRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        labRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        allRecyclerView.setAdapter(allAdapter);
        labRecyclerView.setAdapter(labAdapter);

        allRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClickTracker.trackEventWithParams(SearchResultFragment.this, "click", new String[]{
                        "card_name","card_items","tab", "all_tab"});

                // The position is passed unchanged to the presenter, which builds the detail
                // Intent for the item at that position.
                Intent intent = allPresenter.getDetailIntent(position);
                startActivity(intent);
            }
        });
        labRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                ClickTracker.trackEventWithParams(SearchResultFragment.this, "click", new String[]{
                        "card_name","card_items","tab", "lab_tab"});
                Intent intent = labPresenter.getDetailIntent(position);
                startActivity(intent);
            }
        });


        allRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View recyclerView) {
                super.onLoadNextPage(recyclerView);
                // 2: footer state meaning no further page is to be requested
                if (FooterRecyclerUtils.getFooterState(allAdapter) != 2
                        && allPresenter.getItems().size() != 0) {
                    // Footer state 1 is set before loadMore. No request is made while the footer
                    // is in state 2 or while the list is still empty, so the first page comes only
                    // from searchAll or searchLab.
                    FooterRecyclerUtils.setFooterState(1, allAdapter);
                    allPresenter.loadMore();
                }
            }
        });
        labRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View recyclerView) {
                super.onLoadNextPage(recyclerView);
                // Same guard as the all list, but with labAdapter and labPresenter.
                if (FooterRecyclerUtils.getFooterState(labAdapter) != 2
                        && labPresenter.getItems().size() != 0) {
                    FooterRecyclerUtils.setFooterState(1, labAdapter);
                    labPresenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        Logger.e("current="+"loadData");
        // Starts both queries with the keyword read in initView. Only allPresenter receives
        // onKeywordSearched.
        allPresenter.searchAll(keyword);
        labPresenter.searchLab(keyword);
        allPresenter.onKeywordSearched(keyword);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setLabCount(String count) {
        // A null or empty count shows as "0". For example, setLabCount("") sets the lab tab to
        // "实验室（0）", and setLabCount("12") sets it to "实验室（12）".
        if (StringUtils.isEmpty(count)) {
            labCount = "0";
        } else {
            labCount = count;
        }
        // Looks the tab bar up again from the root view when the bound field is null but a view
        // exists, so a callback arriving after the binding was cleared can still relabel the tab.
        if (getView() != null && tbSearch == null) {
            tbSearch = (XTabLayout) getView().findViewById(R.id.tb_search);
        }
        if (tbSearch != null && tbSearch.getTabCount() > 0) {
            XTabLayout.Tab labTab = tbSearch.getTabAt(1);
            if (labTab != null) {
                labTab.setText("实验室（" + labCount + "）");
            }
        }
    }

    @Override
    public void setAllCount(String count) {
        // Mirrors setLabCount for tab 0. For example, a count of "5" gives "全部（5）".
        if (StringUtils.isEmpty(count)) {
            allCount = "0";
        } else {
            allCount = count;
        }

        if (getView() != null && tbSearch == null) {
            tbSearch = (XTabLayout) getView().findViewById(R.id.tb_search);
        }

        if (tbSearch != null && tbSearch.getTabCount() > 0) {
            XTabLayout.Tab allTab = tbSearch.getTabAt(0);
            if (allTab != null) {
                allTab.setText("全部（" + allCount + "）");
            }
        }
    }

    @Override
    public void setAllFooterState(int state) {
        FooterRecyclerUtils.setFooterState(state, allAdapter);
    }

    @Override
    public void setLabFooterState(int state) {
        FooterRecyclerUtils.setFooterState(state, labAdapter);
    }

    @Override
    public void scrollToTop() {
        // Both lists are reset to the top together, whichever page is showing.
        allRecyclerView.scrollToPosition(0);
        labRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onTabDataChanged(boolean isEmpty) {
        // When the all list has finished loading, the empty state is applied right away and
        // labLoaded stores isEmpty. Otherwise only an empty result counts: it marks the lab list
        // loaded and shows the empty layout only if the lab page is current.
        if (allLoaded) { //已经全部加载完毕
            updateEmptyLayout(isEmpty);
            labLoaded = isEmpty;
        } else {
            //如果此时全部没有加载完毕，实验室加载好
            if (isEmpty) {
                labLoaded = true;
                setLabCount(labCount);
                //当前在'全部'页，那么就隐藏'实验室'的空数据页
                if (viewPager.getCurrentItem() == 1) {
                    updateEmptyLayout(true);
                } else {
                    updateEmptyLayout(false);
                }
            }
        }
    }@Override
     public void onAllLoaded(boolean loadMoreResult){
        // allLoaded only ever changes to true here; only search and setKeyword set it back to
        // false.
        if (loadMoreResult) {
            allLoaded = loadMoreResult;
        }
        setAllCount(allCount);
        updateEmptyLayout(allLoaded);
    }

    @Override
    public void onLabItemsInserted(int positionStart, int itemCount) {
        labAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onAllItemsInserted(int positionStart, int itemCount) {
        allAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void notifyDataChanged() {
        allAdapter.notifyDataSetChanged();
        labAdapter.notifyDataSetChanged();
    }


    private void showSearchHint() {
        // Screen y of the split view under the tab bar, used as the vertical reference for the
        // hint anchor.
        int[] location = new int[2];
        viewTopSplit.getLocationOnScreen(location);
        XTabLayout.Tab labTab;
        try {
            labTab = tbSearch.getTabAt(1);
        } catch (Exception e) {
            return;
        }

        int labTextWidth = 0;
        if (labTab != null) {
            labTextWidth = labTab.getTextWidth();
            Logger.e("textWidth" + labTextWidth);
        }
        // Places the anchor around the lab tab text, which is centred three quarters of the way
        // across the tab bar. For example, with a tab bar 1000 px wide, text 100 px wide and 12 dp
        // = 24 px, left = 500 + 250 - 50 - 24 = 676. Each division truncates.
        int left = (tbSearch.getWidth() / 2) + (tbSearch.getWidth() / 4) - labTextWidth / 2 - DensityUtil.dp2px(12f);
        // The anchor starts one tab-bar height above the split line, plus 8 dp, and is 33 dp tall;
        // the bubble is placed 19 dp below its bottom.
        int top = location[1] - tbSearch.getHeight() + DensityUtil.dp2px(8f);
        int right = left + labTextWidth + DensityUtil.dp2px(17f);
        int bottom = top + DensityUtil.dp2px(33f);
        Logger.e("left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom);
        RectF labAnchor = new RectF(left, top, right, bottom);
        bubbleTipsHelper.showWithArrow(BubbleTipsHelper.HintPage.SEARCH,
                R.layout.layout_hint_of_search, bottom + DensityUtil.dp2px(19f), new RectF[]{labAnchor});
    }

    private void updateEmptyLayout(boolean isEmpty) {
        // Only the "all" page offers the scan-barcode button. On the lab page the button is
        // cleared with a zero drawable and empty text.
        if (viewPager.getCurrentItem() == 0) {
            emptyLayout.setEmptyBtn1ClickListener(new OnSimpleClickListener() {
                @Override
                public void onClick() {
                    ClickTracker.trackEvent(SearchResultFragment.this, "btn_null_scan");
                    startActivity(new Intent(getActivity(), ScannerActivity.class));
                }
            });
            emptyLayout.setBtn1(R.drawable.scan_selector, "扫描条形码");
        } else {
            emptyLayout.setBtn1(0, "");
        }
        emptyLayout.showEmpty(isEmpty);
    }

    /**
     * An empty keyword does nothing. Otherwise the pager returns to the "all" page, flags and
     * counts are cleared, and both queries restart at once.
     */
    public void search(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            viewPager.setCurrentItem(0);
            labLoaded = false;
            allLoaded = false;
            allCount = "0";
            labCount = "0";
            allPresenter.searchAll(keyword);
            labPresenter.searchLab(keyword);
            allPresenter.onKeywordSearched(keyword);
        }
    }

    /**
     * Same reset as search, but it only stores the keyword; no query runs until loadData reads it.
     */
    public void setKeyword(String keyword){
        if (!StringUtils.isEmpty(keyword)) {
            viewPager.setCurrentItem(0);
            labLoaded = false;
            allLoaded = false;
            allCount = "0";
            labCount = "0";
            this.keyword = keyword;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment records a page view; hiding it ends both presenters' subscriptions,
        // so pending results are not delivered while hidden.
        if (!hidden) {
            PageTracker.trackPage(this);
        } else {
            allPresenter.unsubscribe();
            labPresenter.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        allPresenter.unsubscribe();
        labPresenter.unsubscribe();
    }

    @Override
    public String getPageName() {
        return "page_search_result";
    }
}
