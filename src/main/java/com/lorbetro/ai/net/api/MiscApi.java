package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.model.entity.ProductUploadRequest;

import io.reactivex.i;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.s;
import retrofit2.l;

public interface MiscApi {

    @f(a = "products/{id}")
    i<l<Product>> getProduct(
            @s(a = "id") String productId);

    /**
     * Declared with Void, so callers get no body object back, only the outcome of the call.
     */
    @o(a = "apply_test")
    i<l<Void>> applyTest(@retrofit2.b.a ProductUploadRequest request);
}
