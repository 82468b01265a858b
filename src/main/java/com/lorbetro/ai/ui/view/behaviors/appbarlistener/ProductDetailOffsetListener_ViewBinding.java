/*
 * Looks up each view field of ProductDetailOffsetListener by id in a source view and assigns it;
 * unbind clears them again. The constructor fills all 14 fields in one pass, and unbind sets the
 * same 14 back to null.
 */
package com.lorbetro.ai.ui.view.behaviors.appbarlistener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.view.FaceView;

public class ProductDetailOffsetListener_ViewBinding implements Unbinder {
  private ProductDetailOffsetListener target;

  @UiThread
  public ProductDetailOffsetListener_ViewBinding(ProductDetailOffsetListener target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The field name in the message identifies which binding failed.
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_product_detail_header_container, "field 'flHeaderContainer'", RelativeLayout.class);
    target.tvBottomInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_bottom_info, "field 'tvBottomInfo'", TextView.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_product_detail_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_title, "field 'tvTitle'", TextView.class);
    target.fvRating = Utils.findRequiredViewAsType(source, R.id.fv_product_detail_auto_rating, "field 'fvRating'", FaceView.class);
    target.ivRating = Utils.findRequiredViewAsType(source, R.id.iv_product_detail_lib_rating, "field 'ivRating'", ImageView.class);
    target.llTucaoContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_tucao_container, "field 'llTucaoContainer'", LinearLayout.class);
    target.llBottomInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_bottom_info_container, "field 'llBottomInfoContainer'", LinearLayout.class);
    // The two split lines are declared as plain View, so they are found without a type check.
    target.vsplitLine = Utils.findRequiredView(source, R.id.v_product_detail_split_line, "field 'vsplitLine'");
    // The min image view is bound as ImageView even though its id prefix matches the
    // SimpleDraweeView above.
    target.sdvMinImg = Utils.findRequiredViewAsType(source, R.id.sdv_product_detail_min_img, "field 'sdvMinImg'", ImageView.class);
    target.tvMinTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_min_title, "field 'tvMinTitle'", TextView.class);
    target.fvMinLabel = Utils.findRequiredViewAsType(source, R.id.fv_product_detail_min_label, "field 'fvMinLabel'", FaceView.class);
    target.vMinSplitLine = Utils.findRequiredView(source, R.id.v_product_detail_min_split_line, "field 'vMinSplitLine'");
    target.llMinTucaoContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_min_tucao_container, "field 'llMinTucaoContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailOffsetListener target = this.target;
    // Clearing target before nulling the fields makes any second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHeaderContainer = null;
    target.tvBottomInfo = null;
    target.sdvImg = null;
    target.tvTitle = null;
    target.fvRating = null;
    target.ivRating = null;
    target.llTucaoContainer = null;
    target.llBottomInfoContainer = null;
    target.vsplitLine = null;
    target.sdvMinImg = null;
    target.tvMinTitle = null;
    target.fvMinLabel = null;
    target.vMinSplitLine = null;
    target.llMinTucaoContainer = null;
  }
}
