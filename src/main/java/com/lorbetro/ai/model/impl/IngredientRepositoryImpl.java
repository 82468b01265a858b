/*
 * Looks up a product by barcode through BarcodeApi. The request runs on the IO scheduler, and the
 * Response goes to the subscriber on the main thread.
 */
package com.lorbetro.ai.model.impl;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.model.repository.IngredientRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.net.api.BarcodeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class IngredientRepositoryImpl implements IngredientRepository {

    private BarcodeApi service;

    public IngredientRepositoryImpl(BarcodeApi service) {
        this.service = service;
    }

    @Override
    public void fetchIngredient(final String barcode, SimpleSubscriber<Response<Product>> subscriber) {
        // The barcode goes through unchanged, and the request starts at once.
        service.getProductByBarcode(barcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
