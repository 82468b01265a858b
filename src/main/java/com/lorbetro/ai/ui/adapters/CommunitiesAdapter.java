/*
 * Binds topics to RecyclerView rows and can add an image header at position 0; when the header is
 * on, every topic moves down by one position. getItemViewType, getItemCount and onBindViewHolder
 * all use showHeader to turn adapter positions into list indexes, so changing it needs a data-set
 * refresh. A topic row shows the avatar, first image, username, trimmed date, view and comment
 * counts, and an optional product tag. Taps on a row open TopicActivity with the topic id and a
 * flag that says whether to jump to the comments. When showBadge is set, the first three topics
 * get a hot badge.
 */
package com.lorbetro.ai.ui.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.lorbetro.ai.R;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.ui.adapters.viewholder.CommunitiesViewHolder;
import com.lorbetro.ai.ui.communite.TopicActivity;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

import java.util.List;

public class CommunitiesAdapter extends RecyclerView.Adapter<CommunitiesViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<Topic> topics;

    private LayoutInflater inflater;

    private ItemClickCallback topicListener;

    private boolean showHeader;

    private boolean showBadge;

    public CommunitiesAdapter(List<Topic> topics) {
        this.topics = topics;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with showHeader true and three topics, position 0 is the header and positions 1
        // to 3 are topic rows.
        if (position == 0 && showHeader) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public CommunitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // Both layouts are inflated, and the one that matches viewType is wrapped in the holder.
        View view = inflater.inflate(R.layout.item_community, parent, false);
        View headerView = inflater.inflate(R.layout.item_community_img, parent, false);
        return viewType == TYPE_HEADER ? new CommunitiesViewHolder(headerView) : new CommunitiesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommunitiesViewHolder holder, int position) {
        // Header rows keep their layout as inflated; only topic rows are bound.
        if ((position != 0) || !showHeader) {
            // Turns the position into a list index. With the header on, position 1 gives index 0;
            // with it off, position 1 gives index 1.
            final int index = position - (showHeader ? 1 : 0);
            // Indexes 0, 1 and 2 get the badge. Every other row sets it to GONE, so a recycled row
            // loses it.
            if (index <= 2 && showBadge) {
                holder.getIvHotTopic().setVisibility(View.VISIBLE);
            } else {
                holder.getIvHotTopic().setVisibility(View.GONE);
            }
            final Topic topic = topics.get(index);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row opens the topic only when topicListener is set. The id is sent as a
                    // string with topic_is_comment false, and topics.get(index) is read at tap
                    // time.
                    if (null != topicListener) {
                        Intent intent = new Intent(holder.itemView.getContext(), TopicActivity.class);
                        intent.putExtra("topic_id", topics.get(index).id + "");
                        intent.putExtra("topic_is_comment", false);
                        holder.itemView.getContext().startActivity(intent);
                    }
                }
            });
            // images_uri must not be null, and only its first image is shown.
            if (topic.images_uri.size() > 0) {
                holder.getIvCommunityImg().setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.getIvCommunityImg(), topic.images_uri.get(0), R.dimen.topic);
            } else {
                holder.getIvCommunityImg().setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(topic.avatar)) {
                // If the load fails, the default avatar replaces it and the error is logged.
                ImageLoader.loadImageWithListener(
                        holder.getIvHead(),
                        topic.avatar,
                        R.dimen.user_avatar_size,
                        new BaseControllerListener() {
                            @Override
                            public void onFailure(String s, Throwable throwable) {
                                // 加载失败时显示默认头像
                                ImageLoader.loadResource(holder.getIvHead(),
                                        R.mipmap.pic_touxiang_tucaoguangchang);

                                Logger.log("头像加载失败");
                                throwable.printStackTrace();
                            }
                        });
            } else {
                holder.getIvHead().setImageResource(R.mipmap.pic_touxiang_tucaoguangchang);
            }
            holder.getTvUsername().setText(topic.username);
            holder.getTvCommunityContent().setText(topic.content);
            String checkTime = "";
            // Same trimming as elsewhere: "yyyy-MM-dd HH:mm" becomes "MM-dd". A failure is printed
            // and the time is left empty.
            try {
                checkTime = topic.create_time.split(" ")[0];
                checkTime = checkTime.substring(checkTime.length() - 5, checkTime.length());
                holder.getTvTime().setText(checkTime);
            } catch (Exception ex) {
                ex.printStackTrace();
                holder.getTvTime().setText("");
            }
            // Appending "" turns the count into a String, so setText displays it instead of
            // picking the overload that takes a resource id.
            holder.getTvLook().setText(topic.view_count + "");
            holder.getTvComment().setText(topic.comment_count + "");
            // The tag appears only when a product with a non-empty id is attached, and it is
            // wrapped as #name#.
            if (null != topic.product && !StringUtils.isEmpty(topic.product.getId())) {
                holder.getTvProductLabel().setText("#" + topic.product.getProductName() + "#");
                holder.getTvProductLabel().setVisibility(View.VISIBLE);
            } else {
                holder.getTvProductLabel().setVisibility(View.GONE);
            }
            // The comment area opens the topic with topic_is_comment true. The view area below
            // passes false, the same as a row tap. Unlike the row, neither one checks
            // topicListener.
            holder.getLlComment().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.itemView.getContext(), TopicActivity.class);
                    intent.putExtra("topic_id", topic.id + "");
                    intent.putExtra("topic_is_comment", true);
                    holder.itemView.getContext().startActivity(intent);
                }
            });
            holder.getLlLook().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.itemView.getContext(), TopicActivity.class);
                    intent.putExtra("topic_id", topic.id + "");
                    intent.putExtra("topic_is_comment", false);
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        int count = topics.size();

        // Example: ten topics with the header on give eleven rows.
        if (showHeader) {
            count++;
        }
        return count;
    }

    public void setOnTopicClickListener(ItemClickCallback listener) {
        this.topicListener = listener;
    }

    /**
     * Position mapping depends on this flag, so the data set must be refreshed after it changes.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
