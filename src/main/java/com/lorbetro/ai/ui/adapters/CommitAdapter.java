/*
 * Binds each CommitBean to one item_my_commit row. The row shows a "new" mark, the first photo,
 * the barcode, the create time, a status icon with fail text, and a link to the product. The new
 * mark compares the bean's update time with a value kept in PrefsUtils. A tap calls the
 * CommitAdapterListener with the product id, but only when the row has a product. The list is held
 * as passed in, so its owner must notify the adapter after changing it.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.beans.CommitBean;
import com.lorbetro.ai.ui.adapters.viewholder.MyCommitViewHolder;
import com.lorbetro.ai.util.PrefsUtils;
import com.lorbetro.ai.util.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds the user's applications to item_my_commit rows: photo, barcode, time, status, and the
 * product when it is in the library.
 */
public class CommitAdapter extends RecyclerView.Adapter<MyCommitViewHolder> {

    private List<CommitBean> commits;
    private CommitAdapterListener listener;

    public CommitAdapter(List<CommitBean> commits) {
        this.commits = commits;
    }

    public void setListener(CommitAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public MyCommitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_commit, parent, false);
        return new MyCommitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCommitViewHolder holder, int position) {
        final CommitBean commit = commits.get(position);
        // New when updated after the newest update time stored when the list was last left.
        String seen = PrefsUtils.getPref("sp_usr", "my_commit_update_time", "0");
        // The times are compared as strings; the pref defaults to "0" when none was stored. For
        // example, with a stored "1500" an update time of "1600" is greater, so the mark shows. A
        // null update time never counts as new.
        boolean isNew = commit.getUpdate_time() != null && commit.getUpdate_time().compareTo(seen) > 0;
        holder.getIvMyTestIsNew().setVisibility(isNew ? View.VISIBLE : View.GONE);

        if (commit.getImages_uri() != null && !commit.getImages_uri().isEmpty()) {
            // Only the first image is shown. With no images the loader is not called, so the view
            // keeps whatever it last held.
            ImageLoader.loadImage(holder.getSdvProduct(), commit.getImages_uri().get(0), R.dimen.commit_product_image_size);
        }
        // The barcode is filled into the commit_barcode string resource as its format argument.
        holder.getTvCommitBarcode().setText(holder.itemView.getContext().getString(R.string.commit_barcode, commit.getBarcode()));
        holder.getTvCommitTime().setText(formatTime(commit.getCreate_time()));

        // Status 1 shows done and status 2 shows failed; every other value, 0 included, shows
        // testing. The content description follows the icon so screen readers match it.
        switch (commit.getStatus()) {
            case 1:
                holder.getIvTestStatus().setImageResource(R.drawable.ic_commit_status_done);
                holder.getIvTestStatus().setContentDescription(holder.itemView.getContext().getString(R.string.commit_status_done));
                break;
            case 2:
                holder.getIvTestStatus().setImageResource(R.drawable.ic_commit_status_failed);
                holder.getIvTestStatus().setContentDescription(holder.itemView.getContext().getString(R.string.commit_status_failed));
                break;
            default:
                holder.getIvTestStatus().setImageResource(R.drawable.ic_commit_status_testing);
                holder.getIvTestStatus().setContentDescription(holder.itemView.getContext().getString(R.string.commit_status_testing));
                break;
        }
        // The fail text shows only for status 2; it is set on every row, so hidden rows carry it
        // too.
        holder.getTvCommitFailInfo().setVisibility(commit.getStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.getTvCommitFailInfo().setText(commit.getFail_info());

        // A row opens its product only when the product is in the library.
        final boolean hasProduct = !TextUtils.isEmpty(commit.getProduct_id());
        // hasProduct is captured final so the click listener sees the value from this bind.
        holder.getTvCommitLookProduct().setVisibility(hasProduct ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasProduct && listener != null) {
                    listener.onItemClick(commit.getProduct_id());
                }
            }
        });
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm"; any other text is shown as it is.
     */
    private static String formatTime(String time) {
        // A new SimpleDateFormat is made on each call; the Locale.CHINA argument fixes the digits
        // and format regardless of the device locale.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            // A null time also lands here, because Long.parseLong(null) throws
            // NumberFormatException, and it is returned as null.
            return time;
        }
    }

    @Override
    public int getItemCount() {
        return commits.size();
    }

    /**
     * Called only for rows whose product_id is non-empty.
     */
    public interface CommitAdapterListener {
        void onItemClick(String productId);
    }
}
