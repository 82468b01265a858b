package com.lorbetro.ai.ui.detail;

import android.content.Intent;

import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.androidlib.ui.activity.ActivityView;

import java.util.List;

/**
 * Pairs the product detail screens with their presenter. A View hands the presenter its
 * activity through ActivityView's getPresenter().
 */
public interface ProductDetailContract {

  /**
   * The presenter receives a View through BasePresenter's type argument.
   */
  interface Presenter extends BasePresenter<View> {

    void loadProduct(String productId);

    void loadByBarcode(String barcode);

    List<Product.Ingredient> getSafeIngredients();

    void loadFromJson(String productJson);

    int getCheckedCount();

    /**
     * Returns the ingredients split into groups, one inner list per group.
     */
    List<List<Product.Ingredient>> getIngredientGroups();

    void share();

    boolean isReady();

    void showSafeIngredients();

    void release();

    Intent createRatingIntent();

    Intent createIngredientIntent(int position);

    Intent createTopicListIntent(String productId);
  }

  interface View extends ActivityView<LorbetroBaseActivity> {

    void showLoading(boolean show);

    void setVisibility(int resId, int visibility);

    void showTitle(String title);

    void showTab(int tabIndex);

    void showScoreAt(int score);

    void showScoreText(String text);

    void showTag(String tag, boolean isAdapted);

    void showBottomDesc(String desc);

    void showRating(int groupIndex, float rating);

    void setFavorite(boolean isFavorite);

    void setImageResource(int resource);

    void setEnabled(boolean enabled);

    void setEmptyVisible(boolean visible);

    void setShowAllVisible(boolean visible);

    void showEmpty();

    void notifyIngredientsChanged();

  }

}
