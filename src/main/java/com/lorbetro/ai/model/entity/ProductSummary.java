/*
 * Holds one search result's id, name, brand, rating, kind and image uris. The rating fields are
 * the same as Product's, so both can be passed to RatingHelper.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

/**
 * Description: 搜索结果中的商品
 * <p>
 */
public class ProductSummary {
    private String id;
    private String product_name;
    private String brand;
    private String rating;
    /**
     * 1 for a lab product; pass it with getRating to RatingHelper.
     */
    private int is_test;
    private List<String> images_uri;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return product_name;
    }

    public String getBrand() {
        return brand;
    }

    public String getRating() {
        return rating;
    }

    public int getIsTest() {
        return is_test;
    }

    public List<String> getImages_uri() {
        return images_uri;
    }
}
