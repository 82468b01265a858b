/*
 * Connects a ProductDetailAutoActivity to its layout. The constructor looks up each required view
 * by id under the source view, casts it, and stores it in the activity's fields. It also wires the
 * rating face and the tucao container to the activity's onViewClicked through debouncing click
 * listeners, and keeps both clicked views so unbind can detach those listeners. unbind clears
 * every field it set and then hands off to the base binding; calling it a second time throws.
 */
package com.lorbetro.ai.ui.detail;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.ui.view.FaceView;

public class ProductDetailAutoActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private ProductDetailAutoActivity target;

    /**
     * Kept only so unbind can remove its click listener; the container has no activity field of
     * its own.
     */
    private View tucaoContainerClickView;

    private View ratingClickView;

    @UiThread
    public ProductDetailAutoActivity_ViewBinding(ProductDetailAutoActivity target) {
        // With no explicit source, views are searched from the window's decor view, so the
        // activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailAutoActivity_ViewBinding(final ProductDetailAutoActivity target, View source) {
        // The base binding runs first, so the base activity's views are bound before this
        // screen's.
        super(target, source);

        this.target = target;

        View view;
        // A required lookup throws if the id is absent, and the message names the field and
        // method, so a layout without this view fails at bind time rather than later with a null.
        view = Utils.findRequiredView(source, R.id.fv_product_detail_auto_rating, "field 'fvRating' and method 'onViewClicked'");
        target.fvRating = Utils.castView(view, R.id.fv_product_detail_auto_rating, "field 'fvRating'", FaceView.class);
        ratingClickView = view;
        // The debouncing listener drops rapid repeated taps, then forwards the clicked view to the
        // activity's shared handler, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rcvProductDetail = Utils.findRequiredViewAsType(source, R.id.rcv_product_detail_auto, "field 'rcvProductDetail'", RecyclerView.class);
        target.tvTitleProduct = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_title, "field 'tvTitleProduct'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_product_detail_auto, "field 'emptyLayout'", EmptyLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_product_detail_auto, "field 'appBarLayout'", AppBarLayout.class);
        target.ivProductDetailBottomInfo = Utils.findRequiredViewAsType(source, R.id.iv_product_detail_bottom_info, "field 'ivProductDetailBottomInfo'", ImageView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_bottom_info, "field 'tvScore'", TextView.class);
        target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_product_detail_header_container, "field 'flHeaderContainer'", RelativeLayout.class);
        target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_product_detail_img, "field 'sdvImg'", SimpleDraweeView.class);
        target.tvMinTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_min_title, "field 'tvMinTitle'", TextView.class);
        // Bound for its click only; no field in the activity holds it.
        view = Utils.findRequiredView(source, R.id.ll_product_detail_tucao_container, "method 'onViewClicked'");
        tucaoContainerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailAutoActivity target = this.target;
        // target doubles as the bound flag and is cleared at once, so a second unbind fails here
        // instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fvRating = null;
        target.rcvProductDetail = null;
        target.tvTitleProduct = null;
        target.emptyLayout = null;
        target.appBarLayout = null;
        target.ivProductDetailBottomInfo = null;
        target.tvScore = null;
        target.flHeaderContainer = null;
        target.sdvImg = null;
        target.tvMinTitle = null;

        // Removing the listeners stops the views from holding references back to the activity
        // after unbind.
        ratingClickView.setOnClickListener(null);
        ratingClickView = null;
        tucaoContainerClickView.setOnClickListener(null);
        tucaoContainerClickView = null;

        super.unbind();
    }
}
