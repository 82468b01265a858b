/*
 * Holds product detail data: identity, rating and is_test kind, images, ingredients grouped in
 * nested lists, and a list of rating rule numbers. Ingredient is Comparable, so a group can be
 * sorted by reduce_score.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

/**
 * Description: 商品详情
 * <p>
 */
public class Product {
    private String id;
    private String product_name;
    private String brand;
    private String rating;
    /**
     * The same meaning as RatingHelper's isTest, where 1 selects the lab grades.
     */
    private int is_test;
    private List<String> images_uri;
    /**
     * Each inner list is one group. getIngredientGroup returns these same lists, so sorting one
     * changes this product.
     */
    private List<List<Ingredient>> ingredient_group;
    private List<Integer> ratingrule;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return product_name;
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

    public List<List<Ingredient>> getIngredientGroup() {
        return ingredient_group;
    }

    public List<Integer> getRatingrule() {
        return ratingrule;
    }

    /**
     * 配料
     */
    public static class Ingredient implements Comparable<Ingredient> {
        private String name;
        private float reduce_score;
        private String bad_effect;
        private String remark;

        public String getName() {
            return name;
        }

        public float getReduceScore() {
            return reduce_score;
        }

        public String getBadEffect() {
            return bad_effect;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Orders by reduce_score, so the most reduced (riskiest) ingredient comes first.
         */
        @Override
        public int compareTo(Ingredient o) {
            // Sorts in ascending order: a score of 0.5 comes before 2.0. Equal scores compare as
            // 0, so a stable sort keeps their input order.
            return Float.compare(reduce_score, o.reduce_score);
        }
    }
}
