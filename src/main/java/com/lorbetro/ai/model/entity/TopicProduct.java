/*
 * Holds a topic's linked product. There are no setters or constructor arguments, so its id,
 * product_name, images_uri and rating are only written to the fields directly. getProductName
 * returns product_name.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

/**
 * Description: 帖子关联的商品
 * <p>
 */
public class TopicProduct {
    private String id;
    private String product_name;
    private List<String> images_uri;
    private String rating;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return product_name;
    }

    public List<String> getImages_uri() {
        return images_uri;
    }

    public String getRating() {
        return rating;
    }
}
