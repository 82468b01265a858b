/*
 * Shows one community topic with its author, image, text, optional rated product and a paged
 * comment list, acting as the view half of a presenter pair. The injected CommentListPresenter is
 * attached in initView, loadData starts the first topic and comment fetches, and the presenter
 * calls back into showTopic, clearComments, showState and stopRefreshing as results arrive. The
 * comment adapter is built on the list the presenter returns, so the presenter holds the comment
 * data and this screen only asks for redraws. Replies, new comments and pull-to-refresh all go
 * through the presenter, and a successful send refetches both the topic and the comments.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import android.view.ViewTreeObserver;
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
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.callback.ReplyClickCallback;
import com.lorbetro.ai.callback.CommentClickCallback;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.TopicProduct;
import com.lorbetro.ai.model.entity.TopicSummary;
import com.lorbetro.ai.ui.adapters.CommentAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.view.PublishDialogFragment;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.DeviceUtil;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopicDetailActivity extends LorbetroBaseActivity implements TopicContract.View {

    @BindView(R.id.srl_refresh_topic) SwipeRefreshLayout srlRefreshTopic;
    @BindView(R.id.sdv_topic_img) SimpleDraweeView sdvTopicImg;
    @BindView(R.id.tv_username_topic) TextView tvUserNameTopic;
    @BindView(R.id.tv_content_topic) TextView tvContentTopic;
    @BindView(R.id.sdv_head_topic) SimpleDraweeView sdvHead;
    @BindView(R.id.tv_time_topic) TextView tvTime;
    @BindView(R.id.rcv_comments) RecyclerView rcvComments;
    @BindView(R.id.sv_topic) NestedScrollView sv_topic;
    @BindView(R.id.rl_bottom_comment) RelativeLayout rlBottomComment;
    @BindView(R.id.tv_hint_comment) TextView tvHintComment;
    @BindView(R.id.tv_send_topic_comment) TextView tvSendTopicComment;
    @BindView(R.id.tv_new_comment_count) TextView tvNewCommentCount;
    @BindView(R.id.tv_product_tag_topic) TextView tvProductTagTopic;//评论帖子的商品标签
    @BindView(R.id.sdv_product_topic) SimpleDraweeView sdvProductTopic;//被评产品
    @BindView(R.id.tv_product_name_topic) TextView tvProductNameTopic;//产品名称
    @BindView(R.id.iv_rating_topic) ImageView ivRatingTopic;//推荐度
    @BindView(R.id.tv_show_product_detail_topic) TextView tvShowProductDetailTopic;//跳转详情页
    @BindView(R.id.rl_container_product_info_topic) RelativeLayout rlContainerProductInfoTopic;
    @BindView(R.id.ll_comment) LinearLayout llComment;
    /**
     * Null until the Dagger injection in initView; that injection must happen before any presenter
     * call in this class.
     */
    @Inject CommentListPresenter presenter;
    private FooterRecyclerAdapter footerAdapter;

    List<Comment> comments = new ArrayList<>();
    private String topicId = "";
    private boolean topicIsComment = false;
    /**
     * Posts the delayed scroll in clearComments; its pending messages are dropped in onDestroy.
     */
    private Handler handler = new Handler();
    private boolean fromMyCommentList = false;//是否来自我评论过的帖子列表

    @Override
    public TopicDetailActivity getPresenter() {
        return getSelf();
    }

    @Override
    protected void initView() {
        // Injection has to come before attachView below, since presenter stays null until this
        // call fills it.
        DaggerTopicComponent.builder().appComponent(AppContext.getApplicationComponent()).build()
                .injectTopicDetailActivity(this);
        presenter.attachView(this);//跟com.lorbetro.ai.ui.communite.CommentListPresenter绑定
        // Read once here; while true it keeps the refresh spinner on and makes clearComments run a
        // single scroll down to the comments.
        fromMyCommentList = getIntent().getBooleanExtra("from_my_comment_list", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("详情");
        // Every fetch, refresh and send below uses this id; without the extra it is null rather
        // than the empty default.
        topicId = getIntent().getStringExtra("topic_id");
        // 初始化下拉刷新
        srlRefreshTopic.setColorSchemeResources(R.color.color_refresh);
        srlRefreshTopic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//会通过presenter加载
                // Pull-to-refresh reloads the topic as well, so the header and comment count stay
                // in step with the reloaded list.
                presenter.fetchTopic(topicId);
                presenter.refresh();//刷新评论列表
            }
        });
        topicIsComment = getIntent().getBooleanExtra("topic_is_comment", false);
        //即使没有评论也显示底部评论布局
        rlBottomComment.setVisibility(View.VISIBLE);

        // The footer wrapper adds the loading footer whose state showState and the scroll listener
        // below both set.
        CommentAdapter commentAdapter = new CommentAdapter(presenter.getComments());
        footerAdapter = new FooterRecyclerAdapter(commentAdapter);
        rcvComments.setLayoutManager(new LinearLayoutManager(this));// 竖向排列
        rcvComments.setAdapter(footerAdapter);
        //点击已有评论后的留言
        commentAdapter.setOnCommentClickListener(new CommentClickCallback() {
            @Override
            public void onCommentClick(Comment comment) {
                replyToComment(comment);
            }
        });
        //从已有评论的单评论结构体中继续点击留言
        commentAdapter.setOnReplyClickListener(new ReplyClickCallback() {
            @Override
            public void onReplyClick(Comment.CommentSnapshot reply) {
                replyToReply(reply);
            }
        });
        // The outer scroll view's position, not the list's, decides when the next page is
        // requested.
        rcvComments.setNestedScrollingEnabled(false);//由外层NestedScrollView负责滚动
        sv_topic.smoothScrollTo(0, 0);//进入时滚动到顶部
        sv_topic.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {// 翻页
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int
                    oldScrollX, int oldScrollY) {
                // Returning at the top also covers content shorter than the screen, where scrollY
                // stays 0.
                if (scrollY == 0)
                    return;
                // The bottom is reached when the offset equals child height minus viewport height;
                // a 3000 px child in an 1800 px view is at the bottom when scrollY is 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Logger.d("BOTTOM SCROLL");
                    // Paging is skipped while the footer state is 2 and while no comments exist
                    // yet; otherwise the footer is put in state 1 before loadMore asks for the
                    // next page.
                    if (FooterRecyclerUtils.getState(footerAdapter) != 2) {
                        if (presenter.getComments().size() == 0) {
                            return;
                        }
                        FooterRecyclerUtils.setState(1, footerAdapter);
                        Logger.e("lodingFooter SCROLL");
                        presenter.loadMore();//翻页的评论
                    }
                }
            }
        });
        rcvComments.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first means the list's top is logged only once, after the first
                // layout pass.
                rcvComments.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Logger.e("top = " + rcvComments.getTop());
            }
        });
    }

    //点击二级评论时
    private void replyToReply(final Comment.CommentSnapshot reply) {
        // Without user info the login screen opens instead of the reply dialog.
        if (presenter.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            PublishDialogFragment publishDialogFragment = PublishDialogFragment.newInstance
                    ("回复" + reply.username + ":", reply.user_id);
            publishDialogFragment.show(getSupportFragmentManager(), "comment");
            publishDialogFragment.setSubmitListener(new PublishDialogFragment
                    .CommentSubmitListener() {

                @Override
                public void onSubmit(String content, String commentId) {
                    // The reply's own id is sent as the parent, not the commentId argument the
                    // dialog passes back.
                    presenter.sendComment(topicId, content, reply.id);
                }
            });
        }
    }

    /**
     * 对某一条评论进行回复
     * @param comment 打开编辑页面，携带相关信息，回复用户名称/用户id
     */
    private void replyToComment(final Comment comment) {
        if (presenter.getUserInfo() == null) {// 未登录，则去登录界面
            startActivity(new Intent(this, LoginActivity.class));
        } else {// 发表评论
            // The prompt carries the comment author's name and their user id, like replyToReply
            // but for top-level comments.
            PublishDialogFragment publishDialogFragment = PublishDialogFragment.newInstance
                    ("回复" + comment.username + ":", comment.user_id);
            publishDialogFragment.show(getSupportFragmentManager(), "comment");
            publishDialogFragment.setSubmitListener(new PublishDialogFragment
                    .CommentSubmitListener() {

                @Override
                public void onSubmit(String content, String commentId) {
                    // The tapped comment's id is sent as the parent id for the new text.
                    presenter.sendComment(topicId, content, comment.id);
                }
            });
        }
    }

    @Override
    protected void loadData() {
        // The spinner is shown up front; stopRefreshing turns it off later unless
        // fromMyCommentList is still true.
        srlRefreshTopic.setRefreshing(true);
        // Topic and first comment page are requested together; their results come back separately
        // through showTopic and the list callbacks.
        presenter.fetchTopic(topicId);
        presenter.loadComments(topicId);
    }

    public TopicDetailActivity getSelf() {
        return this;
    }

    @Override
    public void onCommentSent(Comment comment) {
        showToast("发表评论成功");
        // Refetching the topic updates the comment count label through showTopic, and refresh
        // reloads the list so the new comment appears.
        presenter.fetchTopic(topicId);
        presenter.refresh();
    }

    @Override
    public void clearComments() {
        // Redraws from the presenter's current list; the scroll that follows runs only on the
        // first call after arriving from the my-comments list.
        footerAdapter.notifyDataSetChanged();
        if (fromMyCommentList) {
            // Cleared at once so later refreshes don't scroll again, and so stopRefreshing inside
            // the runnable can hide the spinner.
            fromMyCommentList = false;
            // The 500 ms delay lets layout settle before the count label's position is measured.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    int[] location = new int[2];
                    tvNewCommentCount.getLocationInWindow(location); //获取向下控件的在窗口中的x，y坐标

                    // The target is the label's window y minus toolbar, status bar and 10 dp; e.g.
                    // y 1400, toolbar 168, status bar 72 and 10 dp as 30 px give 1130.
                    int scrollOffset = location[1] - toolbar.getHeight() - DeviceUtil
                            .getStatusBarHeight(TopicDetailActivity.this) - DensityUtil.dpToPx(10F);//去除一部分头部距离

                    // Ticks every 10 ms for 500 ms, about 50 steps of 2 % each, so the relative
                    // steps add up to roughly the whole offset (22 px per tick for 1130); onFinish
                    // then scrolls to the absolute offset so the end position is exact.
                    new CountDownTimer(500, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            sv_topic.smoothScrollBy(0, (int) ((scrollOffset) * 0.02f));
                        }

                        @Override
                        public void onFinish() {
                            sv_topic.smoothScrollTo(0, scrollOffset);
                        }
                    }.start();

                }
            }, 500);
        }
    }

    @Override
    public void notifyItemRangeInserted(int min, int max) {
    }

    @Override
    public void showState(int state) {
        // Passes the presenter's paging state to the footer, the same state the scroll listener
        // checks before loading more.
        FooterRecyclerUtils.setState(state, footerAdapter);
    }

    @Override
    public void setRefreshing(boolean isLoading) {
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void showTopic(TopicSummary topic) {
        // Logs the topic id as an analytics event each time a topic is shown, including after
        // refreshes.
        PageTracker.trackEvent(this, "detail_ID", topic.id);

        ImageLoader.loadImage(sdvHead, topic.avatar, R.dimen.navigation_icon_size);
        // Only the first image is shown; with none the image view is hidden.
        if (topic.images_uri.size() > 0) {
            sdvTopicImg.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithListener(sdvTopicImg, topic.images_uri.get(0), R.dimen.topic_img, new
                    BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo,
                        Animatable animatable) {
                    applyImageSize(id, (ImageInfo) imageInfo, animatable);
                }

                // Each side is clamped to the view's max size on its own, so the aspect ratio can
                // change: a 1200x800 image with 600x600 limits becomes 600x600, centred
                // horizontally.
                public void applyImageSize(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // Without image info the view keeps its current size.
                    if (imageInfo == null) {
                        return;
                    }
                    int height = imageInfo.getHeight() > sdvTopicImg.getMaxHeight() ? sdvTopicImg
                            .getMaxHeight() : imageInfo.getHeight();
                    int width = imageInfo.getWidth() > sdvTopicImg.getMaxWidth() ? sdvTopicImg
                            .getMaxWidth() : imageInfo.getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (width, height);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    sdvTopicImg.setLayoutParams(layoutParams);
                }
            });
        } else {
            sdvTopicImg.setVisibility(View.GONE);
        }

        tvUserNameTopic.setText(topic.username);
        try {
            // Keeps the text before the first space and shows its last five characters, e.g. the
            // MM-dd part of a yyyy-MM-dd value; a shorter value throws and the time text is left
            // as it was.
            String date = topic.create_time.split(" ")[0];
            tvTime.setText(date.substring(date.length() - 5, date.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvContentTopic.setText(topic.content);
        // An empty or zero count hides the whole comment header; any other value shows it.
        if (TextUtils.isEmpty(topic.comment_count) || Integer.parseInt(topic.comment_count) == 0) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            tvNewCommentCount.setVisibility(View.VISIBLE);


            // For count "12" the text is 9 characters; the first span colours indices 0 to 5
            // (label and space) and the second 5 to 9, "(12)"; if span setup fails the plain text
            // is shown.
            String content = "  评论 (" + topic.comment_count + ")";
            try {
                SpannableString spannableStr = new SpannableString(content);
                spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R
                        .color.comment_user_name)), 0, content.length() - topic.comment_count
                        .length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color
                        .comment_time)), content.length() - topic.comment_count.length() - 2,
                        content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvNewCommentCount.setText(spannableStr);

            } catch (Exception e) {
                tvNewCommentCount.setText(content);
            }
        }

        final TopicProduct product = topic.product;
        // A missing product or empty id hides the product block; name, image and rating are filled
        // only otherwise.
        if (product == null || StringUtils.isEmpty(product.getId())) {
            rlContainerProductInfoTopic.setVisibility(View.GONE);

        } else {
            rlContainerProductInfoTopic.setVisibility(View.VISIBLE);
            tvProductNameTopic.setText(product.getProductName());
            // The product image is loaded only when a non-empty first URL exists.
            if (product.getImages_uri() != null && product.getImages_uri().size() != 0) {
                String imgUrl = product.getImages_uri().get(0);
                if (!StringUtils.isEmpty(imgUrl)) {
                    ImageLoader.loadImage(sdvProductTopic, imgUrl, R.dimen.search_result_thumb);
                }
            }
            ivRatingTopic.setImageResource(RatingHelper.getProductRatingIcon(product.getRating()));

        }
    }

    @Override
    public void stopRefreshing() {
        // While arriving from the my-comments list, the spinner stays on until the delayed scroll
        // in clearComments clears the flag.
        if (!fromMyCommentList) {
            srlRefreshTopic.setRefreshing(false);
        }
    }

    @OnClick({R.id.rl_bottom_comment, R.id.tv_show_product_detail_topic})
    public void onViewClicked(View view) {
        // Both ids reach this method through the debouncing listeners set in the binding class.
        switch (view.getId()) {
            case R.id.rl_bottom_comment:
                commentOnTopic(topicId);
                break;
            case R.id.tv_show_product_detail_topic:
                Intent intent;
                // Until the presenter holds a topic, the product button only shows a wait toast.
                TopicSummary topic = presenter.getTopic();
                if (topic == null) {
                    showToast("加载中，请稍后");
                    break;
                } else {
                    intent = new Intent();
                }
                String rating = topic.product.getRating();
                // The rating decides which of the two detail screens opens; both receive the
                // product id.
                if (RatingHelper.isLibProduct(rating)) {
                    intent.setClass(this, ProductDetailLibActivity.class);
                } else {
                    intent.setClass(this, ProductDetailAutoActivity.class);
                }
                intent.putExtra("product_id", topic.product.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * 发表对本主题的评论
     * @param topicId 携带了帖子的ID
     */
    private void commentOnTopic(final String topicId) {// 就是没有"回复某某"字
        // Same login gate as the reply paths; here the dialog gets no name prefix and receives the
        // topic id.
        if (presenter.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            PublishDialogFragment publishDialogFragment = PublishDialogFragment.newInstance("",
                    topicId);
            publishDialogFragment.show(getSupportFragmentManager(), "comment");
            publishDialogFragment.setSubmitListener(new PublishDialogFragment
                    .CommentSubmitListener() {
                @Override
                public void onSubmit(String content, String commentId) {
                    // An empty parent id is passed, unlike the reply paths that pass the target's
                    // id.
                    presenter.sendComment(topicId, content, "");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed scroll so it cannot run after destruction, then detaches the
        // presenter.
        handler.removeCallbacksAndMessages(null);
        presenter.detachView();//解除已绑定的presenter
    }

    @Override
    public String getPageName() {
        // Name reported to page tracking.
        return "page_topic_detail";
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.trackPageResume(this);
    }
}
