/*
 * Wraps either one Product.Ingredient or a list of them, tagged with an int type, so a consumer
 * can branch on getType before reading the matching field. Both payload fields start null and are
 * filled through setters.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

/**
 * Description: 配料列表项
 * <p>
 */

public class IngredientItem {

    public static final int TYPE_INGREDIENT = 0;
    public static final int TYPE_INGREDIENT_LIST = 1;

    private Product.Ingredient ingredient;
    private int type;
    private List<Product.Ingredient> ingredientList;

    /**
     * Type has no setter, so it stays whatever was passed here.
     */
    public IngredientItem(int type) {
        this.type = type;
    }

    public Product.Ingredient getIngredient() {
        return ingredient;
    }

    public void setIngredient(Product.Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    public List<Product.Ingredient> getIngredientList() {
        return ingredientList;
    }

    public void setIngredientList(List<Product.Ingredient> ingredientList) {
        this.ingredientList = ingredientList;
    }

    public int getType() {
        return type;
    }
}
