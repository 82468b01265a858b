/*
 * Shows a paged list of forum topics, either the user's own topics or the discussion of one
 * product, depending on the list type the presenter reads from the intent. The activity is the
 * view of an injected TopicListPresenter. The presenter supplies the topic list, builds the intent
 * for opening a topic by position, and calls back with footer state, refresh state, empty state
 * and insert notifications. Pull-to-refresh and a successful return from the new-topic screen both
 * reload through loadData, while the scroll listener asks for the next page. The product type also
 * adds a toolbar button that starts a new topic for the intent's product id.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.ui.adapters.CommunitiesAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.androidlib.widget.footerrecyclerview.EndlessRecyclerOnScrollListener;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;

import javax.inject.Inject;

/**
 * 论坛帖子列表的Activity
 */
public class TopicListActivity extends LorbetroBaseActivity implements TopicListContract.View {

    /**
     * It is checked only in onActivityResult below.
     */
    private static final int    REQUEST_CODE_NEW_TOPIC    = 10;

    @BindView(R.id.srl_refresh_mine_topic)
    SwipeRefreshLayout srlRefreshMineTopic;
    @BindView(R.id.rcv_mine_topic)
    RecyclerView rcvMineTopic;
    @BindView(R.id.empty_layout_topic)
    EmptyLayout emptyLayoutTopic;
    @BindView(R.id.fl_container_toolbar)
    FrameLayout flContainerToolbar;

    @Inject
    TopicListPresenter presenter;

    private CommunitiesAdapter topicListAdapter;
    /**
     * Wraps the topic adapter and is the adapter set on the RecyclerView, so footer state and
     * notifications go to it.
     */
    private FooterRecyclerAdapter footerAdapter;

    @Override
    public TopicListActivity getPresenter() {
        return this;
    }

    @Override
    protected void initView() {
        // handleIntent runs before initEvents reads getListType, and the adapter is then built
        // over the list that presenter.getTopics() returns.
        DaggerTopicComponent.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectTopicListActivity(this);
        presenter.attachView(this);
        presenter.handleIntent(getIntent());

        topicListAdapter = new CommunitiesAdapter(presenter.getTopics());
        topicListAdapter.setShowHeader(false);
        footerAdapter = new FooterRecyclerAdapter(topicListAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState) {
        // A list type other than these two gets neither a toolbar title nor an empty-state text.
        switch (presenter.getListType()) {
            //我的主题
            case TopicListContract.TYPE_USER: {
                setToolbarTitle("我的主题");
                emptyLayoutTopic.setTitle("你还没有发表主题呢");
                break;
            }
            //产品讨论
            case TopicListContract.TYPE_PRODUCT: {
                // The button is inflated against the toolbar container to get its layout params,
                // then added by hand because attachToRoot is false.
                TextView btnToolbar = (TextView) getLayoutInflater().inflate(R.layout.layout_create_tucao_btn, flContainerToolbar, false);
                flContainerToolbar.addView(btnToolbar);
                btnToolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TopicListActivity.this, StartNewTopicActivity.class);
                        // Forwards this activity's own product_id extra to the new-topic screen.
                        intent.putExtra("product_id", getIntent().getStringExtra("product_id"));
                        startActivityForResult(intent, REQUEST_CODE_NEW_TOPIC);
                    }
                });
                setToolbarTitle("优客讨论");
                emptyLayoutTopic.setTitle("没有此商品相关讨论…");
                break;
            }
        }

        topicListAdapter.setOnTopicClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored while the topic list is null or empty.
                if (presenter.getTopics() != null && presenter.getTopics().size() > 0)
                    startActivity(presenter.getTopicIntent(position));
            }
        });
        srlRefreshMineTopic.setColorSchemeResources(R.color.color_refresh);
        // getPresenter returns this activity, which serves as the Context here.
        rcvMineTopic.setLayoutManager(new LinearLayoutManager(getPresenter()));
        rcvMineTopic.setAdapter(footerAdapter);
        rcvMineTopic.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View currentView) {
                super.onLoadNextPage(currentView);

                // No page is requested while the footer is in state 2 or a pull-to-refresh is
                // running, so this listener never starts a load-more during a refresh.
                if (FooterRecyclerHelper.getFooterState(footerAdapter) == 2)
                    return;
                if (srlRefreshMineTopic.isRefreshing())
                    return;

                FooterRecyclerHelper.setFooterState(1, footerAdapter);

                presenter.loadMore();
            }
        });
        srlRefreshMineTopic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // 加载数据 (from page 0: pull-to-refresh and a new topic reload through here after load-more)
        presenter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_NEW_TOPIC:
                // Only a RESULT_OK return reloads the list. A cancelled new-topic screen leaves
                // the list as it is.
                if (resultCode == RESULT_OK) {
                    loadData(); // 加载新主题
                }
                break;
        }
    }

    @Override
    public void clearList() {
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showState(int state) {
        FooterRecyclerHelper.setFooterState(state, footerAdapter);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        srlRefreshMineTopic.setRefreshing(isRefreshing);
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
        emptyLayoutTopic.showEmpty(isEmpty);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only scrolls to the top. The adapter itself is not notified here.
        rcvMineTopic.scrollToPosition(0);
    }

    @Override
    public void notifyItemRangeInserted(int oldSize, int newSize) {
        // RecyclerView reads this pair as (positionStart, itemCount). With 20 topics already shown
        // and 10 added, the call must be (20, 10).
        footerAdapter.notifyItemRangeInserted(oldSize, newSize);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops presenter callbacks into this destroyed view.
        presenter.detachView();
    }
}
