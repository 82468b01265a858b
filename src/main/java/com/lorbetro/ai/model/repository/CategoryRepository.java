/*
 * Contract for category data: the full label grouping, and product pages for a keyword. Results
 * arrive asynchronously through the passed SimpleSubscriber rather than as return values.
 */
package com.lorbetro.ai.model.repository;

import com.lorbetro.ai.model.entity.Label;
import com.lorbetro.ai.model.entity.ProductSummary;
import com.lorbetro.ai.net.SimpleSubscriber;

import java.util.List;

import retrofit2.Response;

/**
 * Description: Category repository gateway
 * <p>
 */
public interface CategoryRepository {

    void fetchCategories(SimpleSubscriber<Response<List<List<Label>>>> subscriber);

    void fetchCategoryPage(String keyword, int page, SimpleSubscriber<Response<List<ProductSummary>>> subscriber);

}
