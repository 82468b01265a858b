/*
 * Holds the views of one ingredients row and animates a cover view (mask) over it. The fields are
 * optional, so several row layouts can share this holder. When the item view is itself an
 * IngredientsCardView, the mask comes from that card instead. fadeOutMask takes the mask from
 * opaque to transparent and then removes it from layout. resetMask only sets its alpha to 0 and
 * leaves its visibility as it is.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.view.FixedTextView;
import com.lorbetro.ai.ui.view.IngredientsCardView;

public class IngredientsViewHolder extends RecyclerView.ViewHolder {

    @Nullable @BindView(R.id.tv_item_total_ingredients) public TextView tvTotalCount;
    @Nullable @BindView(R.id.ftv_item_normal_ingredients) public FixedTextView ftvNormalIngredient;
    @Nullable @BindView(R.id.iv_item_normal_ingredient) public ImageView ivNormalIcon;
    @Nullable @BindView(R.id.tv_item_normal_desc) public TextView tvNormalDesc;
    @Nullable @BindView(R.id.tv_product_detail_show_all) public TextView tvShowAll;
    @Nullable @BindView(R.id.v_item_ingredients_cover) View mask;
    @Nullable @BindView(R.id.tv_bottom_desc_product_detail) public TextView tvBottomDesc;
    /**
     * Not bound by id. It is set only when the item view is an IngredientsCardView and stays null
     * otherwise.
     */
    @Nullable public IngredientsCardView cardView;

    public IngredientsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (itemView instanceof IngredientsCardView) {
            // This runs after bind, so the card's mask replaces whatever findViewById returned. In
            // the other order, the binding would overwrite it.
            cardView = (IngredientsCardView)itemView;
            mask = cardView.getMask();
        }
    }

    /**
     * 淡出遮罩
     */
    public void fadeOutMask(boolean withDelay, long duration) {

        if (null != mask) {
            // Starting from full opacity keeps the fade visible even after resetMask has set alpha
            // to 0.
            mask.setAlpha(1);
        }

        LinearInterpolator interpolator = new LinearInterpolator();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, "alpha", 1, 0);
        animator.setInterpolator(interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the mask becomes GONE, so it takes no layout space and gets no
                // touches. A holder without a mask has nothing to hide.
                if (null != mask) {
                    mask.setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(duration);
        if (withDelay) {
            // The delay is a third of the duration in long division. For example, 300 ms gives a
            // 100 ms delay, so the fade ends 400 ms after start.
            animator.setStartDelay(duration / 3);
        }
        animator.start();

    }

    /**
     * 重置遮罩的透明度
     */
    public void resetMask() {
        if (null != mask) {
            mask.setAlpha(0);
        }
    }
}
