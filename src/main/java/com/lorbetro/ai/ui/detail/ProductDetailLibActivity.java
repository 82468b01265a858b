/*
 * Shows a lab-tested product's detail: a collapsing header with the image, title and lab rating
 * image, above a list of ingredient groups. initView injects the presenter, which then drives the
 * screen through the ProductDetailContract.View callbacks. loadData picks what to load from the
 * intent extras and hides the header until setHeaderHidden(false) is called. Once the image has a
 * real layout, the offset listener pairs its views and a bubble hint is shown, and a back press
 * goes to that hint first. Sharing runs through UMShareAPI, which receives activity results and is
 * released on destroy.
 */
package com.lorbetro.ai.ui.detail;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.analytics.tracker.ClickTracker;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.callback.ClickCallback;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.ai.ui.adapters.IngredientsAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.decoreview.BubbleTipsHelper;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.ui.view.FaceView;
import com.lorbetro.ai.ui.view.SpeedyLinearLayoutManager;
import com.lorbetro.ai.ui.view.behaviors.appbarlistener.ProductDetailOffsetListener;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;
import com.lorbetro.androidlib.widget.decoration.ListItemDecoration;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import javax.inject.Inject;

public class ProductDetailLibActivity extends LorbetroBaseActivity implements ProductDetailContract.View {

