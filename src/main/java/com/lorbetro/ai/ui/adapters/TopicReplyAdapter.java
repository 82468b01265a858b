/*
 * Reuses CommunitiesAdapter's binding for a list of topics and adds a row click. The listener is
 * read when a tap happens, so it may be set after binding.
 */
package com.lorbetro.ai.ui.adapters;

import android.view.View;

import com.lorbetro.ai.listener.OnItemClickListener;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.ui.adapters.viewholder.CommunitiesViewHolder;

import java.util.List;

/**
 * The topics of one product's discussion, shown as the community list shows them (author, text,
 * image, counts), without its header. A tap on a row is handed to the OnItemClickListener with the
 * row's position.
 */
public class TopicReplyAdapter extends CommunitiesAdapter {

    private OnItemClickListener listener;

    public TopicReplyAdapter(List<Topic> topics) {
        super(topics);
    }

    @Override
    public void onBindViewHolder(final CommunitiesViewHolder holder, int position) {
        // The parent binds the row first. Setting the click listener after it means this listener
        // replaces any the parent put on itemView.
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; it is -1 while the row is being removed.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
