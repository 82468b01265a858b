/*
 * Connects TopicDetailActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id, failing if a required one is missing or has the wrong
 * type, and gives the two clickable views a debouncing listener that calls onViewClicked. unbind
 * reverses this: it clears every bound field, removes both listeners and then lets the base
 * binding clean up.
 */
package com.lorbetro.ai.ui.communite;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class TopicDetailActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private TopicDetailActivity activity;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View bottomCommentView;
    private View productDetailView;

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity activity) {
        // Without an explicit root the window's decor view is searched, so the layout must already
        // be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // Each lookup throws with the quoted field description when the id is absent or the view
        // has another type, so the error names the field.
        activity.srlRefreshTopic = Utils.findRequiredViewAsType(source, R.id.srl_refresh_topic,
                "field 'srlRefreshTopic'", SwipeRefreshLayout.class);
        activity.sdvTopicImg = Utils.findRequiredViewAsType(source, R.id.sdv_topic_img, "field " +
                "'sdvTopicImg'", SimpleDraweeView.class);
        activity.tvUserNameTopic = Utils.findRequiredViewAsType(source, R.id.tv_username_topic,
                "field 'tvUserNameTopic'", TextView.class);
        activity.tvContentTopic = Utils.findRequiredViewAsType(source, R.id.tv_content_topic,
                "field 'tvContentTopic'", TextView.class);
        activity.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head_topic, "field " +
                "'sdvHead'", SimpleDraweeView.class);
        activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_topic, "field 'tvTime'", TextView.class);
        activity.rcvComments = Utils.findRequiredViewAsType(source, R.id.rcv_comments, "field " +
                "'rcvComments'", RecyclerView.class);
        activity.sv_topic = Utils.findRequiredViewAsType(source, R.id.sv_topic, "field " +
                "'sv_topic'", NestedScrollView.class);
        View view;
        // The clickable view is fetched untyped first so it can be cast into the field and also
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_bottom_comment, "field 'rlBottomComment' " +
                "and method 'onViewClicked'");
        activity.rlBottomComment = Utils.castView(view, R.id.rl_bottom_comment,
                "field 'rlBottomComment'", RelativeLayout.class);
        bottomCommentView = view;
        // Debouncing drops rapid repeat taps, so a double tap does not open the comment dialog
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tvHintComment = Utils.findRequiredViewAsType(source, R.id.tv_hint_comment,
                "field 'tvHintComment'", TextView.class);
        activity.tvSendTopicComment = Utils.findRequiredViewAsType(source, R.id
                .tv_send_topic_comment, "field 'tvSendTopicComment'", TextView.class);
        activity.tvNewCommentCount = Utils.findRequiredViewAsType(source, R.id
                .tv_new_comment_count, "field 'tvNewCommentCount'", TextView.class);
        activity.tvProductTagTopic = Utils.findRequiredViewAsType(source, R.id
                .tv_product_tag_topic, "field 'tvProductTagTopic'", TextView.class);
        activity.sdvProductTopic = Utils.findRequiredViewAsType(source, R.id.sdv_product_topic,
                "field 'sdvProductTopic'", SimpleDraweeView.class);
        activity.tvProductNameTopic = Utils.findRequiredViewAsType(source, R.id
                .tv_product_name_topic, "field 'tvProductNameTopic'", TextView.class);
        activity.ivRatingTopic = Utils.findRequiredViewAsType(source, R.id.iv_rating_topic,
                "field 'ivRatingTopic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_show_product_detail_topic, "field " +
                "'tvShowProductDetailTopic' and method 'onViewClicked'");
        activity.tvShowProductDetailTopic = Utils.castView(view, R.id
                .tv_show_product_detail_topic, "field 'tvShowProductDetailTopic'", TextView.class);
        productDetailView = view;
        // Same handler as the comment bar; onViewClicked tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.rlContainerProductInfoTopic = Utils.findRequiredViewAsType(source, R.id
                .rl_container_product_info_topic, "field " +
                "'rlContainerProductInfoTopic'", RelativeLayout.class);
        activity.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field " +
                "'llComment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopicDetailActivity activity = this.activity;
        // A second unbind throws instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so this binding no longer refers to the activity.
        this.activity = null;

        activity.srlRefreshTopic = null;
        activity.sdvTopicImg = null;
        activity.tvUserNameTopic = null;
        activity.tvContentTopic = null;
        activity.sdvHead = null;
        activity.tvTime = null;
        activity.rcvComments = null;
        activity.sv_topic = null;
        activity.rlBottomComment = null;
        activity.tvHintComment = null;
        activity.tvSendTopicComment = null;
        activity.tvNewCommentCount = null;
        activity.tvProductTagTopic = null;
        activity.sdvProductTopic = null;
        activity.tvProductNameTopic = null;
        activity.ivRatingTopic = null;
        activity.tvShowProductDetailTopic = null;
        activity.rlContainerProductInfoTopic = null;
        activity.llComment = null;

        // Listeners are removed so these views no longer call into the activity after unbind.
        bottomCommentView.setOnClickListener(null);
        bottomCommentView = null;
        productDetailView.setOnClickListener(null);
        productDetailView = null;

        // The base binding is cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
