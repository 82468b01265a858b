/*
 * A list item for one ingredient, inflated from item_ingredients. The name goes into a
 * FixedTextView whose suffix label is the series label string. The description and rating go into
 * plain TextViews. A mask view is exposed so callers can show or hide an overlay.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.androidlib.util.FormatUtil;

/**
 * 归属成分列表条目
 */

public class IngredientsCardView extends FrameLayout{
    @BindView(R.id.ftv_item_ingredients)
    FixedTextView  ftvIngredients;
    @BindView(R.id.tv_item_ingredients_describe)
    TextView       tvItemIngredientsDescribe;
    @BindView(R.id.tv_item_ingredients_rating)
    TextView       tvItemIngredientsRating;
    @BindView(R.id.v_item_ingredients_cover)
    View          mask;

    private boolean hideLabel;
    private View    itemView;

    /**
     * Resolved once when the class loads, through AppContext. The application context must be
     * available before the first card is created.
     */
    private static final String SERIES_LABEL = AppContext.getContext().getResources().getString(R.string.series_label_str);

    public IngredientsCardView(@NonNull Context context) {
        super(context);
        // With attachToRoot set to true, inflate returns the root, so itemView is this card
        // itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_ingredients, this, true);
        ButterKnife.bind(this, itemView);
        // No setter has run yet, so hideLabel is false here and the label starts visible.
        ftvIngredients.setHideLabel(hideLabel);
        ftvIngredients.setFixedText(SERIES_LABEL);
    }

    public View getItemView() {
        return itemView;
    }

    public void setName(String name) {
        ftvIngredients.setFlexText(name);
    }
    public void setRating(float rating) {
        // The shown value is never positive: 3.5 and -3.5 both become -3.5 before FormatUtil
        // formats it.
        tvItemIngredientsRating.setText(FormatUtil.format(0.0F - Math.abs(rating)));
    }

    public void setDescribe(String describe) {
        tvItemIngredientsDescribe.setText(describe);
    }

    public void setHideLabel(boolean hideLabel) {
        this.hideLabel = hideLabel;
        ftvIngredients.setHideLabel(hideLabel);
    }

    public View getMask() {
        return mask;
    }
}
