package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Product;

import io.reactivex.i;

import retrofit2.b.f;
import retrofit2.b.s;
import retrofit2.l;

public interface BarcodeApi {

    /**
     * The {barcode} placeholder and the annotated parameter name must match exactly.
     */
    @f(a = "products/barcode/{barcode}")
    i<l<Product>> getProductByBarcode(
            @s(a = "barcode") String barCode);
}
