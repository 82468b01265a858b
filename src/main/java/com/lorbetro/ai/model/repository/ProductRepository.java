/*
 * Contract for product data: fetch a product by id, submit a test application, and page through
 * the user's applications. Every method answers through the subscriber, not a return value.
 */
package com.lorbetro.ai.model.repository;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.net.SimpleSubscriber;

import java.util.List;

import retrofit2.Response;

public interface ProductRepository {

    void fetchProduct(String productId, SimpleSubscriber<Response<Product>> subscriber);

    void uploadProduct(String barcode, List<String> imagesUri, String mobile, SimpleSubscriber<Response<Void>> subscriber);

    /**
     * The logged-in user's applications, newest first; page is zero-based with 10 per page.
     */
    void fetchApplyTests(int page, SimpleSubscriber<Response<List<com.lorbetro.ai.model.beans.CommitBean>>> subscriber);
}
