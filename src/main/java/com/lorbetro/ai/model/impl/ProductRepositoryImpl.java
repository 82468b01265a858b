/*
 * Handles product lookups, test applications and the user's application list, all sent through
 * MiscApi. Each method subscribes the caller's SimpleSubscriber immediately, with the network work
 * on the IO scheduler and the callbacks on the main thread.
 */
package com.lorbetro.ai.model.impl;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.model.entity.ProductUploadRequest;
import com.lorbetro.ai.model.repository.ProductRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.net.api.MiscApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ProductRepositoryImpl implements ProductRepository {

    /**
     * Set once in the constructor and used by all three calls.
     */
    private MiscApi service;

    public ProductRepositoryImpl(MiscApi service) {
        this.service = service;
    }

    @Override
    public void fetchProduct(String productId, SimpleSubscriber<Response<Product>> subscriber) {
        // The id is passed through with no null or empty check.
        service.getProduct(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void uploadProduct(String barcode,List<String> images_uri, String mobile, SimpleSubscriber<Response<Void>> subscriber) {
        // Packs the three values into one ProductUploadRequest body for applyTest, storing the
        // image list reference as given.
        ProductUploadRequest productRequest = new ProductUploadRequest(barcode, images_uri, mobile);
        service.applyTest(productRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchApplyTests(int page, SimpleSubscriber<Response<List<com.lorbetro.ai.model.beans.CommitBean>>> subscriber) {
        // Page 0 sends offset 0 and page 1 sends offset 10, always with size 10.
        service.getApplyTests(10 * page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
