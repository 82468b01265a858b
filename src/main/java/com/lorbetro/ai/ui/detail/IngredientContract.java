/*
 * Declares the ingredient detail screen's contract: the presenter reads an Intent, and the view
 * receives the name, a score, the bad-effect text and a list of ingredients.
 */
package com.lorbetro.ai.ui.detail;

import android.content.Intent;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

import java.util.List;

public interface IngredientContract {

    interface View extends ActivityView<IngredientsActivity> {
        void showName(String name);

        void showScore(float score);

        /**
         * IngredientsPresenter passes null here when the Intent carried exactly one ingredient.
         */
        void showIngredients(List<Product.Ingredient> ingredients);

        void showBadEffect(String bad);
    }

    interface Presenter extends BasePresenter<View> {

        void handleIntent(Intent intent);
    }

}
