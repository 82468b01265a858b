/*
 * Product detail screen for an automatically rated product. A ProductDetailPresenter injected in
 * initView loads the product from an id, a scanned barcode or a JSON string, then calls back into
 * the View methods here to fill the title, image, face rating, risk score and ingredient list. The
 * header and app bar are hidden by loadData until the presenter reveals them. Once the product
 * image has a width, the header views are paired for the app bar offset listener and a one-time
 * bubble highlights the risk score; the back key closes that bubble before leaving the screen.
 * Sharing goes through the presenter and UMShareAPI, and page, click and duration events go to the
 * trackers.
 */
package com.lorbetro.ai.ui.detail;

import android.animation.ObjectAnimator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.analytics.tracker.ClickTracker;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.callback.ClickCallback;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.ui.adapters.IngredientsAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.decoreview.BubbleTipsHelper;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.ui.view.FaceView;
import com.lorbetro.ai.ui.view.SpeedyLinearLayoutManager;
import com.lorbetro.ai.ui.view.behaviors.appbarlistener.ProductDetailOffsetListener;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.NumberUtils;
import com.lorbetro.androidlib.util.StringUtils;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.widget.decoration.ListItemDecoration;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class ProductDetailAutoActivity extends LorbetroBaseActivity implements
        ProductDetailContract.View{

    @BindView(R.id.tv_product_detail_title)
    TextView tvTitleProduct;
    @BindView(R.id.sdv_product_detail_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.rl_product_detail_header_container)
    RelativeLayout flHeaderContainer;
    @BindView(R.id.empty_layout_product_detail_auto)
    EmptyLayout emptyLayout;
    @BindView(R.id.rcv_product_detail_auto)
    RecyclerView rcvProductDetail;
    @BindView(R.id.appbar_product_detail_auto)
    AppBarLayout appBarLayout;
    @Inject
    ProductDetailPresenter presenter;
    @BindView(R.id.fv_product_detail_auto_rating)
    FaceView fvRating;

    @BindView(R.id.tv_product_detail_bottom_info)
    TextView tvScore;
    @BindView(R.id.iv_product_detail_bottom_info)
    ImageView ivProductDetailBottomInfo;
    @BindView(R.id.tv_product_detail_min_title)
    TextView tvMinTitle;
    /**
     * Receives app bar offset changes; its views are paired only after the product image has been
     * laid out.
     */
    private ProductDetailOffsetListener offsetListener;
    private IngredientsAdapter adapter;
    /**
     * Kept so setDecorationPosition can move the decoration later.
     */
    private ListItemDecoration itemDecoration;

    /**
     * Size forced on the image once it finishes loading.
     */
    private static final int imageWidth = DensityUtil.dpToPx(140.0F);
    private static final int imageHeight = DensityUtil.dpToPx(140.0F);

    private BubbleTipsHelper bubbleTipsHelper;
    @Override
    protected void initView() {
        // The component injects presenter here, and initView(Bundle) reads presenter for the
        // adapter's lists, so injection has to come first.
        ProductDetailComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
        // The helper is bound to this activity, so its overlay is shown on this screen.
        bubbleTipsHelper = BubbleTipsHelper.getInstance(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail_auto;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitle("智能测评");

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // The adapter is built over the presenter's own group and safe-ingredient lists, so
        // presenter changes are followed here only by notify calls.
        adapter = new IngredientsAdapter(presenter.getIngredientGroups(), presenter.getSafeIngredients());
        rcvProductDetail.setAdapter(adapter);
        rcvProductDetail.setLayoutManager(new SpeedyLinearLayoutManager(this));
        itemDecoration = new ListItemDecoration();
        rcvProductDetail.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                ClickTracker.onEvent(ProductDetailAutoActivity.this, "click", new String[]{"card_name", "card_ingredient"});
                Intent intent = presenter.createIngredientIntent(position);
                startActivity(intent);
            }
        });
        adapter.setOnShowAllClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                presenter.showSafeIngredients();
            }
        });

        offsetListener = new ProductDetailOffsetListener(this);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        sdvImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width stays 0 until the image view is laid out; only after that are
                // positions valid for pairing and for the hint's on-screen rectangle.
                int imageSize = sdvImg.getWidth();
                if (imageSize > 0) {
                    offsetListener.pairViews();
                    // The listener is removed before the hint is shown, so pairing and the bubble
                    // happen once and not on every later layout pass.
                    sdvImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //显示气泡提示
                    showGuideHint();
                }
            }
        });
        // The app bar stays invisible until setHeaderHidden(false) reveals it.
        appBarLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Digit strings of the risk count and the deducted score, set by setScoreCounts; they only
     * widen the hint highlight and stay empty until set.
     */
    String riskCount = "";
    String deductedScore = "";

    private void showGuideHint() {
        int[] location = new int[2];
        // Screen coordinates of the score text, which are the base of the highlight rectangle.
        tvScore.getLocationOnScreen(location);
        int left = location[0] - DensityUtil.dpToPx(30.0F);
        int top = location[1] - DensityUtil.dpToPx(5.0F);
        // Measuring with an unspecified size gives the text's natural single-line width rather
        // than its laid-out width.
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvScore.measure(unspecifiedSpec, unspecifiedSpec);
        int textWidth = tvScore.getMeasuredWidth();
        // Half the width of one digit, the extra room added per digit.
        float padding = tvScore.getPaint().measureText("0")/2;
        int right = textWidth + location[0] + DensityUtil.dpToPx(5.0F);
        // Each digit beyond two, across the count and the deduction, adds half a digit width. For
        // example, count "12" and deduction "35" give 4 digits, so right grows by 2 × padding.
        right += riskCount.length() + deductedScore.length() > 2 ? (int)((riskCount.length() + deductedScore.length() - 2)*padding) : 0;
        int bottom = location[1] + tvScore.getHeight() + DensityUtil.dpToPx(5.0F);
        RectF rectF = new RectF(left, top, right , bottom);
        // The rectangle spans from 30dp left of the text to 5dp past its measured width, and 5dp
        // above and below it; the arrow's top is placed 88dp above the rectangle's top.
        bubbleTipsHelper.showWithArrow(BubbleTipsHelper.HintPage.PRODUCT_DETAIL_AUTO, R.layout.layout_hint_of_auto, top - DensityUtil.dpToPx(88.0F), rectF);
    }

    @Override
    public void onBackPressed() {
        // hide() returns true only when a bubble overlay was removed, so a back press while the
        // bubble is up closes only the bubble.
        boolean result = bubbleTipsHelper.hide();
        if (!result) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;
        switch (item.getItemId()) {
            case R.id.menu_share:
                //点击分享
                ClickTracker.onEvent(this, "btn_share");
                presenter.share();
                break;
            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }
        return consume;
    }

    @Override
    protected void loadData() {
        // The header stays hidden until the presenter calls setHeaderHidden(false); a retry
        // through showNoInternet hides it again.
        setHeaderHidden(true);
        /**
         * 优先判断productId
         */
        String productID = getIntent().getStringExtra("product_id");
        String scannedBarcode = getIntent().getStringExtra("scanned_barcode");
        String barcodeJson = getIntent().getStringExtra("barcode_json");

        // A product id is used only when it is non-empty, while the barcode and JSON extras are
        // used whenever they are present, even if empty.
        if (!StringUtils.isEmpty(productID)) {
            //加载成分
            presenter.loadProduct(productID);
        } else if (scannedBarcode != null) {
            //加载成分
            presenter.loadByBarcode(scannedBarcode);
        } else if (barcodeJson != null) {
            //加载成分
            presenter.loadFromJson(barcodeJson);
        } else {
            // With none of the three extras, nothing is loaded and only an error is logged.
            Logger.error("没传id也没传barcode");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base class's teardown, and the share API is released
        // for this activity.
        presenter.detachView();
        UMShareAPI.get(this).release();
    }

    @Override
    public ProductDetailAutoActivity getPresenter() {
        return getSelf();
    }

    public ProductDetailAutoActivity getSelf() {
        return this;
    }

    @Override
    public void onRiskGroupAdded() {
        // A new risk group goes in at position 0, so the list scrolls back to the top to show it.
        rcvProductDetail.smoothScrollToPosition(0);
        adapter.notifyItemInserted(0);
    }

    @Override
    public void onSafeIngredientsShown(int position, int total) {
        // With no safe ingredients, a toast says so and the whole list redraws; otherwise only the
        // row at position changes, with total passed as the bind payload.
        if (total == 0) {
            //没有安全成分
            showToast("没有安全成分");
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position, total);
        }
    }

    @Override
    public void showProductImage(String url) {
        Logger.debug("url = " + url + ",sdvImg = " + sdvImg);
        if (url != null) {
            ImageLoader.loadImageWithListener(sdvImg, url, R.dimen.product_detail_img_size, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // Once the final image is set, the view is fixed at 140dp square.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdvImg.getLayoutParams();
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    sdvImg.setLayoutParams(layoutParams);
                }
            });
        } else {
            // Without a URL, the placeholder image is shown.
            ImageLoader.loadResource(sdvImg, R.mipmap.product_place_holder);
        }
    }

    public void hideFooter() {
        // hideFooter and setLoadMoreEnabled both drive the adapter's show-all footer.
        adapter.setShowAll(false);
    }

    @Override
    public void setDecorationPosition(int position) {
        itemDecoration.setPosition(position);
    }

    @Override
    public void showGrade(String rating) {
        Logger.debug("updateRating : "+rating);
        fvRating.setRating(rating);
    }

    @Override
    public void showRiskScore(int count, float ingredientScore) {
        String score = NumberUtils.formatScore(ingredientScore);
        // For example, count 3 and a score formatted as "12" give "3 项风险 · 累计扣 12 分"; the fixed
        // locale keeps the number formatting the same on every device.
        String arg = String.format(Locale.CHINESE, "%d 项风险 · 累计扣 %s 分", count, score);
        tvScore.setText(arg);
    }

    @Override
    public void notifyIngredientsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProductName(String title) {
        tvTitleProduct.setText(title);
        tvMinTitle.setText(title);

        float textWidth = tvTitleProduct.getPaint().measureText(title);
        // If the title is wider than the main title's max width on one line, the small title gets
        // two lines.
        if (textWidth >= tvTitleProduct.getMaxWidth()) {
            tvMinTitle.setLines(2);
        } else {
            tvMinTitle.setLines(1);
        }
        Logger.debug("textWidth = " + textWidth +"," + tvTitleProduct.getMaxWidth() + "," + tvMinTitle.getLineCount());

        // ---------------------- 埋点
        HashMap<String, Object> map = new HashMap<>();
        map.put("items_name", title);
        // This page always reports is_lab 0, in both the page event and the tracked event.
        map.put("is_lab", 0);
        PageTracker.onEvent(this, map);

        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("view", getPageName());
        eventMap.put("product", title);
        eventMap.put("is_lab", 0);
        EventTracker.track(this, eventMap);
    }

    @Override
    public void showResult(String rating, boolean hasNormal) {
        // The list is enabled once results exist, and the show-all footer appears only when there
        // are normal ingredients.
        rcvProductDetail.setEnabled(true);
        fvRating.showResult();
        Logger.debug("hasNormalIngredients = " + hasNormal);
        adapter.setShowAll(hasNormal);
        adapter.setCheckedCount(presenter.getCheckedCount());
    }

    @Override
    public void showEmpty(boolean empty) {
        // The empty layout is made visible whatever empty is, and its button opens search.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.showEmpty(empty);
        emptyLayout.setScanBtnClickListener(new ClickCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ProductDetailAutoActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        emptyLayout.setScanBtnImgRes(R.mipmap.home_search);
    }

    @Override
    public void showNoInternet(boolean show) {
        emptyLayout.showNoInternet(show, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns loadData, which hides the header again and reloads from the same
                // intent extras.
                loadData();
            }
        });

        hideLoading();

    }

    @Override
    public void showRatingMode(int mode) {
        fvRating.setMode(mode);
        // The header fades in over 300 ms each time a rating mode arrives.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flHeaderContainer, "alpha", 0f, 1f).setDuration(300);
        animator.start();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setShowAll(enabled);
    }

    @Override
    public void setHeaderHidden(boolean hidden) {
        if (hidden) {
            flHeaderContainer.setVisibility(View.GONE);
            // The app bar is made INVISIBLE rather than GONE, so it keeps its space while hidden.
            appBarLayout.setVisibility(View.INVISIBLE);
        } else {
            flHeaderContainer.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setScoreCounts(int count, int deducted) {
        // Stored as decimal strings because showGuideHint only counts their digits.
        riskCount = "" + count;
        deductedScore =  "" + deducted;
    }

    @Override
    public void setTestMode(boolean isTest) {
        adapter.setRemarkMode(isTest);
    }

    @Override
    public void setShowAllButtonVisible(boolean noRisk) {
        // The list's own footer offers the safe ingredients; there is no separate button here.
    }

    @Override
    public void setRatingImage(int resId) {
        ivProductDetailBottomInfo.setImageResource(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back to this activity are also forwarded to the share API so its share
        // flow can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return "page_items_rating_detail";
    }

    @OnClick({R.id.fv_product_detail_auto_rating, R.id.ll_product_detail_tucao_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fv_product_detail_auto_rating:
                ClickTracker.onEvent(this, "btn_rating");
                startActivity(presenter.createRatingIntent());
                break;
            case R.id.ll_product_detail_tucao_container:
                // This relies on the presenter already holding a loaded product when the container
                // is tapped.
                startActivity(presenter.createTopicListIntent(presenter.getProduct().getId()));
                break;
        }
    }
}
