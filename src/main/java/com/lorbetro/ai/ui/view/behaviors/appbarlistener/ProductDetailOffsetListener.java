/*
 * Shrinks and moves the large header views of a collapsing app bar toward the positions and sizes
 * of their compact counterparts as the bar scrolls. pairViews records a snapshot of each large
 * view and of its target, and these snapshots are then fixed. Each onOffsetChanged turns the bar
 * offset into a 0..1 progress. applyScroll then sets scale and translation on each large view from
 * that progress. After that, onScrollProgress passes the same progress to subclasses. Only the
 * large views are changed; the compact views are read solely for their snapshot.
 */
package com.lorbetro.ai.ui.view.behaviors.appbarlistener;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.view.FaceView;
import com.lorbetro.androidlib.ui.activity.ActivityView;
import com.lorbetro.androidlib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener{
    /**
     * Fraction of a FaceView's scale removed at full collapse, halved again for a compact
     * FaceView.
     */
    private static final float halfFactor = 0.5f;
    @BindView(R.id.sdv_product_detail_img) SimpleDraweeView sdvImg;
    @BindView(R.id.tv_product_detail_title) TextView tvTitle;
    @BindView(R.id.fv_product_detail_auto_rating) FaceView fvRating;
    @BindView(R.id.iv_product_detail_lib_rating) ImageView ivRating;
    @BindView(R.id.ll_product_detail_tucao_container) LinearLayout llTucaoContainer;
    @BindView(R.id.ll_product_detail_bottom_info_container) LinearLayout llBottomInfoContainer;
    @BindView(R.id.tv_product_detail_bottom_info) TextView tvBottomInfo;
    @BindView(R.id.rl_product_detail_header_container) RelativeLayout flHeaderContainer;

    @BindView(R.id.v_product_detail_split_line) View vsplitLine;
    @BindView(R.id.sdv_product_detail_min_img) ImageView sdvMinImg;
    @BindView(R.id.tv_product_detail_min_title) TextView tvMinTitle;
    @BindView(R.id.fv_product_detail_min_label) FaceView fvMinLabel;
    @BindView(R.id.v_product_detail_min_split_line) View vMinSplitLine;
    @BindView(R.id.ll_product_detail_min_tucao_container) LinearLayout llMinTucaoContainer;

    /**
     * Filled only by pairViews, so scrolling before it is called changes nothing; calling it twice
     * adds every pair again.
     */
    private List<ViewPair> pairs;
    private ActivityView activity;

    /**
     * ButterKnife binds the fields from the activity's window, so the activity's layout must
     * already hold every bound id.
     */
    public ProductDetailOffsetListener(ActivityView activity) {
        this.activity = activity;
        ButterKnife.bind(this, (Activity) activity);
        pairs = new ArrayList<>();
    }

    /**
     * Snapshots read width, height and position now, so call this after layout; a from width or
     * height of zero would make the scale division in applyScroll divide by zero.
     */
    public void pairViews() {
        addPair(sdvImg, sdvMinImg);
        addPair(tvTitle, tvMinTitle);
        addPair(fvRating, fvMinLabel);
        addPair(ivRating, fvMinLabel);
        addPair(llTucaoContainer, llMinTucaoContainer);
        addPair(llBottomInfoContainer, llBottomInfoContainer);
        addPair(vsplitLine, vMinSplitLine);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        float maxScrollRange = appBarLayout.getTotalScrollRange();
        // AppBarLayout reports offsets from 0 down to minus the total scroll range. For example,
        // range 300 and offset -150 give progress 0.5, and offset -300 gives 1.
        float progress = Math.abs(offset) / maxScrollRange;
        applyScroll(progress, offset);
        onScrollProgress(progress);
    }

    protected void onScrollProgress(float progress) {
        // subclass override
    }

    private void addPair(View from, View to) {
        pairs.add(new ViewPair(from, to));
    }

    /**
     * Sizes are interpolated linearly from the large snapshot to the compact one, then expressed
     * as scale factors of the large size.
     */
    private void applyScroll(float progress, int offset) {
        for (ViewPair pair : pairs) {
            // Example: from width 200, to width 40, progress 0.5 gives 200 + (-160 * 0.5) = 120,
            // so scaleX becomes 0.6.
            float w = pair.from.width + (pair.to.width - pair.from.width) * progress;
            float h = pair.from.height + (pair.to.height - pair.from.height) * progress;
            // Height is truncated to whole pixels before its scale is computed; width is not.
            h = (int) h;
            pair.view.setScaleX(w/(pair.from.width));
            pair.view.setScaleY(h/(pair.from.height));
            // Scaling with the pivot at the view's centre (the default) moves the left edge inward
            // by half the lost width. Subtracting that keeps the left edge on the interpolated
            // path. Example: from.x 20, to.x 60, width 200, scale 0.6, progress 0.5 gives 40 - 40
            // = 0, so the left edge sits at 40.
            float x = (pair.to.x - pair.from.x) * progress - (pair.from.width - pair.from.width * pair.view.getScaleX())/2;
            // Adding abs(offset) cancels the app bar's own upward scroll, so the view moves only
            // by the interpolated distance plus the same centre-pivot correction.
            float y = (Math.abs(offset)) + (pair.to.y - pair.from.y) * progress - (pair.from.height - pair.from.height * pair.view.getScaleY())/2;
            pair.view.setTranslationX(x);
            pair.view.setTranslationY(y);
            if (pair.view instanceof TextView) {
                TextView tv = (TextView) pair.view;
                // Text gravity jumps to the compact view's gravity once 90% collapsed and switches
                // back below that.
                if (progress >= 0.90) {
                    tv.setGravity(pair.to.gravity);
                } else {
                    tv.setGravity(pair.from.gravity);
                }
            } else if (pair.view instanceof FaceView) {
                // FaceView gets the same scale again, then shrinks further and uniformly. Example:
                // scaleX 0.6 at progress 1 gives delta 0.3, so the view ends at 0.3, or 0.45 when
                // compact. The translation above was computed from the earlier scale.
                pair.view.setScaleX(w/(pair.from.width));
                pair.view.setScaleY(h/(pair.from.height));
                float scaleX = pair.view.getScaleX();
                float delta = scaleX * progress * halfFactor;
                if (((FaceView) pair.view).isCompact()) {
                    pair.view.setScaleX(scaleX - delta/2);
                } else {
                    pair.view.setScaleX(scaleX - delta);
                }

                pair.view.setScaleY(pair.view.getScaleX());
                // Example: from height 70px with 10dp = 30px gives -(100) * progress / 4, so -25
                // at full collapse.
                int down = (int) (-(pair.from.height + DensityUtil.dpToPx(10)) * 1 * progress / 4);
                ((FaceView) pair.view).setMoveDown(down);
            }
        }
    }

    /**
     * Returns null for a null view. Gravity is captured only for a TextView and the face scale
     * only for a FaceView; other fields stay at their defaults.
     */
    private ViewSnapshot snapshot(View view) {
        ViewSnapshot snapshot = null;
        if (view != null) {
            snapshot = new ViewSnapshot();
            snapshot.height = view.getHeight();
            snapshot.width = view.getWidth();
            snapshot.x = view.getX();
            snapshot.y = view.getY();

            if (view instanceof TextView) {
              snapshot.gravity = ((TextView)view).getGravity();
            } else if (view instanceof FaceView) {
               snapshot.scale = new float[] {((FaceView) view).getFaceScaleX(), ((FaceView) view).getFaceScaleY()};
            }
        }
        return snapshot;
    }

    private class ViewPair {
        View view;
        View target;
        ViewSnapshot from;
        ViewSnapshot to;

        public ViewPair(View view, View target) {
            this.view = view;
            this.target = target;
            from = snapshot(view);
            to = snapshot(target);
        }
    }

    private class ViewSnapshot {
        float x;
        float y;
        int width;
        int height;
        int gravity;
        float[] scale;
    }
}
