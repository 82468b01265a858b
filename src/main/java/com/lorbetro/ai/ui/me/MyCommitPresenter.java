/*
 * Requests pages from ProductRepository.fetchApplyTests, giving each request a CommitCallback that
 * remembers which page it asked for. The callback replaces or extends the list, updates the page
 * counter, and tells the view what changed and which footer state to show. onCommitClick opens the
 * product detail screen. attachView must come before loadData or refresh, because it creates the
 * list.
 */
package com.lorbetro.ai.ui.me;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.beans.CommitBean;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.repository.ProductRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;

import org.reactivestreams.Subscription;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Pages the user's applications into one list, newest first. Page 0 replaces the list and later
 * pages append to it.
 */
@ModelScope
public class MyCommitPresenter extends RxPresenter implements MyCommitContract.Presenter {
    private MyCommitContract.MyCommitView view;
    private ProductRepository repository;
    private List<CommitBean> items;
    /**
     * The last page received; loadMore asks for the one after it.
     */
    private int page = 0;

    @Inject
    public MyCommitPresenter(ProductRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(@NonNull MyCommitContract.MyCommitView view) {
        this.view = view;
        // A fresh list on each attach, so a re-attached view sees no earlier rows.
        items = new ArrayList<>();
    }

    @Override
    public List<CommitBean> getItems() {
        return items;
    }

    @Override
    public void loadData() {
        // Only loadData turns the refresh indicator on; a bare refresh leaves that to the caller.
        view.showRefresh(true);
        refresh();
    }

    @Override
    public void refresh() {
        repository.fetchApplyTests(0, new CommitCallback(0));
    }

    @Override
    public void loadMore() {
        // page moves only when a non-empty page arrives, so a retry after an empty or failed page
        // asks for the same one again. Example: with page 1, this asks for 2.
        repository.fetchApplyTests(page + 1, new CommitCallback(page + 1));
    }

    @Override
    public void onCommitClick(String productId) {
        // Whatever view.getPresenter() returns serves both as the Intent's context and as the
        // object that starts the detail activity. The id travels under the product_id extra.
        Intent intent = new Intent(view.getPresenter(), ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        view.getPresenter().startActivity(intent);
    }

    private class CommitCallback extends SimpleSubscriber<Response<List<CommitBean>>> {
        private final int requestedPage;

        CommitCallback(int requestedPage) {
            this.requestedPage = requestedPage;
        }

        @Override
        public void onSubscribe(Subscription s) {
            super.onSubscribe(s);
            addSubscription(s);
        }

        @Override
        public void onNext(Response<List<CommitBean>> response) {
            view.showRefresh(false);
            if (response.isSuccessful()) {
                List<CommitBean> result = response.body();
                if (requestedPage == 0) {
                    // A successful page 0 resets the counter and replaces every row.
                    page = 0;
                    items.clear();
                    items.addAll(result);
                    view.onDataChanged();
                    view.showEmptyState(result.isEmpty());
                } else if (!result.isEmpty()) {
                    page = requestedPage;
                    items.addAll(result);
                    // The inserted range starts at the old size: 10 items plus 4 new notifies
                    // start 10, count 4.
                    view.onItemsInserted(items.size() - result.size(), result.size());
                }
                // A short page is the last one.
                view.setFooterState(result.size() < 10 ? 2 : 0);
            } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                // A 404 counts as no data.
                if (requestedPage == 0) {
                    // A 404 on page 0 empties the list; on a later page only the footer changes.
                    items.clear();
                    view.onDataChanged();
                    view.showEmptyState(true);
                }
                view.setFooterState(2);
            } else {
                // Any other failure sets footer state 3 and leaves the list and page as they are.
                view.setFooterState(3);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors hide the refresh indicator and set footer state 3, keeping the data.
            super.onError(e);
            view.showRefresh(false);
            view.setFooterState(3);
        }
    }
}
