/*
 * Runs paged keyword search and keyword chip loading for the search screen. search resets
 * pageIndex and calls fetchSearchResults; loadMore raises pageIndex and reuses the stored keyword.
 * The response handler replaces results on page 0 or appends on later pages, then tells the view
 * what changed. loadLabels fetches label groups, sends the first group, shuffled and cut to six,
 * as recommended words, and sends the second group as latest words. attachView must come first,
 * because the handlers write to view.
 */
package com.lorbetro.ai.ui.search;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorbetro.ai.analytics.PageContext;
import com.lorbetro.ai.analytics.ViewTracker;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.Label;
import com.lorbetro.ai.model.entity.ProductSummary;
import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;
import com.lorbetro.ai.model.repository.CategoryRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.androidlib.util.Logger;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * 搜索页面MVP中的p，负责搜索业务逻辑
 */
@ModelScope
public class SearchPresenter extends RxPresenter implements SearchContract.SearchPresenterContract {

    private SearchContract.SearchViewContract view;
    private CategoryRepository searchModel;
    /**
     * Page 0 is the first page. search() resets it to 0, loadMore() increments it before
     * fetching, and a failed later page takes it back.
     */
    private int pageIndex = 0;
    /**
     * getSearchResults hands out this same list object, so it is cleared and appended in place and
     * never replaced.
     */
    private List<ProductSummary> results = new ArrayList<>();
    /**
     * The last keyword fetched; loadMore searches it again.
     */
    private String keyword;

    @Inject
    public SearchPresenter(CategoryRepositoryImpl searchModel) {
        this.searchModel = searchModel;
    }

    @Override
    public void attachView(@NonNull SearchContract.SearchViewContract view) {
        this.view = view;
    }

    @Override
    public List<ProductSummary> getSearchResults() {
        return results;
    }

    /**
     * Stores the keyword for loadMore, then requests page pageIndex.
     */
    private void fetchSearchResults(final String keyword) {
        if (keyword == null || keyword.length() == 0) {     // 非法的搜索
            return;
        }
        this.keyword = keyword;
        searchModel.fetchCategoryPage(keyword, pageIndex, new SimpleSubscriber<Response<List<ProductSummary>>>() {
            @Override
            public void onError(Throwable t) {
                view.setFooterState(3);
                // A failed later page is asked for again by the next loadMore.
                if (pageIndex > 0) pageIndex--;
                view.showNetErrorToast();
                view.hideLoading();
                view.hideDefaultWords();
            }

            @Override
            public void onSubscribe(Subscription s) {
                addSubscription(s);
                // Unbounded demand lets every emitted response through to onNext.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Response<List<ProductSummary>> page) {
                ViewTracker.trackViewName((PageContext) view.getPresenter(), "page_search_result");
                Logger.d("onNext");
                ViewTracker.trackViewName((PageContext) view.getPresenter(), "page_search_result");
                view.hideLoading();
                view.hideDefaultWords();
                if (page.isSuccessful()) {
                    List<ProductSummary> data = page.body();
                    // Trace: a search that gets 0 items on page 0 shows the scan-empty view; 0
                    // items on page 3 sets footer 2 and leaves pageIndex at 3.
                    if (pageIndex == 0 && data.size() == 0) {       // 首次结果为空
                        view.showScanEmpty(true);
                    } else if (data.size() == 0) {      // 返回的结果为空
                        view.setFooterState(2);
                    } else {        // 有内容
                        view.showScanEmpty(false);
                        if (pageIndex == 0) {       // 首页刷新
                            results.clear();
                            results.addAll(page.body());
                            view.refreshList();
                            view.scrollToTop();
                        } else {
                            results.addAll(page.body());
                            // Example: with 20 results, a page of 10 makes results 30 long, and
                            // items are inserted at position 20 with count 10.
                            view.showItemsInserted(results.size() - page.body().size(), page.body().size());
                        }
                        view.setFooterState(0);
                    }
                } else {
                    int code = page.code();
                    // A 404 on page 0 clears results and shows the scan-empty view. On a later
                    // page only the footer changes, and pageIndex is kept.
                    if (code == 404) {              // 返回404时，可能没有内容或内容加载完成
                        if (pageIndex == 0) {       // 首页刷新或者第一次
                            results.clear();
                            view.refreshList();
                            view.showScanEmpty(true);
                        }   // 非首页刷新为自动加载的结果
                        view.setFooterState(2);
                    } else {        // 其它的情况为服务器问题
                        // Any other non-2xx code sets footer 3, the same state used for request
                        // errors, and the page is asked for again.
                        view.setFooterState(3);
                        if (pageIndex > 0) pageIndex--;
                    }
                }
            }
        });
    }

    @Override
    public void search(String searchText) {
        if (searchText == null || searchText.length() == 0) {       // 非法的搜索
            return;
        }
        // Reset before the fetch, so a new keyword starts from the first page and replaces the old
        // results.
        pageIndex = 0;
        view.showLoading();
        fetchSearchResults(searchText);
    }

    @Override
    public void loadMore() {
        // Raised before the fetch; onError and non-404 failures lower it again.
        pageIndex++;
        fetchSearchResults(keyword);
    }

    @Override
    public void loadLabels() {
        searchModel.fetchCategories(new SimpleSubscriber<Response<List<List<Label>>>>() {
            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                addSubscription(s);
            }

            @Override
            public void onNext(Response<List<List<Label>>> response) {
                if (response.isSuccessful()) {
                    List<List<Label>> data = response.body();
                    // Group 0 feeds the recommended words and group 1 feeds the latest words. A
                    // response with fewer groups skips the missing ones, and a non-2xx response
                    // adds no chips.
                    if (data.size() > 0) {
                        List<Label> categoryLabels = data.get(0);
                        // Shuffles the response body's list in place, so each load shows a
                        // different pick.
                        Collections.shuffle(categoryLabels);
                        // take(6) limits the recommended chips to at most six; a shorter group
                        // gives fewer chips. Labels are emitted on the main thread because the
                        // handler adds views.
                        Flowable
                                .fromIterable(categoryLabels)
                                .take(6L)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber<Label>() {
                                    @Override
                                    public void onNext(Label label) {
                                        view.addRecommendWord(label.getLabel_name());
                                    }
                                });
                    }
                    if (data.size() > 1) {
                        Flowable
                                .fromIterable(data.get(1))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber<Label>() {
                                    @Override
                                    public void onNext(Label label) {
                                        // ishighlight equal to 1 selects the highlighted chip
                                        // style.
                                        view.addLatestWord(label.getLabel_name(), label.getIshighlight() == 1);
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public Intent createDetailIntent(int position) {
        // The view's getPresenter returns the activity, which serves as the Context. position must
        // be within results, or get throws IndexOutOfBoundsException.
        Intent intent = new Intent(view.getPresenter(), ProductDetailActivity.class);
        intent.putExtra("product_id", results.get(position).getId());
        return intent;
    }
}
