/*
 * Shows a row of photo thumbnails from item_gallery_thumb. Each one is loaded at
 * AppConfig.CARD_WIDTH by CARD_HEIGHT. A frame view marks the item whose isSelect() is true. A tap
 * reports the adapter position, and the owner decides what selection changes.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.listener.OnItemClickListener;
import com.lorbetro.ai.model.beans.GalleryItem;
import com.lorbetro.ai.ui.adapters.viewholder.GalleryViewHolder;
import com.lorbetro.ai.util.image.ImageLoader;

import java.util.List;

/**
 * A strip of photo thumbnails; the selected photo is framed. A tap reports its position.
 */
public class GalleryThumbAdapter extends RecyclerView.Adapter<GalleryViewHolder> {
    private List<GalleryItem> items;
    private OnItemClickListener listener;

    public GalleryThumbAdapter(List<GalleryItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, int position) {
        GalleryItem item = items.get(position);
        // Images load at the fixed card size, whatever the cell's size.
        ImageLoader.loadResized(holder.sdvProductPicture, item.getPath(), AppConfig.CARD_WIDTH, AppConfig.CARD_HEIGHT);
        // INVISIBLE rather than GONE keeps the frame's space in the layout, so a thumbnail does
        // not move when it is selected or unselected.
        holder.vBg.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it stays right after items move; it is
                    // -1 while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
