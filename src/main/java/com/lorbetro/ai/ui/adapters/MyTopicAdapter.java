/*
 * Binds the user's Topic objects to item_my_topic rows. The product label shows only when the
 * topic has a product with a non-empty id. The listener is read when a tap happens, so it can be
 * set after the rows are bound. The topics list is held as passed in, and getItemCount reads it
 * live.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.listener.OnItemClickListener;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.ui.adapters.viewholder.MyTopicViewHolder;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.StringUtils;

import java.util.List;

/**
 * The user's own topics: text, first image, date, view and comment counts and the product label. A
 * tap on a row is handed to the OnItemClickListener with the row's position.
 */
public class MyTopicAdapter extends RecyclerView.Adapter<MyTopicViewHolder> {

    private List<Topic> topics;

    private OnItemClickListener listener;

    public MyTopicAdapter(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public MyTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTopicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyTopicViewHolder holder, int position) {
        Topic topic = topics.get(position);
        holder.getTvCommunityContent().setText(topic.content);
        // The image view is hidden when there are no images, so a recycled row does not keep
        // another topic's picture.
        if (topic.images_uri != null && topic.images_uri.size() > 0) {
            holder.getIvCommunityImg().setVisibility(View.VISIBLE);
            // Only the first image is loaded, sized by R.dimen.topic.
            ImageLoader.loadImage(holder.getIvCommunityImg(), topic.images_uri.get(0), R.dimen.topic);
        } else {
            holder.getIvCommunityImg().setVisibility(View.GONE);
        }
        // "yyyy-MM-dd HH:mm:ss" shows as "MM-dd", as in the community list.
        if (topic.create_time != null) {
            // Everything before the first space is kept, then the last five characters of that;
            // for a yyyy-MM-dd day that is MM-dd.
            String day = topic.create_time.split(" ")[0];
            // Math.max keeps the start index at zero, so a day shorter than five characters is
            // shown whole instead of throwing.
            holder.getTvTime().setText(day.substring(Math.max(0, day.length() - 5)));
        }
        // The counts are turned into strings on purpose: setText with an int would look the number
        // up as a string resource id.
        holder.getTvLook().setText(topic.view_count + "");
        holder.getTvComment().setText(topic.comment_count + "");
        if (null != topic.product && !StringUtils.isEmpty(topic.product.getId())) {
            // The name is wrapped as #name#; a null name would show as #null#.
            holder.getTvProductLabel().setText("#" + topic.product.getProductName() + "#");
            holder.getTvProductLabel().setVisibility(View.VISIBLE);
        } else {
            holder.getTvProductLabel().setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports the adapter position read at tap time.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
