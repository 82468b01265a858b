/*
 * Drives the product evaluation screen as the View side of ProductDetailPresenter. initView
 * injects and attaches the presenter, initEvents builds the ingredient list adapter from the
 * presenter's ingredient groups and safe ingredients, and loadData chooses which load call to make
 * from the intent. The presenter then drives the header, rating face, score text, image and list
 * state through the View callbacks. Clicks, menu items and list taps are turned back into
 * presenter calls or started activities, and onDestroy releases the presenter and the share API.
 */
package com.lorbetro.ai.ui.detail;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.analytics.ViewTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.callback.ClickCallback;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.ui.adapters.IngredientsAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.ui.view.FaceView;
import com.lorbetro.ai.ui.view.SpeedyLinearLayoutManager;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.NumberUtils;
import com.lorbetro.androidlib.util.StringUtils;
import com.lorbetro.androidlib.widget.decoration.ListItemDecoration;
import com.umeng.socialize.UMShareAPI;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Product evaluation detail screen. The intent selects the content by product id, scanned barcode
 * or name, and the presenter pushes results back through the View callbacks.
 */
public class ProductDetailActivity extends LorbetroBaseActivity implements ProductDetailContract.View {

    /**
     * Converted once, when the class is initialized; the loaded product image is resized to this
     * square size.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dp2px(140.0F);
    private static final int IMAGE_HEIGHT = DensityUtil.dp2px(140.0F);

    @Inject
    ProductDetailPresenter presenter;

    @BindView(R.id.rcv_product_detail)
    RecyclerView rcvProductDetail;
    @BindView(R.id.iv_lib_rating_product_detail)
    ImageView ivLibRating;
    @BindView(R.id.tv_product_detail_title)
    TextView tvTitleProduct;
    @BindView(R.id.tv_bottom_desc_product_detail)
    TextView tvBottomDesc;
    @BindView(R.id.iv_tucao_product_detail)
    ImageView ivTucao;

    @BindView(R.id.fv_product_detail_rating)
    FaceView fvRating;
    @BindView(R.id.tv_product_detail_score)
    TextView tvScore;

    @BindView(R.id.empty_layout_product_detail)
    EmptyLayout emptyLayout;
    @BindView(R.id.fl_product_detail_show_all)
    FrameLayout flShowAllBtn;
    @BindView(R.id.tv_product_detail_finish)
    TextView btnFinish;

    @BindView(R.id.sdv_product_detail_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_product_detail_show_all)
    TextView tvProductDetailShowAll;
    @BindView(R.id.fl_product_detail_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.fl_container_name_product_detail)
    FrameLayout flNameContainer;

    /**
     * Set in initEvents; the View callbacks that touch it assume initEvents has already run.
     */
    private IngredientsAdapter adapter;
    private ListItemDecoration itemDecoration;

    /**
     * Taken from the intent in loadData and passed again when the topic list is opened.
     */
    private String productId;

    @Override
    public ProductDetailActivity getPresenter() {
        return getActivity();
    }

