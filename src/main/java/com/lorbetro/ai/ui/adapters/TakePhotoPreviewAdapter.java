/*
 * Shows a fixed strip of five photo slots. The leading slots hold the photos in photoPaths, and
 * the rest show an empty-frame image that calls the add callback when tapped. Filled slots from
 * index 2 onward show a delete button that reports their position; the first two never do. Both
 * callbacks are called without a null check, so each must be set before its kind of tap can
 * happen.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.ui.adapters.viewholder.TakePhotoPreviewViewHolder;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.Logger;

import java.util.List;

public class TakePhotoPreviewAdapter extends RecyclerView.Adapter<TakePhotoPreviewViewHolder> {
    private List<String> photoPaths;

    private LayoutInflater inflater;

    private ItemClickCallback deleteListener, addListener;

    public TakePhotoPreviewAdapter(List<String> photoPaths) {
        this.photoPaths = photoPaths;

    }

    @Override
    public TakePhotoPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.item_take_photo_step_3, parent, false);
        return new TakePhotoPreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TakePhotoPreviewViewHolder holder, final int position) {
        // Example: with three paths, slots 0 to 2 show photos, only slot 2 has a delete button,
        // and slots 3 and 4 are empty frames.
        if (position < photoPaths.size()) {
            Logger.log("显示图片: " + photoPaths.get(position) + "," + position);
            ImageLoader.loadResized(holder.sdvPreviewCmtPdctItem, photoPaths.get(position), AppConfig.CARD_WIDTH, AppConfig.CARD_HEIGHT);
            holder.ivDeleteCmtPdctItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    deleteListener.onItemClick(position);
                }
            });
            if (position < 2) {
                holder.ivDeleteCmtPdctItem.setVisibility(View.GONE);
            } else {
                holder.ivDeleteCmtPdctItem.setVisibility(View.VISIBLE);
            }

        } else {
            // Empty slots hide the delete button and reset the image, so a recycled slot does not
            // keep an old photo.
            holder.ivDeleteCmtPdctItem.setVisibility(View.GONE);
            holder.sdvPreviewCmtPdctItem.setImageResource(R.mipmap.zhaopiankuang);
        }

        holder.sdvPreviewCmtPdctItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty slots respond to taps; tapping a photo does nothing.
                if (position >= photoPaths.size()) {
                    addListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The slot count is fixed at five whatever the number of photos, so paths after index 4
        // are never shown.
        return 5;
    }

    public void setOnDeleteListener(ItemClickCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnAddListener(ItemClickCallback addListener) {
        this.addListener = addListener;
    }
}