    @BindView(R.id.rcv_product_detail_lib)
    RecyclerView rcvProductDetail;
    @Inject
    ProductDetailPresenter presenter;
    @BindView(R.id.tv_product_detail_title)
    TextView tvTitleProduct;
    @BindView(R.id.empty_layout_product_detail_lib)
    EmptyLayout emptyLayout;
    @BindView(R.id.fv_product_detail_auto_rating)
    FaceView faceView;
    @BindView(R.id.appbar_product_detail_lib)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_product_detail_header_container)
    RelativeLayout flHeaderContainer;
    @BindView(R.id.sdv_product_detail_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.iv_product_detail_lib_rating)
    ImageView ivProductDetailLibRating;
    @BindView(R.id.ll_product_detail_bottom_info_container)
    LinearLayout llBottomInfoContainer;
    @BindView(R.id.tv_product_detail_bottom_info)
    TextView tvBottomInfo;
    @BindView(R.id.iv_product_detail_bottom_info)
    ImageView ivBottomInfo;
    @BindView(R.id.tv_product_detail_min_title)
    TextView tvMinTitle;

    private boolean headerShown;
    private IngredientsAdapter adapter;
    private ProductDetailOffsetListener offsetListener;
    private BubbleTipsHelper bubbleTipsHelper;
    private ListItemDecoration itemDecoration;
    /**
     * The square 140dp size is converted to pixels once, when the class loads. The product image
     * is forced to this size after each final image is set.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dp2px(140.0F);
    private static final int IMAGE_HEIGHT = DensityUtil.dp2px(140.0F);
    /**
     * Captured in onPause and set back in onResume; it is null until the first pause.
     */
    private RelativeLayout.LayoutParams imageLayoutParams;

    @Override
    public ProductDetailLibActivity getPresenter() {
        return getSelf();
    }

    @Override
    protected void onPause() {
        super.onPause();
        imageLayoutParams = (RelativeLayout.LayoutParams) sdvImg.getLayoutParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplying the params read at pause calls setLayoutParams, which requests a new layout
        // of the image with the size it had when the screen was left.
        if (imageLayoutParams != null) {
            sdvImg.setLayoutParams(imageLayoutParams);
        }
    }

    @Override
    protected void initView() {

        // initViews reads the presenter's ingredient lists, so injection and attachView have to
        // run before it.
        ProductDetailComponentImpl
                .builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);

        bubbleTipsHelper = BubbleTipsHelper.getInstance(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail_lib;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This screen shows the lab rating image instead of the face, so the face is hidden and
        // its animation stopped. It keeps its size: the collapsing header scales by it.
        faceView.setVisibility(View.INVISIBLE);
        faceView.stopAnimation();
        ivProductDetailLibRating.setVisibility(View.VISIBLE);

        setToolbarTitle("实验室测评");
        ivBottomInfo.setImageResource(R.mipmap.icon_shiyanshicepingxiang);
        tvBottomInfo.setText("实验室测评项详情");
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // The adapter takes the presenter's ingredient groups and safe ingredients; the view
        // callbacks below tell it what changed.
        adapter = new IngredientsAdapter(presenter.getIngredientGroups(), presenter.getSafeIngredients());
        rcvProductDetail.setAdapter(adapter);
        rcvProductDetail.setLayoutManager(new SpeedyLinearLayoutManager(this));

        itemDecoration = new ListItemDecoration();
        rcvProductDetail.addItemDecoration(itemDecoration);

        // Each ingredient tap is tracked as an ingredient card click, then opens the intent the
        // presenter builds for that list position.
        adapter.setOnItemClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                ClickTracker.trackEvent(ProductDetailLibActivity.this,
                        "click",
                        new String[]{"card_name", "card_ingredient"});
                startActivity(presenter.createIngredientIntent(position));
            }
        });

        // The listener is registered now but pairs its views only after the image's first real
        // layout below.
        offsetListener = new ProductDetailOffsetListener(this);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // The app bar stays invisible until setHeaderHidden(false) shows it.
        appBarLayout.setVisibility(View.INVISIBLE);
        // Wait until the image has been laid out before positioning the hint
        sdvImg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A layout pass can come with width 0 before the image is sized. The
                        // listener waits for a real width, then removes itself, so pairing and the
                        // hint happen once rather than on every later layout pass.
                        if (sdvImg.getWidth() > 0) {
                            sdvImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            offsetListener.pairViews();
                            showBottomInfoHint();
                        }
                    }
                }
        );
    }

    /**
     * Builds the highlight rectangle in screen coordinates: 4dp left of the bottom icon, 5dp above
     * and below the text, and 6dp past the text's natural width. For example, at 3px per dp, an
     * icon at x=100 and a text at (130, 800) that measures 200 wide and 40 high give (88, 785,
     * 348, 855).
     */
    private void showBottomInfoHint() {
        int[] tvPos = new int[2];
        tvBottomInfo.getLocationOnScreen(tvPos);

        int[] ivPos = new int[2];
        ivBottomInfo.getLocationOnScreen(ivPos);

        int left = ivPos[0] - DensityUtil.dp2px(4.0F);
        int top = tvPos[1] - DensityUtil.dp2px(5.0F);

        // UNSPECIFIED lets the text measure to its full natural width, unconstrained by its
        // parent; the same spec is reused for the height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvBottomInfo.measure(widthSpec, widthSpec);
        int right = tvBottomInfo.getMeasuredWidth() + tvPos[0] + DensityUtil.dp2px(6.0F);
        int bottom = tvPos[1] + tvBottomInfo.getHeight() + DensityUtil.dp2px(5.0F);

        RectF rectF = new RectF(left, top, right, bottom);
        // The third argument is set 88dp above the rectangle's top.
        bubbleTipsHelper.showWithArrow(
                BubbleTipsHelper.HintPage.PRODUCT_DETAIL_LIB,
                R.layout.layout_hint_of_lib,
                top - DensityUtil.dp2px(88.0F),
                new RectF[]{rectF});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        switch (item.getItemId()) {
            case R.id.menu_share:
                // Only the share item is handled here; every other item goes to the base class.
                ClickTracker.trackClick(this, "btn_share");
                presenter.share();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    protected void loadData() {
        // Every load, including a retry from showNoInternet, resets the header through this call first.
        setHeaderHidden(true);
        String productId = getIntent().getStringExtra("product_id");
        String barcode = getIntent().getStringExtra("scanned_barcode");
        String barcodeJson = getIntent().getStringExtra("barcode_json");
        // A product id that StringUtils.isEmpty does not reject wins, then a scanned barcode, then
        // barcode JSON. The last two are checked only against null.
        if (!StringUtils.isEmpty(productId)) {
            presenter.loadProduct(productId);
        } else if (barcode != null) {
            presenter.loadByBarcode(barcode);
        } else if (barcodeJson != null) {
            presenter.loadFromJson(barcodeJson);
        } else {
            // With none of the three extras, nothing is loaded and the case is only logged.
            Logger.error("没传id也没传barcode");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the presenter is detached and the share API's resources for
        // this activity are released.
        presenter.detachView();
        UMShareAPI.get(this).release();
    }

    public ProductDetailLibActivity getSelf() {
        return this;
    }

    @Override
    public void notifyIngredientsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGrade(String rating) {
        // RatingHelper maps the grade string to a drawable, while setRatingImage takes a resource
        // id directly.
        ivProductDetailLibRating.setImageResource(RatingHelper.getRatingIconByGrade(rating));
    }

    @Override
    public void showProductImage(String imageUrl) {
        Logger.debug("url = " + imageUrl + ",sdvImg = " + sdvImg);

        // Only a null URL gets the placeholder; an empty string still goes to loadImageWithListener.
        if (imageUrl == null) {
            ImageLoader.loadResource(sdvImg, R.mipmap.product_place_holder);
        } else {
            // Once the final image is set, the view is forced to the fixed square size, whatever
            // size the dimen resource gave the request.
            ImageLoader.loadImageWithListener(sdvImg, imageUrl, R.dimen.product_detail_img_size, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdvImg.getLayoutParams();
                    layoutParams.width = IMAGE_WIDTH;
                    layoutParams.height = IMAGE_HEIGHT;
                    sdvImg.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    public void showProductName(String title) {
        // The full header title and the collapsed mini title get the same name. The name also
        // drives analytics: a page track and a view event, both flagged is_lab = 1, with
        // getPageName as the event's view.
        tvTitleProduct.setText(title);
        tvMinTitle.setText(title);
        Logger.debug("setTitle");
        HashMap<String, Object> params = new HashMap<>();
        params.put("items_name", title);
        params.put("is_lab", 1);
        PageTracker.track(this, params);

        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("view", getPageName());
        eventParams.put("is_lab", 1);
        eventParams.put("product", title);
        EventTracker.track(this, eventParams);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty(boolean isDataError) {
        // Each call replaces the scan button's listener; the button opens search and shows a
        // search icon.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.showEmpty(isDataError);
        emptyLayout.setScanBtnClickListener(new ClickCallback() {
            @Override
            public void onClick() {
                startActivity(new Intent(ProductDetailLibActivity.this, SearchActivity.class));
            }
        });
        emptyLayout.setScanBtnImgRes(R.mipmap.home_search);
    }

    @Override
    public void showNoInternet(boolean isNetError) {
        // The retry button reruns loadData, which starts a full new load.
        emptyLayout.showNoInternet(isNetError, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        hideLoading();
    }

    @Override
    public void setHeaderHidden(boolean hidden) {
        // When hidden, the header container leaves the layout entirely (GONE), but the app bar
        // keeps its space (INVISIBLE).
        if (hidden) {
            flHeaderContainer.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.INVISIBLE);
        } else {
            flHeaderContainer.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRiskGroupAdded() {
        // A new risk group was put at the top of the list.
        rcvProductDetail.smoothScrollToPosition(0);
        adapter.notifyItemInserted(0);
    }

    @Override
    public void onSafeIngredientsShown(int position, int total) {
        // A total of zero refreshes the whole list; otherwise only the item at position is
        // changed, with total passed as the change payload.
        if (total == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position, total);
        }
    }

    @Override
    public void setTestMode(boolean isTest) {
        adapter.setRemarkMode(isTest);
    }

    @Override
    public void showRatingMode(int mode) {
        faceView.setMode(mode);
    }

    @Override
    public void setDecorationPosition(int position) {
        itemDecoration.setPosition(position);
    }

    @Override
    public void showRiskScore(int riskCount, float deduction) {
        // The lab grade shows as the rating image; the score line is not part of this screen.
    }

    @Override
    public void showResult(String rating, boolean hasNormal) {
        // A result re-enables the ingredient list.
        rcvProductDetail.setEnabled(true);
    }

    @Override
    public void setShowAllButtonVisible(boolean noRisk) {
    }

    @Override
    public void setRatingImage(int resId) {
        ivProductDetailLibRating.setImageResource(resId);
    }

    @Override
    public void onBackPressed() {
        // When hide() returns true, the back press goes no further; only a false return lets the
        // activity handle it as usual.
        if (!bubbleTipsHelper.hide()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the share API can finish a share started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_product_detail_lib_rating, R.id.tv_product_detail_tucao, R.id.iv_product_detail_tucao})
    public void onViewClicked(View view) {
        // The rating image opens the rating screen after a tracked click. The tucao text and icon
        // both open the topic list for the presenter's current product id.
        switch (view.getId()) {
            case R.id.iv_product_detail_lib_rating:
                ClickTracker.trackClick(this, "btn_rating");
                startActivity(presenter.createRatingIntent());
                break;
            case R.id.tv_product_detail_tucao:
            case R.id.iv_product_detail_tucao:
                startActivity(presenter.createTopicListIntent(presenter.getProduct().getId()));
                break;
        }
    }

    @Override
    public String getPageName() {
        // Also sent as the view value of the event in showProductName.
        return "page_items_rating_detail";
    }

}
