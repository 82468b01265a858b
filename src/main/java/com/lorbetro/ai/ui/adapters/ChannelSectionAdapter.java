/*
 * Shows a list of section keywords, one grid cell each, inflated from item_channel_section. Taps
 * reach the listener, which can be set or replaced at any time because it is read only when the
 * tap happens.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.listener.OnSectionClickListener;
import com.lorbetro.ai.ui.adapters.viewholder.CategoryViewHolder;

import java.util.List;

/**
 * The sections of one channel, one grid cell each. A tap hands the section's keyword and its
 * place in the grid (as "from") to the OnSectionClickListener.
 */
public class ChannelSectionAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private List<String> sections;

    private OnSectionClickListener listener;

    public ChannelSectionAdapter(List<String> sections) {
        this.sections = sections;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_section, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        // The keyword is captured here at bind time, but the position is read at tap time through
        // getAdapterPosition.
        final String keyword = sections.get(position);
        holder.getTvCategoryName().setText(keyword);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is sent as text; a tap on the third cell sends "2". If the row
                    // is being removed, getAdapterPosition gives -1, which is sent as "-1".
                    listener.onSectionClick(keyword, String.valueOf(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so changes to that list show after the owner
        // notifies the adapter.
        return sections.size();
    }

    public void setOnSectionClickListener(OnSectionClickListener listener) {
        this.listener = listener;
    }
}
