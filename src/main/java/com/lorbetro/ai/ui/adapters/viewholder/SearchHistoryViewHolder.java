/*
 * View holder for one search-history row that exposes the history icon, the text and the delete
 * icon through getters, so callers can set text and attach click handlers.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;

public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_icon_history)
    ImageView ivIconHistory;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.iv_delete_history)
    ImageView ivDeleteHistory;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        // Fills the three annotated fields from itemView; they stay null until this call returns.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvSearchHistory() {
        return tvSearchHistory;
    }

    public ImageView getIvDeleteHistory() {
        return ivDeleteHistory;
    }

    public ImageView getIvIconHistory() {
        return ivIconHistory;
    }
}
