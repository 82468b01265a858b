/*
 * Shows the name and remark of one product ingredient, which arrives as a JSON string in the
 * ingredient_json extra and is parsed with Gson into a Product.Ingredient.
 */
package com.lorbetro.ai.ui.statics;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;

/**
 * 测评项目说明
 */

public class TestDataActivity extends LorbetroBaseActivity {

    @BindView(R.id.tv_test_data_title)
    TextView tvTestDataTitle;
    @BindView(R.id.tv_test_data_remark)
    TextView tvTestDataRemark;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("测评项目");

        // The caller must supply this extra; Gson returns null for a null string, and the setText
        // calls below then have no object to read from.
        String ingredientJson = getIntent().getStringExtra("ingredient_json");
        // A new Gson instance maps the JSON fields onto Product.Ingredient by field name.
        Product.Ingredient ingredientBean = new Gson().fromJson(ingredientJson, Product.Ingredient.class);

        tvTestDataTitle.setText(ingredientBean.getName());
        tvTestDataRemark.setText(ingredientBean.getRemark());
    }

    @Override
    protected void initListeners() {

    }
}
