/*
 * Looks up a barcode through the ingredient repository and sends the user to the next screen based
 * on the reply. queryBarcode shows loading, subscribes to fetchIngredient and registers the
 * subscription with RxPresenter. A reply hides loading and opens either the product detail screen
 * or the empty-result screen. An error hides loading and shows a network toast. attachView must
 * run before queryBarcode, because every callback goes through the stored view, and scan analytics
 * fire only when fromScan is true.
 */
package com.lorbetro.ai.ui.barcode;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.analytics.PageContext;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;
import com.lorbetro.ai.model.repository.IngredientRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.ai.ui.statics.ScanEmptyActivity;

import org.reactivestreams.Subscription;

import javax.inject.Inject;

import retrofit2.Response;

@ModelScope
public class  BarcodePresenter extends RxPresenter implements BarcodeContract.Presenter {
    private IngredientRepository model;
    /**
     * Null until attachView; queryBarcode dereferences it immediately.
     */
    private BarcodeContract.View view;

    /**
     * One Gson instance per presenter, used to serialize the product body for the detail screen.
     */
    private final Gson gson = new Gson();

    @Inject
    public BarcodePresenter(IngredientRepositoryImpl model) {
        this.model = model;
    }

    @Override
    public void attachView(@NonNull BarcodeContract.View view) {
        this.view = view;
    }


    @Override
    public void queryBarcode(final String barcode, final boolean fromScan) {
        view.showLoading();
        // SimpleSubscriber is untyped, so onNext casts each item to Response<Product>; an item of
        // another type would throw ClassCastException.
        model.fetchIngredient(barcode, new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((Response<Product>) o);
            }

            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                // Hands the subscription to RxPresenter's own bookkeeping as soon as the request
                // is subscribed.
                BarcodePresenter.this.addSubscription(s);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A failed request takes the loading overlay down again and says so.
                view.hideLoading();
                view.showNetErrorToast();
            }

            public void handleResult(Response<Product> productResponse) {
                // Loading is cleared before branching, so both outcomes leave the overlay down.
                view.hideLoading();
                // When isSuccessful() is true, the body goes to the detail screen as JSON under
                // "barcode_json". Otherwise the raw barcode goes to ScanEmptyActivity under
                // "barcode".
                if (productResponse.isSuccessful()) {
                    // isSuccessful() is Retrofit's 200–299 test: a 200 logs scan_success and opens
                    // details, while a 404 logs scan_failure below and opens ScanEmptyActivity
                    // with the digits.
                    if (fromScan) {
                        EventTracker.trackTriggle((PageContext) view.getPresenter(), "scan_status", "scan_success");
                    }
                    // Both activities return themselves from getPresenter(). That is why it can be
                    // cast to Context and PageContext, and starts the next screen itself.
                    Intent intent = new Intent((Context) view.getPresenter(), ProductDetailActivity.class);
                    // A null body still serializes, as the JSON text null.
                    intent.putExtra("barcode_json", gson.toJson(productResponse.body()));
                    view.getPresenter().startActivity(intent);
                } else {
                    if (fromScan) {
                        EventTracker.trackTriggle((PageContext) view.getPresenter(), "scan_status", "scan_failure");
                    }
                    Intent intent = new Intent((Context) view.getPresenter(), ScanEmptyActivity.class);
                    intent.putExtra("barcode", barcode);
                    view.getPresenter().startActivity(intent);
                }
            }
        });
    }
}
