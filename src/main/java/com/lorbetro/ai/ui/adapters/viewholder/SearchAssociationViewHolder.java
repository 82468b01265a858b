/*
 * Holds the one text view of a search suggestion row. ButterKnife binds it in the constructor, and
 * getTvSearchAssociation() exposes it.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;

/**
 * 搜索联想词 ViewHolder
 */

public class SearchAssociationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_search_association)
    TextView tvSearchAssociation;

    public SearchAssociationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvSearchAssociation() {
        return tvSearchAssociation;
    }
}
