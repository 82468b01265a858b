/*
 * Turns the JSON ingredient list carried by an Intent into calls on the ingredient detail view.
 * handleIntent parses the extra with Gson and treats the first ingredient as the headline, showing
 * its name, bad effect and a negative score. The remaining ingredients go to the view as the list.
 * attachView must run before handleIntent, because handleIntent calls the stored view directly.
 */
package com.lorbetro.ai.ui.detail;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.androidlib.util.Logger;

import java.util.List;

import javax.inject.Inject;

/**
 * ProductDetailComponentImpl wraps this presenter's factory in DoubleCheck, so one instance lives
 * per component.
 */
@ModelScope
public class IngredientsPresenter extends RxPresenter implements IngredientContract.Presenter {


    private IngredientContract.View view;

    /**
     * Once handleIntent sees more than one item, this list no longer holds the first one, because
     * the headline is removed in place.
     */
    private List<Product.Ingredient> ingredients;

    @Inject
    public IngredientsPresenter() {
    }

    @Override
    public void attachView(@NonNull IngredientContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
    }


    /**
     * 更新成分的text信息
     */
    @Override
    public void handleIntent(Intent intent) {
        String ingredientsJson = intent.getStringExtra("ingredient_json");
        Gson gson = new Gson();
        // A missing extra gives null from Gson, and an empty JSON array gives an empty list.
        // Either leaves no first item, which is logged below.
        ingredients = gson.fromJson(ingredientsJson, new TypeToken<List<Product.Ingredient>>() {
        }.getType());

        Product.Ingredient item = ingredients == null || ingredients.isEmpty() ? null : ingredients.get(0);
        if (item == null) {
            Logger.e("成分没传过来");
        } else {
            view.showName(item.getName());
            view.showBadEffect(item.getBadEffect());
            // The shown score is never positive: a reduce score of 3 or of -3 both show as -3.
            view.showScore(Math.abs(item.getReduceScore()) * -1);
            // Example: three parsed items put item 0 in the header and show the other two as the
            // list. A single item shows a null list.
            if (ingredients.size() != 1) {
                ingredients.remove(0);
                view.showIngredients(ingredients);
            } else {
                view.showIngredients(null);
            }
        }
    }
}
