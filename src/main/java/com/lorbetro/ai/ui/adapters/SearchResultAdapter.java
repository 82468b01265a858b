/*
 * Binds product search results to rows that show the name, the brand, a rating icon chosen from
 * the rating and the test flag, and the first product image or a placeholder. Row taps report the
 * position to an optional callback.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.ai.model.entity.ProductSummary;
import com.lorbetro.ai.ui.adapters.viewholder.SearchResultViewHolder;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.StringUtils;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

    /**
     * Held by reference, so changes appear only after the adapter is notified.
     */
    private List<ProductSummary> results;

    private LayoutInflater inflater;

    private ItemClickCallback listener;

    public SearchResultAdapter(List<ProductSummary> results) {
        this.results = results;

    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.item_search, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, final int position) {
        ProductSummary product = results.get(position);
        holder.getTitleTv().setText(product.getProductName());
        holder.getBrandTv().setText(product.getBrand());
        // The icon resource comes from RatingHelper and depends on both the rating and the isTest
        // value.
        holder.getIvRating().setImageResource(RatingHelper.getRatingIcon(product.getRating(), product.getIsTest()));
        // The thumbnail loads only when the image list is non-null and non-empty and its first
        // entry is non-empty. Otherwise the placeholder replaces whatever the recycled row showed.
        if (product.getImages_uri() != null && product.getImages_uri().size() != 0 && !StringUtils.isEmpty(product.getImages_uri().get(0))) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(), product.getImages_uri().get(0), R.dimen.search_result_thumb);
        } else {
            holder.getSimpleDraweeView().setImageResource(R.mipmap.image_holder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Reports the position captured when the row was bound, not one looked up at
                    // tap time.
                    listener.onItemClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setOnResultClickListener(ItemClickCallback listener) {
        this.listener = listener;
    }
}