    @Override
    protected void initView() {

        // Fills presenter; attachView and every later use in initEvents and loadData depend on
        // this having run.
        ProductDetailComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        setToolbarTitle("测评详情");
        toolbar.setNavigationIcon(R.mipmap.item_scan_back);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // The adapter is built from whatever the presenter returns here. Later list changes are
        // announced through notifyIngredientsChanged, onRiskGroupAdded and onSafeIngredientsShown,
        // which only notify the adapter.
        adapter = new IngredientsAdapter(presenter.getIngredientGroups(), presenter.getSafeIngredients());
        rcvProductDetail.setAdapter(adapter);
        // smoothScrollToPosition in onRiskGroupAdded is carried out by this layout manager.
        rcvProductDetail.setLayoutManager(new SpeedyLinearLayoutManager(this));

        itemDecoration = new ListItemDecoration();
        rcvProductDetail.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // 埋点
                EventTracker.trackEvent(ProductDetailActivity.this, "click",
                        "card_name", "card_ingredient");
                // The tapped position goes to the presenter, which builds the intent for that
                // ingredient's screen.
                startActivity(presenter.createIngredientIntent(position));
            }
        });
        adapter.setOnShowAllClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same presenter action as the show-all buttons in the layout, but without their
                // click tracking.
                presenter.showSafeIngredients();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.share, menu);
        // Returning true makes the share menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share is consumed here; any other item goes to the base class, and its answer is
        // returned.
        boolean handle = true;
        switch (item.getItemId()) {

            case R.id.menu_share:
                // 埋点
                EventTracker.trackClick(this, "btn_share");
                presenter.share();
                break;

            default:
                handle = super.onOptionsItemSelected(item);
                break;
        }
        return handle;
    }

    @Override
    protected void loadData() {

        // The header and name areas stay hidden until the presenter calls setHeaderHidden(false).
        setHeaderHidden(true);
        productId = getIntent().getStringExtra("product_id");
        String barcode = getIntent().getStringExtra("scanned_barcode");
        String productJson = getIntent().getStringExtra("barcode_json");
        // Priority order: a non-empty product id, then a barcode, then the product JSON. The
        // barcode and JSON only need to be non-null, so an empty one is still used. With none of them, only an
        // error is logged.
        if (!StringUtils.isEmpty(productId)) {
            presenter.loadProduct(productId);
        } else if (barcode != null) {
            presenter.loadByBarcode(barcode);
        } else if (productJson != null) {
            presenter.loadFromJson(productJson);
        } else {
            Logger.error("没传id也没传barcode");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before it is detached from this view, and then the share API's
        // resources for this activity are freed.
        presenter.release();
        presenter.detachView();
        UMShareAPI.get(this).release();
    }

    public ProductDetailActivity getActivity() {
        return this;
    }

    @Override
    public void onRiskGroupAdded() {
        // The list scrolls to the top and then row 0 is announced as inserted, so the new group
        // appears at the head of what is shown.
        rcvProductDetail.smoothScrollToPosition(0);
        adapter.notifyItemInserted(0);
    }

    @Override
    public void onSafeIngredientsShown(int position, int safeCount) {
        // A safe count of 0 shows a toast and rebinds every row. Any other count rebinds only the
        // row at position, with the count passed as the payload.
        if (safeCount == 0) {
            showToast("没有安全成分");
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position, safeCount);
        }
    }

    @Override
    public void showProductImage(String imgUrl) {
        Logger.debug("url = " + imgUrl + ",sdvImg = " + sdvImg);
        // Only null gets the placeholder; an empty string still goes to the loader.
        if (imgUrl == null) {
            ImageLoader.loadResource(sdvImg, R.mipmap.product_place_holder);
        } else {

            // The size resource goes to the loader, while the listener below sets the view's own
            // size.
            ImageLoader.loadImageWithListener(sdvImg, imgUrl
                    , com.lorbetro.ai.R.dimen.product_detail_img_size, new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                            // Once the final image arrives, the view is set to 140 dp square,
                            // whatever size it had while loading.
                            super.onFinalImageSet(id, imageInfo, anim);

                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sdvImg.getLayoutParams();
                            params.width = IMAGE_WIDTH;
                            params.height = IMAGE_HEIGHT;
                            sdvImg.setLayoutParams(params);
                        }
                    });
        }
    }

    @Override
    public void setTestMode(boolean isTest) {
        // The same description string goes to both the bottom text and the adapter, so the two
        // agree after each call.
        adapter.setRemarkMode(isTest);
        String desc;
        if (isTest) {
            desc = getResources().getString(R.string.bottom_desc_test);
        } else {
            desc = getResources().getString(R.string.bottom_desc_not_test);
        }
        tvBottomDesc.setText(desc);
        adapter.setBottomDesc(desc);
    }

    @Override
    public void setDecorationPosition(int position) {
        itemDecoration.setPosition(position);
    }

    @Override
    public void showGrade(String rating) {
        Logger.debug("updateRating : " + rating);
        fvRating.setRating(rating);
    }

    @Override
    public void showRiskScore(int riskCount, float deduction) {
        // For riskCount 3 and a formatted score of "4.5", the text is "3 项风险 · 累计扣 4.5 分"; the
        // count spans 0 to 1 and the score spans 12 to 15.
        String score = NumberUtils.formatScore(deduction);
        String text = String.format(Locale.CHINESE, "%d 项风险 · 累计扣 %s 分", riskCount, score);
        // 加粗并着色风险项数和扣分数
        int countStart = text.indexOf(String.valueOf(riskCount));
        // countStart is 0, because the formatted text begins with the count.
        int countEnd = text.indexOf(String.valueOf(riskCount)) + String.valueOf(riskCount).length();
        // lastIndexOf finds the score even when the same digits also form the count: with
        // riskCount 4 and score "4", indexOf would return 0, but lastIndexOf returns the 4 just
        // before " 分".
        int scoreStart = text.lastIndexOf(score);
        int scoreEnd = score.length() + text.lastIndexOf(score);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), countStart, countEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), scoreStart, scoreEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rating_score_color)),
                countStart, countEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rating_score_color)),
                scoreStart, scoreEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvScore.setText(spannable);
    }

    @Override
    public void notifyIngredientsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProductName(String name) {
        tvTitleProduct.setText(name);
        ViewTracker.trackViewWithProperty(this, "items_name", name);
    }

    @Override
    public void showResult(String rating, boolean hasSafeIngredients) {
        // Turns the list back on and lets the rating face show its result, then gives the adapter
        // the safe-ingredient flag and the checked count.
        rcvProductDetail.setEnabled(true);
        fvRating.showResult();

        Logger.debug("hasNormalIngredients = " + hasSafeIngredients);
        adapter.setShowAll(hasSafeIngredients);
        // The adapter's checked count comes from presenter.getCheckedCount().
        adapter.setCheckedCount(presenter.getCheckedCount());
    }

    @Override
    public void showEmpty(boolean empty) {
        // The scan button's listener and icon are set again on every call, and tapping the button
        // opens SearchActivity.
        emptyLayout.showEmpty(empty);
        emptyLayout.setScanBtnClickListener(new ClickCallback() {
            @Override
            public void onClick() {
                startActivity(new Intent(ProductDetailActivity.this, SearchActivity.class));
            }
        });
        emptyLayout.setScanBtnImgRes(R.mipmap.home_search);
    }

    @Override
    public void showNoInternet(boolean show) {
        // Retrying calls loadData, which hides the header again and reloads from the same intent
        // extras, so it picks the same source as before.
        emptyLayout.showNoInternet(show, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Loading is hidden whether the no-internet state is being shown or hidden.
        hideLoading();
    }

    @Override
    public void showRatingMode(int mode) {
        fvRating.setMode(mode);
        // The header fades from transparent to opaque over 300 ms each time a mode is set.
        ObjectAnimator headerAni = ObjectAnimator.ofFloat(flHeaderContainer, "alpha", 0f, 1f);
        headerAni.setDuration(300);
        headerAni.start();
    }

    @Override
    public void setShowAllButtonVisible(boolean visible) {
        // The two are exclusive: true hides the list and shows the show-all button, and false does
        // the reverse.
        rcvProductDetail.setVisibility(visible ? View.GONE : View.VISIBLE);
        flShowAllBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeaderHidden(boolean hidden) {
        // The header and the name area always change together.
        if (hidden) {
            flHeaderContainer.setVisibility(View.GONE);
            flNameContainer.setVisibility(View.GONE);
        } else {
            flHeaderContainer.setVisibility(View.VISIBLE);
            flNameContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRatingImage(int resId) {
        ivLibRating.setImageResource(resId);
        // The same 300 ms fade-in as the header, played again for each new image.
        ObjectAnimator imgAni = ObjectAnimator.ofFloat(ivLibRating, "alpha", 0f, 1f);
        imgAni.setDuration(300);
        imgAni.start();
    }

    @OnClick({R.id.fv_product_detail_rating, R.id.iv_tucao_product_detail
            , R.id.tv_product_detail_finish, R.id.tv_product_detail_show_all, R.id.tv_product_detail_show_all_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The rating face opens the rating screen whose intent the presenter builds.
            case R.id.fv_product_detail_rating://安全指数

                // 埋点
                EventTracker.trackClick(this, "btn_rating");
                startActivity(presenter.createRatingIntent());
                break;
            case R.id.iv_tucao_product_detail:
                // The presenter puts the loaded product's own id, also when the screen was opened
                // by barcode.
                startActivity(presenter.createTopicListIntent(productId));
                break;
            case R.id.tv_product_detail_finish:
                finish();
                break;
            // The show-all text and its image fall through to the same tracked call.
            case R.id.tv_product_detail_show_all_img:
            case R.id.tv_product_detail_show_all:

                // 埋点
                EventTracker.trackClick(this, "btn_ingredient_safe");
                presenter.showSafeIngredients();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets the result as well, so a share flow started from this screen can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return "page_items_rating_detail";
    }
}
