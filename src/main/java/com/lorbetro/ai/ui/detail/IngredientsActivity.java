/*
 * Shows the details of one ingredient: its name, a score, a description of its bad effect, and a
 * label for each entry of an ingredient list. IngredientsPresenter is injected in initView,
 * attached to this activity and handed the launch intent. From then on it fills the screen through
 * the IngredientContract.View callbacks, and onDestroy detaches it again.
 */
package com.lorbetro.ai.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.ViewTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.androidlib.util.NumberUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 配料详情界面
 */
public class IngredientsActivity extends LorbetroBaseActivity implements IngredientContract.View {

    @Inject
    IngredientsPresenter presenter;
    @BindView(R.id.fb_data_series)
    FlexboxLayout fbLayout;
    @BindView(R.id.ll_ingredients_container)
    LinearLayout ingredientsContainer;

    @BindView(R.id.tv_data_detail)
    TextView tvDataDetail;
    @BindView(R.id.tv_data_rating)
    TextView tvDataRating;
    @BindView(R.id.tv_data_name)
    TextView tvDataName;

    @Override
    public IngredientsActivity getPresenter() {
        return getActivity();
    }

    @Override
    protected void initView() {
        // Injection must come first, because presenter stays null until this component fills it
        // and the next two calls use it.
        ProductDetailComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
        // Attaching before handleIntent means any View callback the presenter makes while reading
        // the intent reaches this activity.
        presenter.handleIntent(getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ingredient;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        setToolbarTitle("成分详情");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @OnClick({R.id.tv_data_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_data_detail:
                break;
            default:
                break;
        }
    }

    public IngredientsActivity getActivity() {
        return this;
    }

    @Override
    public void showScore(float score) {
        // Any score is shown as a non-positive value: 3.5 and -3.5 both become -3.5, and 0 stays
        // 0.
        score = 0 - Math.abs(score);
        tvDataRating.setText(NumberUtils.formatScore(score));
    }

    @Override
    public void showName(String name) {
        // 埋点
        ViewTracker.trackViewWithProperty(this , "ingredient_name", name);
        tvDataName.setText(name);
    }

    @Override
    public void showBadEffect(String badEffect) {
        tvDataDetail.setText(badEffect);
    }

    @Override
    public void showIngredients(List<Product.Ingredient> toxics) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A null or empty list hides the whole ingredients container. Otherwise one label is
        // inflated per ingredient with attachToRoot false, so it gets fbLayout's layout params but
        // has to be added explicitly. Labels are added after any views fbLayout already holds.
        if(toxics==null || toxics.size()==0) {
            ingredientsContainer.setVisibility(View.GONE);
        }else {
            for (Product.Ingredient toxic : toxics) {
                TextView label = (TextView) inflater.inflate(R.layout.layout_series, fbLayout, false);
                label.setText(toxic.getName());
                fbLayout.addView(label);
            }
            fbLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "page_ingredient";
    }
}
