/*
 * Binds a list of comments to RecyclerView rows. Each row shows the avatar, username, a trimmed
 * date and the text, plus a quoted block for the comment being replied to, if there is one.
 * onCreateViewHolder inflates a single row layout with an inflater it creates on first use, and
 * onBindViewHolder fills the row from the list. The list is held by reference, so callers must
 * notify the adapter after changing it. A tap on the row goes to the comment callback and a tap on
 * the quoted block goes to the reply callback; both are optional and are read at tap time.
 */
package com.lorbetro.ai.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.callback.ReplyClickCallback;
import com.lorbetro.ai.callback.CommentClickCallback;
import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.ui.adapters.viewholder.CommentViewHolder;
import com.lorbetro.ai.util.image.ImageLoader;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    /**
     * Held by reference and read on every getItemCount call, so it must not be null.
     */
    private List<Comment> comments;

    private LayoutInflater inflater;

    private CommentClickCallback clickListener;
    private ReplyClickCallback replyListener;
    /**
     * Overwritten on each bind that shows a quoted block, so it only ever holds the most recently
     * measured height.
     */
    private int measuredHeight;

    public CommentAdapter(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout params resolve.
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {
        if (comments.size() != 0) {
            final Comment comment = comments.get(position);
            // A null entry leaves the recycled row's earlier content and listeners in place.
            if (null != comment) {
                // Loading the default image when there is no avatar keeps a recycled row from
                // showing another user's picture.
                if (!TextUtils.isEmpty(comment.avatar)) {
                    ImageLoader.loadImage(holder.getSdvHead(), comment.avatar, R.dimen.navigation_icon_size);
                } else {
                    holder.getSdvHead().setImageResource(R.mipmap.pic_touxiang_tucaoguangchang);
                }
                holder.getTvUsername().setText(comment.username);
                // Keeps the last five characters of the text before the first space, so
                // "yyyy-MM-dd HH:mm" gives "MM-dd". A null time or a date shorter than five
                // characters throws, and the time is left empty.
                try {
                    String checkTime = comment.create_time.split(" ")[0];
                    checkTime = checkTime.substring(checkTime.length() - 5, checkTime.length());
                    holder.getTvTime().setText(checkTime);
                } catch (Exception ex) {
                    holder.getTvTime().setText("");
                }
                holder.getTvContent().setText(comment.content);
                // The quoted block appears only when a reference exists with a non-empty pid.
                // Otherwise it is GONE and takes no space.
                if (null != comment.reference && !TextUtils.isEmpty(comment.reference.pid)) {
                    holder.getRlInnerComment().setVisibility(View.VISIBLE);
                    // Measures the quoted block with unspecified width and height to get its
                    // natural size before layout. measuredHeight holds the spec for a moment and
                    // is then replaced by the measured result.
                    int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    holder.getRlInnerComment().measure(wSpec, measuredHeight);
                    measuredHeight = holder.getRlInnerComment().getMeasuredHeight();
                    if (!TextUtils.isEmpty(comment.reference.avatar)) {
                        ImageLoader.loadImage(holder.getSdvInnerHead(), comment.reference.avatar, R.dimen.navigation_icon_size);
                    } else {
                        holder.getSdvInnerHead().setImageResource(R.mipmap.pic_touxiang_tucaoguangchang);

                    }
                    holder.getTvInnerUsername().setText(comment.reference.username);
                    // Same "MM-dd" trimming as the outer comment. Failures leave the time empty.
                    try {
                        String checkTime = comment.reference.create_time.split(" ")[0];
                        checkTime = checkTime.substring(checkTime.length() - 5, checkTime.length());
                        holder.getTvInnerTime().setText(checkTime);
                    } catch (Exception ex) {
                        holder.getTvInnerTime().setText("");
                    }
                    holder.getTvInnerContent().setText(comment.reference.content);
                    // Tapping the quoted block hands the referenced comment to the reply listener
                    // through onReplyClick.
                    holder.getRlInnerComment().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != replyListener) {
                                replyListener.onReplyClick(comment.reference);
                            }
                        }
                    });
                } else {
                    holder.getRlInnerComment().setVisibility(View.GONE);
                }
                // The listener is set again on every bind, so a recycled row always reports the
                // comment that is bound to it now.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onCommentClick(comment);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();

    }

    private void handleComment(Comment comment) {

    }

    /**
     * Safe to call after rows are bound, because the click handlers read the field when the tap
     * happens.
     */
    public void setOnCommentClickListener(CommentClickCallback listener) {
        this.clickListener = listener;
    }

    public void setOnReplyClickListener(ReplyClickCallback listener) {
        this.replyListener = listener;
    }
}
