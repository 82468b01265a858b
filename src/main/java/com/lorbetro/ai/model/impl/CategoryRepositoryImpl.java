/*
 * Fetches product categories and keyword search pages from ProductApi. Each request runs on the
 * RxJava IO scheduler, and results reach the caller's SimpleSubscriber on the Android main thread.
 */
package com.lorbetro.ai.model.impl;

import com.lorbetro.ai.model.entity.Label;
import com.lorbetro.ai.model.entity.ProductSummary;
import com.lorbetro.ai.model.repository.CategoryRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.net.api.ProductApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class CategoryRepositoryImpl implements CategoryRepository {

    private ProductApi service;

    public CategoryRepositoryImpl(ProductApi service) {
        this.service = service;
    }

    @Override
    public void fetchCategories(SimpleSubscriber<Response<List<List<Label>>>> subscriber) {
        // Categories arrive as a list of label lists.
        service.getLabels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCategoryPage(String keyword, int page,
            SimpleSubscriber<Response<List<ProductSummary>>> subscriber) {
        // Pages are zero-based with a fixed size of 10: page 0 sends offset 0, and page 3 sends
        // offset 30.
        int offset = page * 10;
        service.searchProducts(keyword, offset, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
