/*
 * Holds the name label, logo image and optional split line of one category row. ButterKnife fills
 * these through CategoryViewHolder_ViewBinding when the constructor runs.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

import javax.annotation.Nullable;

/**
 * 分类 ViewHolder
 */

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.iv_category_logo)
    SimpleDraweeView ivCategoryLogo;
    /**
     * Marked nullable so the binding looks this view up without requiring it; a layout without it
     * leaves the field, and getViewSplitLine(), returning null.
     */
    @Nullable
    @BindView(R.id.view_split_line)
    View viewSplitLine;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvCategoryName() {
        return tvCategoryName;
    }

    public SimpleDraweeView getIvCategoryLogo() {
        return ivCategoryLogo;
    }


    public View getViewSplitLine() {
        return viewSplitLine;
    }
}
