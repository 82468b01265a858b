/*
 * Read-only holder for a keyword and its recommended products; either may be null if the data
 * leaves it out.
 */
package com.lorbetro.ai.model.beans;

import com.lorbetro.ai.model.entity.ProductSummary;

import java.util.List;

/**
 * What a scan that found no product recommends instead: a keyword, and products for it.
 */
public class ScanResultBean {
    private String keyword;
    private List<ProductSummary> recommend_list;

    public String getKeyword() {
        return keyword;
    }

    public List<ProductSummary> getRecommend_list() {
        return recommend_list;
    }
}
