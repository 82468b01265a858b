package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Label;
import com.lorbetro.ai.model.entity.ProductSummary;

import io.reactivex.i;

import java.util.List;

import retrofit2.b.f;
import retrofit2.b.t;
import retrofit2.l;

public interface ProductApi {
    @f(a = "products")
    i<l<List<ProductSummary>>> searchProducts(@t(a = "q") String keyword, @t(a = "offset") int offset, @t(a = "limit") int limit);

    /**
     * The result is a list of lists, so callers walk two levels to reach each Label.
     */
    @f(a = "labels")
    i<l<List<List<Label>>>> getLabels();

}
