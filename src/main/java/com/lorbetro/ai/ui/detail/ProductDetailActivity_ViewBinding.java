/*
 * Binds ProductDetailActivity's views to its fields and wires click handling, then clears all of
 * it again on unbind. The constructor looks up each required id in the source view, casts it to
 * the field's type and stores it on the target. Five of those views also get a debouncing listener
 * that forwards to the activity's onViewClicked. Those views are kept here so that unbind can
 * remove their listeners. The base binding is built first and torn down last.
 */
package com.lorbetro.ai.ui.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.ui.view.FaceView;

public class ProductDetailActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind. Its null state is how a second unbind is
   * detected.
   */
  private ProductDetailActivity target;

  /**
   * This field and the four below hold the clickable views, so that unbind can detach their
   * listeners after the target's fields are cleared.
   */
  private View ratingView;

  private View finishView;

  private View showAllView;

  private View libRatingView;

  private View tucaoView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    // Lets the base binding fill the fields it owns before the ones below.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the quoted description names the field and method in
    // that error. castView then throws if the view is not a FaceView.
    view = Utils.findRequiredView(source, R.id.fv_product_detail_rating, "field 'fvRating' and method 'onViewClicked'");
    target.fvRating = Utils.castView(view, R.id.fv_product_detail_rating, "field 'fvRating'", FaceView.class);
    ratingView = view;
    // Repeat clicks that arrive before the debouncer resets are dropped, so a fast double tap
    // reaches onViewClicked once. Each of the five handlers passes the clicked view, so
    // onViewClicked has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvProductDetail = Utils.findRequiredViewAsType(source, R.id.rcv_product_detail, "field 'rcvProductDetail'", RecyclerView.class);
    target.tvTitleProduct = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_title, "field 'tvTitleProduct'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_detail_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.tv_product_detail_finish, "field 'btnFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_product_detail, "field 'emptyLayout'", EmptyLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_score, "field 'tvScore'", TextView.class);
    target.flShowAllBtn = Utils.findRequiredViewAsType(source, R.id.fl_product_detail_show_all, "field 'flShowAllBtn'", FrameLayout.class);
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_product_detail_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.flNameContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_name_product_detail, "field 'flNameContainer'", FrameLayout.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_product_detail_img, "field 'sdvImg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_product_detail_show_all, "field 'tvProductDetailShowAll' and method 'onViewClicked'");
    target.tvProductDetailShowAll = Utils.castView(view, R.id.tv_product_detail_show_all, "field 'tvProductDetailShowAll'", TextView.class);
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lib_rating_product_detail, "field 'ivLibRating' and method 'onViewClicked'");
    target.ivLibRating = Utils.castView(view, R.id.iv_lib_rating_product_detail, "field 'ivLibRating'", ImageView.class);
    libRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tucao_product_detail, "field 'ivTucao' and method 'onViewClicked'");
    target.ivTucao = Utils.castView(view, R.id.iv_tucao_product_detail, "field 'ivTucao'", ImageView.class);
    tucaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBottomDesc = Utils.findRequiredViewAsType(source, R.id.tv_bottom_desc_product_detail, "field 'tvBottomDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state is marked unbound even if a later step throws.
    this.target = null;

    target.fvRating = null;
    target.rcvProductDetail = null;
    target.tvTitleProduct = null;
    target.btnFinish = null;
    target.emptyLayout = null;
    target.tvScore = null;
    target.flShowAllBtn = null;
    target.flHeaderContainer = null;
    target.flNameContainer = null;
    target.sdvImg = null;
    target.tvProductDetailShowAll = null;
    target.ivLibRating = null;
    target.ivTucao = null;
    target.tvBottomDesc = null;

    // The listeners capture the activity through the final target parameter. Detaching them stops
    // each view from keeping the activity reachable.
    ratingView.setOnClickListener(null);
    ratingView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    showAllView.setOnClickListener(null);
    showAllView = null;
    libRatingView.setOnClickListener(null);
    libRatingView = null;
    tucaoView.setOnClickListener(null);
    tucaoView = null;

    // The base class clears its own bindings only after this subclass has finished.
    super.unbind();
  }
}
