/*
 * Retrofit service for a barcode lookup; with the base URL the request goes to
 * host/v1/products/barcode/{barcode}.
 */
package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Product;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.Response;

public interface BarcodeApi {

    @GET("products/barcode/{barcode}")
    Flowable<Response<Product>> getProductByBarcode(
            @Path("barcode") String barCode);
}
