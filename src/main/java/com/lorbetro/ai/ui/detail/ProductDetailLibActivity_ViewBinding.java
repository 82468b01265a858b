/*
 * Connects a ProductDetailLibActivity to its layout. The constructor looks up each required view
 * by id under the source view, casts it to the type of the activity field, and stores it. It also
 * wires the lab rating image and the tucao text and icon to the activity's single onViewClicked
 * through debouncing listeners, and keeps those three views in fields so unbind can detach their
 * listeners. unbind clears every view field it set, removes the listeners and then runs the base
 * cleanup; a second call throws.
 */
package com.lorbetro.ai.ui.detail;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.ui.view.FaceView;

public class ProductDetailLibActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private ProductDetailLibActivity target;

    /**
     * The same view is also bound as ivProductDetailLibRating; this reference is kept only so
     * unbind can remove its listener.
     */
    private View ratingClickView;

    /**
     * The tucao text and icon are bound for clicks only and have no activity field.
     */
    private View tucaoTextClickView;

    private View tucaoIconClickView;

    @UiThread
    public ProductDetailLibActivity_ViewBinding(ProductDetailLibActivity target) {
        // Without an explicit source, lookup starts at the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailLibActivity_ViewBinding(final ProductDetailLibActivity target, View source) {
        // The base views are bound before this screen's.
        super(target, source);

        this.target = target;

        View view;
        target.rcvProductDetail = Utils.findRequiredViewAsType(source, R.id.rcv_product_detail_lib, "field 'rcvProductDetail'", RecyclerView.class);
        target.tvTitleProduct = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_title, "field 'tvTitleProduct'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_product_detail_lib, "field 'emptyLayout'", EmptyLayout.class);
        // The face view is looked up by the same id as on the auto screen. The lookup is required,
        // so this layout must contain it even though the activity hides it.
        target.faceView = Utils.findRequiredViewAsType(source, R.id.fv_product_detail_auto_rating, "field 'faceView'", FaceView.class);
        target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_product_detail_header_container, "field 'flHeaderContainer'", RelativeLayout.class);
        target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_product_detail_img, "field 'sdvImg'", SimpleDraweeView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_product_detail_lib, "field 'appBarLayout'", AppBarLayout.class);
        // One lookup serves both the field and the click, so the message names both; castView then
        // checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_product_detail_lib_rating, "field 'ivProductDetailLibRating' and method 'onViewClicked'");
        target.ivProductDetailLibRating = Utils.castView(view, R.id.iv_product_detail_lib_rating, "field 'ivProductDetailLibRating'", ImageView.class);
        ratingClickView = view;
        // Taps are debounced, then forwarded with the clicked view so the activity can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llBottomInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_bottom_info_container, "field 'llBottomInfoContainer'", LinearLayout.class);
        target.tvBottomInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_bottom_info, "field 'tvBottomInfo'", TextView.class);
        target.ivBottomInfo = Utils.findRequiredViewAsType(source, R.id.iv_product_detail_bottom_info, "field 'ivBottomInfo'", ImageView.class);
        target.tvMinTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_min_title, "field 'tvMinTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_product_detail_tucao, "method 'onViewClicked'");
        tucaoTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_product_detail_tucao, "method 'onViewClicked'");
        tucaoIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailLibActivity target = this.target;
        // target is cleared at once and acts as the bound flag, so unbinding twice throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvProductDetail = null;
        target.tvTitleProduct = null;
        target.emptyLayout = null;
        target.faceView = null;
        target.flHeaderContainer = null;
        target.sdvImg = null;
        target.appBarLayout = null;
        target.ivProductDetailLibRating = null;
        target.llBottomInfoContainer = null;
        target.tvBottomInfo = null;
        target.ivBottomInfo = null;
        target.tvMinTitle = null;

        // Removing the listeners drops the views' references back to the activity before the base
        // cleanup runs.
        ratingClickView.setOnClickListener(null);
        ratingClickView = null;
        tucaoTextClickView.setOnClickListener(null);
        tucaoTextClickView = null;
        tucaoIconClickView.setOnClickListener(null);
        tucaoIconClickView = null;

        super.unbind();
    }
}
