/*
 * Contract for looking up a Product by barcode, with the answer delivered asynchronously to the
 * given subscriber.
 */
package com.lorbetro.ai.model.repository;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.net.SimpleSubscriber;

import retrofit2.Response;

/**
 * Description: Ingredient repository gateway
 * <p>
 */
public interface IngredientRepository {

    void fetchIngredient(String barcode, SimpleSubscriber<Response<Product>> subscriber);

}
