/*
 * Declares the presenter and view for the product detail screens. The presenter loads a product by
 * id, by barcode or from JSON and exposes safe ingredients, ingredient groups and a checked count.
 * It also shares and builds Intents for rating, ingredient and topic-list screens. The view
 * receives the image, name, grade, risk score, result and rating image, plus visibility switches
 * for the header, show-all button, no-internet and empty states.
 */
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

    List<List<Product.Ingredient>> getIngredientGroups();

    void share();

    boolean isReady();

    void showSafeIngredients();

    void release();

    Intent createRatingIntent();

    Intent createIngredientIntent(int position);

    Intent createTopicListIntent(String productId);
  }

  /**
   * Typed on LorbetroBaseActivity instead of a single activity class, so any subclass of it can
   * serve as the view.
   */
  interface View extends ActivityView<LorbetroBaseActivity> {

    void setTestMode(boolean isTest);

    void onSafeIngredientsShown(int position, int safeCount);

    void showProductImage(String imageUrl);

    void showRatingMode(int mode);

    void setDecorationPosition(int position);

    void showProductName(String name);

    void showResult(String rating, boolean hasSafeIngredients);

    void showGrade(String grade);

    void showRiskScore(int riskCount, float deduction);

    void setHeaderHidden(boolean hidden);

    void setRatingImage(int resId);

    void setShowAllButtonVisible(boolean visible);

    void showNoInternet(boolean show);

    void showEmpty(boolean empty);

    void onRiskGroupAdded();

    void notifyIngredientsChanged();

  }

}
