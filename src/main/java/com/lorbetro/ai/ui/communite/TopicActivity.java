/*
 * Shows one forum topic with its author, image, text, comment count and linked product, and the
 * comment list below it, for the topic id passed in the intent. The activity is the view of an
 * injected CommentListPresenter: it asks the presenter to fetch the topic and to load, refresh or
 * page comments, and the presenter calls back into showTopic, showState, clearComments,
 * stopRefreshing and onCommentSent. Comments sit in a RecyclerView with nested scrolling turned
 * off inside a NestedScrollView, so paging starts when the outer scroll reaches its exact bottom.
 * Commenting on the topic, on a comment or on a reply first checks the presenter for a logged-in
 * user and otherwise opens the login screen.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.callback.ReplyClickCallback;
import com.lorbetro.ai.callback.CommentClickCallback;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.TopicProduct;
import com.lorbetro.ai.model.entity.TopicSummary;
import com.lorbetro.ai.ui.adapters.CommentAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.detail.ProductDetailActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.view.PublishDialogFragment;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 帖子详情的Activity
 */
public class TopicActivity extends LorbetroBaseActivity implements TopicContract.View{
    @BindView(R.id.srl_refresh_topic)
    SwipeRefreshLayout srlRefreshTopic;
    @BindView(R.id.sdv_topic_img)
    SimpleDraweeView sdvTopicImg;
    @BindView(R.id.tv_username_topic)
    TextView tvUserNameTopic;
    @BindView(R.id.tv_content_topic)
    TextView tvContentTopic;
    @BindView(R.id.sdv_head_topic)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_time_topic)
    TextView tvTime;
    @BindView(R.id.rcv_comments)
    RecyclerView rcvComments;
    @BindView(R.id.sv_topic)
    NestedScrollView sv_topic;
    @BindView(R.id.rl_bottom_comment)
    RelativeLayout rlBottomComment;
    @BindView(R.id.tv_hint_comment)
    TextView tvHintComment;
    @BindView(R.id.tv_send_topic_comment)
    TextView tvSendTopicComment;
    @BindView(R.id.tv_new_comment_count)
    TextView tvNewCommentCount;

    @BindView(R.id.tv_product_tag_topic)
    TextView tvProductTagTopic;
    @BindView(R.id.sdv_product_topic)
    SimpleDraweeView sdvProductTopic;
    @BindView(R.id.tv_product_name_topic)
    TextView tvProductNameTopic;
    @BindView(R.id.iv_rating_topic)
    ImageView ivRatingTopic;
    @BindView(R.id.tv_show_product_detail_topic)
    TextView tvShowProductDetailTopic;
    @BindView(R.id.rl_container_product_info_topic)
    RelativeLayout rlContainerProductInfoTopic;

    /**
     * Null until initView runs the Dagger injection. initEvents, loadData and the click handlers
     * all dereference it, so they depend on initView having run first.
     */
    @Inject
    CommentListPresenter presenter;

    List<Comment> comments = new ArrayList<>();

    /**
     * Replaced in initEvents by the "topic_id" extra, which is null when the intent lacks it. That
     * value is what fetchTopic, loadComments and sendComment receive.
     */
    private String topicId = "";
    /**
     * Set from the "topic_is_comment" extra, and false when the extra is absent.
     */
    private boolean isCommentRequested = false;
    /**
     * This is the adapter actually attached to rcvComments, wrapping the CommentAdapter, so footer
     * state changes and data-set notifications in this class target it rather than the inner
     * adapter.
     */
    private FooterRecyclerAdapter footerAdapter;

    /**
     * Returns the activity itself, not the injected presenter field.
     */
    @Override
    public TopicActivity getPresenter() {
        return this;
    }

    @Override
    protected void initView() {
        // Builds the topic component from the application component and injects presenter. It then
        // attaches this activity as the presenter's view so presenter callbacks have a target.
        DaggerTopicComponent.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectTopicActivity(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        setToolbarTitle("详情");

        topicId = getIntent().getStringExtra("topic_id");
        srlRefreshTopic.setColorSchemeResources(R.color.color_refresh);
        srlRefreshTopic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh makes the same fetchTopic call before reloading as loadData
                // and onCommentSent do. Keep that order in all three places.
                presenter.fetchTopic(topicId);
                presenter.refresh();
            }
        });

        isCommentRequested = getIntent().getBooleanExtra("topic_is_comment", false);

        rlBottomComment.setVisibility(View.VISIBLE);

        // The inner adapter is built over the list that presenter.getComments() returns. Clicks on
        // a comment, or on one of its reply snapshots, are routed to the reply helpers below.
        CommentAdapter commentAdapter = new CommentAdapter(presenter.getComments());
        footerAdapter = new FooterRecyclerAdapter(commentAdapter);
        rcvComments.setLayoutManager(new LinearLayoutManager(this));
        rcvComments.setAdapter(footerAdapter);

        commentAdapter.setOnCommentClickListener(new CommentClickCallback() {
            @Override
            public void onCommentClick(final Comment comment) {
                replyToComment(comment);
            }
        });

        commentAdapter.setOnReplyClickListener(new ReplyClickCallback() {
            @Override
            public void onReplyClick(final Comment.CommentSnapshot snapshot) {
                replyToSubComment(snapshot);
            }
        });

        // With nested scrolling off, the RecyclerView scrolls as part of sv_topic. That is why
        // paging is driven from sv_topic's scroll listener rather than a RecyclerView scroll
        // listener.
        rcvComments.setNestedScrollingEnabled(false);
        sv_topic.smoothScrollTo(0,0);
        sv_topic.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Nothing happens at the top. Only non-zero scroll positions are tested for the
                // bottom.
                if (scrollY == 0) {
                } else {
                    // 滑到底部时加载更多评论
                    if (scrollY == ((v.getChildAt(0).getMeasuredHeight()) - v.getMeasuredHeight())) {
                        Logger.debug("BOTTOM SCROLL");
                        // Paging is skipped while the footer is in state 2 or while no comments
                        // are loaded. Otherwise the footer is switched to state 1 first, and then
                        // the next page is requested.
                        if (FooterRecyclerHelper.getFooterState(footerAdapter) != 2 && presenter.getComments().size() != 0) {
                            FooterRecyclerHelper.setFooterState(1, footerAdapter);
                            Logger.error("lodingFooter SCROLL");
                            presenter.loadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 回复二级评论
     */
    private void replyToSubComment(final Comment.CommentSnapshot snapshot) {
        // With no user info, the login screen opens and nothing is sent. Otherwise a dialog titled
        // with the replied user's name is shown, and submitting it sends the text to this topic
        // with the snapshot's id as the comment being answered.
        if (presenter.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            PublishDialogFragment dialogFragment = PublishDialogFragment.newInstance("回复"+snapshot.username+":", snapshot.user_id);
            dialogFragment.show(getSupportFragmentManager(), "comment");
            dialogFragment.setSubmitListener(new PublishDialogFragment.CommentSubmitListener() {
                @Override
                public void onSubmit(String content, String extra) {
                    presenter.sendComment(topicId, content, snapshot.id);
                }
            });
        }
    }

    /**
     * 回复一级评论
     */
    private void replyToComment(final Comment comment) {
        // Same flow as replyToSubComment, except that the reply is sent against the top-level
        // comment's id.
        if (presenter.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            PublishDialogFragment dialogFragment =
                    PublishDialogFragment.newInstance("回复"+comment.username+":", comment.user_id);
            dialogFragment.show(getSupportFragmentManager(), "comment");
            dialogFragment.setSubmitListener(new PublishDialogFragment.CommentSubmitListener() {
                @Override
                public void onSubmit(String content, String extra) {
                    presenter.sendComment(topicId, content, comment.id);
                }
            });
        }
    }

    @Override
    protected void loadData() {
        // fetchTopic runs before loadComments on the first load, in the same order as on refresh.
        presenter.fetchTopic(topicId);
        presenter.loadComments(topicId);
    }

    @Override
    public void onCommentSent(Comment comment) {
        showToast("发表评论成功");
        // After a successful send, the topic is fetched again so the comment count header updates,
        // and the comment list is reloaded through refresh.
        presenter.fetchTopic(topicId);
        presenter.refresh();
    }

    @Override
    public void clearComments() {
        // Only notifies the footer adapter that everything changed. It does not modify any list
        // itself.
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
    }

    @Override
    public void showState(int state) {
        // Passes the presenter's footer state straight to the footer helper.
        FooterRecyclerHelper.setFooterState(state, footerAdapter);
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void showTopic (TopicSummary topic) {
        // Fills the header from a TopicSummary. images_uri is read without a null check, so it
        // must be non-null, and only its first image is shown.
        ImageLoader.loadImage(sdvHead, topic.avatar, R.dimen.navigation_icon_size);
        if(topic.images_uri.size() > 0) {
            sdvTopicImg.setVisibility(View.VISIBLE);
            String url=topic.images_uri.get(0);
            ImageLoader.loadImageWithListener(sdvTopicImg, url, R.dimen.topic_img, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // Runs once the image is decoded, and the loaded ImageInfo then drives the
                    // view's size.
                    resizeImage(id, (ImageInfo) imageInfo, animatable);
                }
                public void resizeImage(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo == null) {
                    } else {
                        // Each side is capped independently at the view's maximum. For example, a
                        // 1200×800 image with max width 720 and max height 1000 becomes 720×800.
                        int height = imageInfo.getHeight()>sdvTopicImg.getMaxHeight()?
                                sdvTopicImg.getMaxHeight():imageInfo.getHeight();
                        int width = imageInfo.getWidth()>sdvTopicImg.getMaxWidth()?sdvTopicImg.getMaxWidth():
                                imageInfo.getWidth();
                        // New LinearLayout params replace the old ones and center the image
                        // horizontally in its parent.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        sdvTopicImg.setLayoutParams(params);
                    }
                }
            });
        } else {
            sdvTopicImg.setVisibility(View.GONE);
        }
        tvUserNameTopic.setText(topic.username);
        try {
            // If create_time is null or its date part is shorter than five characters, the
            // exception is caught and tvTime keeps its previous text.
            String date = topic.create_time.split(" ")[0];                                // 取日期部分的后五位
            tvTime.setText(date.substring(date.length()-5,date.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvContentTopic.setText(topic.content);
        // A count that is empty or 0 leaves tvNewCommentCount's visibility unchanged.
        if(!TextUtils.isEmpty(topic.comment_count)
                && Integer.parseInt(topic.comment_count) != 0) {
            tvNewCommentCount.setVisibility(View.VISIBLE);
            String countText = "  评论 (" + topic.comment_count + ")";
            try{
                SpannableString styleSp = new SpannableString(countText);             //获取要显示的文本字串
                // For count "12", countText is "  评论 (12)", with length 9. The first span covers indexes
                // 0–5 ("  评论 "). The second covers 6–9 ("12)"). The "(" at index 5 keeps the
                // TextView's default color.
                styleSp.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(TopicActivity.this, R.color.transparent_black_06)),
                        0, countText.length()-topic.comment_count.length()-1-1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleSp.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(TopicActivity.this, R.color.transparent_black_04)),
                        countText.length()-topic.comment_count.length()-1, countText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvNewCommentCount.setText(styleSp);
            }catch(Exception e) {
                // If coloring the spans fails, the same text is shown without colors.
                tvNewCommentCount.setText(countText);
            }
        }

        TopicProduct topicProduct = topic.product;
        // The product block appears only for a product with a non-empty id. Its thumbnail loads
        // only when the first image URL is non-empty, and the rating icon comes from RatingHelper.
        if(null!=topicProduct&&!StringUtils.isEmpty(topicProduct.getId())) {
            rlContainerProductInfoTopic.setVisibility(View.VISIBLE);
            tvProductNameTopic.setText(topicProduct.getProductName());
            if(topicProduct.getImages_uri() != null && topicProduct.getImages_uri().size() != 0) {
                String url = topicProduct.getImages_uri().get(0);
                if(!StringUtils.isEmpty(url)) {
                    ImageLoader.loadImage(sdvProductTopic, url, R.dimen.search_result_thumb);
                }
            }
            ivRatingTopic.setImageResource(RatingHelper.getProductRatingIcon(topicProduct.getRating()));
        } else {
            rlContainerProductInfoTopic.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefreshing() {
        srlRefreshTopic.setRefreshing(false);
    }

    @OnClick({R.id.tv_show_product_detail_topic, R.id.rl_bottom_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_product_detail_topic: {               // 跳转商品详情
                // Uses the topic the presenter last loaded, and until it arrives a toast asks the
                // user to wait. The product id sent on to the detail screen is read from that
                // topic's product.
                TopicSummary data = presenter.getTopic();
                if(null==data) {
                    showToast("加载中，请稍后");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(TopicActivity.this,ProductDetailActivity.class);
                    intent.putExtra("product_id",data.product.getId());
                    startActivity(intent);
                }
                break;
            }
            case R.id.rl_bottom_comment: {                      // 评论
                commentOnTopic(topicId);
                break;
            }
        }
    }

    /**
     * 回复这篇帖子
     */
    private void commentOnTopic(final String topicId) {
        // A top-level comment on the topic: the dialog gets an empty title and the topic id as its
        // extra, and sendComment gets an empty parent id.
        if (presenter.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            PublishDialogFragment dialogFragment =
                    PublishDialogFragment.newInstance("", topicId);
            dialogFragment.show(getSupportFragmentManager(), "comment");
            dialogFragment.setSubmitListener(new PublishDialogFragment.CommentSubmitListener() {
                @Override
                public void onSubmit(String content, String extra) {
                    presenter.sendComment(topicId, content, "");
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the presenter from calling back into this view.
        presenter.detachView();
    }
}
