/*
 * Retrofit service for keyword product search, paged by offset and limit, and for labels, which
 * arrive as a nested list.
 */
package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Label;
import com.lorbetro.ai.model.entity.ProductSummary;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Response;

public interface ProductApi {
    @GET("products")
    Flowable<Response<List<ProductSummary>>> searchProducts(@Query("q") String keyword, @Query("offset") int offset, @Query("limit") int limit);

    @GET("labels")
    Flowable<Response<List<List<Label>>>> getLabels();

}
