/*
 * Retrofit service for looking up a single product and for test applications, listing them page by
 * page and submitting new ones.
 */
package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.model.entity.ProductUploadRequest;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.Response;
import retrofit2.http.Body;

public interface MiscApi {
    /**
     * The logged-in user's applications, newest first.
     */
    @GET("apply_test")
    Flowable<Response<java.util.List<com.lorbetro.ai.model.beans.CommitBean>>> getApplyTests(
            @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

    @GET("products/{id}")
    Flowable<Response<Product>> getProduct(
            @Path("id") String productId);

    /**
     * Response<Void> carries no parsed body, so success is read from the status code alone.
     */
    @POST("apply_test")
    Flowable<Response<Void>> applyTest(@Body ProductUploadRequest request);
}
