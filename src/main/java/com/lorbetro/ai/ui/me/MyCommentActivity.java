/*
 * Shows the user's received and posted comments as two pages of a ViewPager. Each page is a list
 * inside an inflated frame, and its RecyclerView is wrapped in a FooterRecyclerAdapter that adds a
 * load-more footer. The presenter supplies both comment lists and updates the screen through the
 * callbacks here, which set footer states, announce inserts or changes, toggle refreshing and show
 * the empty layout. One SwipeRefreshLayout and one EmptyLayout serve both pages, so each callback
 * checks which page is current. Push events received between onStart and onStop put a dot on the
 * received tab, and the newest received comment's create_time is saved to preferences on refresh
 * and on stop.
 */
package com.lorbetro.ai.ui.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.beans.CommentBean;
import com.lorbetro.ai.model.event.push.PushEvent;
import com.lorbetro.ai.ui.adapters.CommentAdapter;
import com.lorbetro.ai.ui.adapters.SearchPagerAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.util.NotifyPrefs;
import com.lorbetro.ai.util.PrefsUtils;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.widget.footerrecyclerview.EndlessRecyclerOnScrollListener;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommentActivity extends LorbetroBaseActivity implements MyCommentContract.MyCommentView {
    @Inject
    MyCommentPresenter presenter;

    @BindView(R.id.tb_my_comment)
    XTabLayout tbMyComment;
    @BindView(R.id.vp_my_comments)
    ViewPager vpMyComments;
    @BindView(R.id.swp_my_comment_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout_comment)
    EmptyLayout emptyLayout;

    private SearchPagerAdapter tabPagerAdapter;

    private FooterRecyclerAdapter receivedFooterAdapter;
    private FooterRecyclerAdapter postFooterAdapter;

    private RecyclerView receivedRcv;
    private FrameLayout receivedView;
    private CommentAdapter receivedAdapter;

    private RecyclerView postRcv;
    private FrameLayout postView;
    private CommentAdapter postAdapter;

    /**
     * Returns the activity itself, under the name the contract uses.
     */
    @Override
    public MyCommentActivity getPresenter() {
        return getActivity();
    }

    @Override
    protected void initInjector() {
        // The component fills presenter before attachView is called on it.
        DaggerMyCommentComponent.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarTitle("我的评论");
        setToolbarActionEnabled(false);

        // initRecyclerViews must run first. initTabs hands receivedView and postView to the pager
        // adapter, and they stay null until they are inflated there.
        initRecyclerViews();
        initTabs();

        swipeRefreshLayout.setColorSchemeResources(R.color.color_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 refreshes received comments and records the create_time of item 0 in the
                // received list as it stands at this moment; any other page refreshes posted
                // comments.
                if (vpMyComments != null && vpMyComments.getCurrentItem() == 0) {
                    presenter.refreshReceived();
                    if (presenter.getReceivedComments().size() > 0) {
                        PrefsUtils.putPref("sp_usr", "my_comment_update_time", ((CommentBean) presenter.getReceivedComments().get(0)).create_time);
                    }
                } else {
                    presenter.refreshPost();
                }
            }
        });
    }

    private void initRecyclerViews() {
        // Both frames are inflated without a parent and become the ViewPager's pages in initTabs.
        receivedView = (FrameLayout) View.inflate(MyCommentActivity.this, R.layout.my_comment_received_rcv, null);
        postView = (FrameLayout) View.inflate(MyCommentActivity.this, R.layout.my_comment_post_rcv, null);

        // Each layout must have its RecyclerView as child 0 of the frame, or these casts throw
        // ClassCastException.
        receivedRcv = (RecyclerView) receivedView.getChildAt(0);
        postRcv = (RecyclerView) postView.getChildAt(0);

        // The adapter is built over the presenter's received list. The screen redraws only when
        // the footer adapter is notified through onReceivedItemsInserted or
        // notifyReceivedDataChanged.
        receivedAdapter = new CommentAdapter(presenter.getReceivedComments());
        receivedFooterAdapter = new FooterRecyclerAdapter(receivedAdapter);
        receivedRcv.setLayoutManager(new LinearLayoutManager(MyCommentActivity.this));
        receivedRcv.setAdapter(receivedFooterAdapter);
        receivedRcv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // Loading more needs three things: a footer state other than 2, a list that
                // already has items, and no pull-to-refresh in progress. Footer state 1 is set
                // before the request, so a scroll that reaches the footer of an empty list does
                // nothing.
                if (FooterRecyclerHelper.getFooterState(receivedFooterAdapter) != 2 &&
                        presenter.getReceivedComments().size() != 0 && !swipeRefreshLayout.isRefreshing()) {
                    FooterRecyclerHelper.setFooterState(1, receivedFooterAdapter);
                    presenter.loadMoreReceived();
                }
            }
        });

        postAdapter = new CommentAdapter(presenter.getPostComments());
        postFooterAdapter = new FooterRecyclerAdapter(postAdapter);
        postRcv.setLayoutManager(new LinearLayoutManager(MyCommentActivity.this));
        postRcv.setAdapter(postFooterAdapter);
        postRcv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // Same rule as for the received list, applied to the posted list and its footer.
                if (FooterRecyclerHelper.getFooterState(postFooterAdapter) != 2 &&
                        presenter.getPostComments().size() != 0 && !swipeRefreshLayout.isRefreshing()) {
                    FooterRecyclerHelper.setFooterState(1, postFooterAdapter);
                    presenter.loadMorePost();
                }
            }
        });
    }

    private void initTabs() {
        // Adds the two tabs at indexes 0 and 1, which updateTabs and updateReceivedTab later look
        // up by index.
        tbMyComment.addTab(tbMyComment.newTab().setCustomView(R.layout.tab_layout_my_comment), 0);
        tbMyComment.addTab(tbMyComment.newTab().setCustomView(R.layout.tab_layout_my_comment),1);

        // The pages are the inflated frames; each list already has its frame as parent.
        List<View> views = new ArrayList<>();
        views.add(receivedView);
        views.add(postView);

        tabPagerAdapter = new SearchPagerAdapter(MyCommentActivity.this, views);
        vpMyComments.setAdapter(tabPagerAdapter);
        // Starting on page 0 matches updateTabs(0) below, so the received tab begins highlighted.
        vpMyComments.setCurrentItem(0);

        tbMyComment.setupWithViewPager(vpMyComments);
        // Runs after setupWithViewPager and sets the custom views on tabs 0 and 1 as they stand
        // once linked.
        updateTabs(0);
        vpMyComments.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                Logger.e("onPageSelected=" + position);
                updateTabs(position);
                // The refresh for the selected page runs 1500 ms later. Each selection posts its
                // own Runnable with its own position, so switching pages quickly queues one
                // refresh per switch.
                vpMyComments.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position == 0) {
                            presenter.refreshReceived();
                        } else {
                            presenter.refreshPost();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    public MyCommentActivity getActivity() {
        return this;
    }

    @Override
    public void showReceivedEmpty(boolean show) {
        // The empty layout is shared, so this acts only while page 0 is showing. A true value sets
        // the received-page title and shows the layout, a false value hides it, and on page 1 the
        // call does nothing.
        if (vpMyComments != null && vpMyComments.getCurrentItem() == 0 && show) {
            emptyLayout.setTitle("你还没有收到评论呢…");
            emptyLayout.showEmpty(true);
        } else if (vpMyComments != null && vpMyComments.getCurrentItem() == 0) {
            emptyLayout.showEmpty(false);
        }
    }

    @Override
    public void setReceivedFooterState(int state) {
        FooterRecyclerHelper.setFooterState(state, receivedFooterAdapter);
    }

    @Override
    public void onReceivedItemsInserted(int start, int count) {
        receivedFooterAdapter.notifyItemRangeInserted(start, count);
    }

    @Override
    public void notifyReceivedDataChanged() {
        receivedFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void setReceivedRefreshing(boolean isRefreshing) {
        // If swipeRefreshLayout is null, the fallback showReceivedEmpty(true) acts only when the
        // pager is still bound and page 0 is current.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        } else {
            showReceivedEmpty(true);
        }
    }

    @Override
    public void showPostEmpty(boolean show) {
        // Mirrors showReceivedEmpty for page 1, using the posted-page title.
        if (vpMyComments != null && vpMyComments.getCurrentItem() == 1 && show) {
            emptyLayout.setTitle("你还没有发出评论呢…");
            emptyLayout.showEmpty(true);
        } else if (vpMyComments != null && vpMyComments.getCurrentItem() == 1) {
            emptyLayout.showEmpty(false);
        }
    }

    @Override
    public void setPostFooterState(int state) {
        FooterRecyclerHelper.setFooterState(state, postFooterAdapter);
    }

    @Override
    public void notifyPostDataChanged() {
        postFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostItemsInserted(int start, int count) {
        postFooterAdapter.notifyItemRangeInserted(start, count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent pushEvent) {
        updateReceivedTab(pushEvent.show);
        Logger.e("收到推送");
    }

    private void updateReceivedTab(boolean showDot) {
        // Only a true showDot changes anything. The dot added here is hidden again the next time
        // updateTabs rebuilds tab 0.
        if (vpMyComments != null && showDot) {
            int position = vpMyComments.getCurrentItem();

            // This local receivedView is a new tab view and hides the page field of the same name.
            View receivedView = View.inflate(MyCommentActivity.this, R.layout.tab_layout_my_comment, null);
            TextView tvReceived = (TextView) receivedView.findViewById(R.id.tv_my_received_comment);
            View viewDot = receivedView.findViewById(R.id.view_my_comment_dot);
            // Keeps the received label's color matching whether page 0 is current, so adding the
            // dot does not move the highlight.
            if (position == 0) {
                tvReceived.setTextColor(getResources().getColor(R.color.tab_indicator));
                tvReceived.setText("收到的评论");
            } else {
                tvReceived.setTextColor(getResources().getColor(R.color.transparent_black_03));
                tvReceived.setText("收到的评论");
            }
            viewDot.setVisibility(View.VISIBLE);

            tbMyComment.getTabAt(0).setCustomView(null);
            tbMyComment.getTabAt(0).setCustomView(receivedView);
        }
    }

    @Override
    public void updateTabs(int position) {
        // Builds new views for both tabs on every call. The current page's label gets
        // tab_indicator and the other gets transparent_black_03, and tab 0's dot is hidden, which
        // clears any dot set by updateReceivedTab.
        View receivedView = View.inflate(MyCommentActivity.this, R.layout.tab_layout_my_comment, null);
        TextView tvReceived = (TextView) receivedView.findViewById(R.id.tv_my_received_comment);
        View viewDot = receivedView.findViewById(R.id.view_my_comment_dot);
        viewDot.setVisibility(View.GONE);

        View postView = View.inflate(MyCommentActivity.this, R.layout.tab_layout_my_comment, null);
        // The posted tab comes from the same layout, so its label is also found by the
        // tv_my_received_comment id.
        TextView tvPost = (TextView) postView.findViewById(R.id.tv_my_received_comment);
        if (position == 0) {
            tvReceived.setTextColor(getResources().getColor(R.color.tab_indicator));
            tvReceived.setText("收到的评论");
            tvPost.setTextColor(getResources().getColor(R.color.transparent_black_03));
            tvPost.setText("发出的评论");
        } else {
            tvReceived.setTextColor(getResources().getColor(R.color.transparent_black_03));
            tvReceived.setText("收到的评论");
            tvPost.setTextColor(getResources().getColor(R.color.tab_indicator));
            tvPost.setText("发出的评论");
        }

        tbMyComment.getTabAt(0).setCustomView(null);
        tbMyComment.getTabAt(1).setCustomView(null);
        tbMyComment.getTabAt(0).setCustomView(receivedView);
        tbMyComment.getTabAt(1).setCustomView(postView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits push events to the time the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Store the creation time of the newest received comment
        if (presenter.getReceivedComments().size() > 0) {
            // create_time is stored as the server sends it.
            PrefsUtils.putPref("sp_usr", "my_comment_update_time", ((CommentBean) presenter.getReceivedComments().get(0)).create_time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both notify flags are cleared when the screen is destroyed, whichever page was viewed.
        new NotifyPrefs().setReceivedNotify(false);
        new NotifyPrefs().setPostNotify(false);
        // Detaching last ends the link that attachView made in initInjector.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the visit under getPageName's page_me_comment on every resume.
        PageTracker.trackPage(this);
    }

    @Override
    public String getPageName() {
        return "page_me_comment";
    }
}
