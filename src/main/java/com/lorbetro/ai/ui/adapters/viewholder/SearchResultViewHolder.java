/*
 * Holds the four views of one search result row: title, brand, rating image and a Fresco image
 * view. The constructor binds them through ButterKnife, and adapters fill them through the
 * getters.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_search_title)
    TextView titleTv;
    @BindView(R.id.tv_item_search_brand)
    TextView brandTv;
    @BindView(R.id.iv_item_search_rating)
    ImageView ivRating;
    @BindView(R.id.sdv_item_search)
    SimpleDraweeView simpleDraweeView;


    public SearchResultViewHolder(View itemView) {
        super(itemView);
        // All four ids are required, so a layout lacking any of them fails here.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getBrandTv() {
        return brandTv;
    }

    public ImageView getIvRating() {
        return ivRating;
    }

    public SimpleDraweeView getSimpleDraweeView() {
        return simpleDraweeView;
    }
}
