/*
 * Lists topics in a pull-to-refresh RecyclerView that pages in more items at the end of the list,
 * in one of two modes given by presenter.getType(). Type 0 uses a MyTopicAdapter; type 1 uses a
 * TopicReplyAdapter plus a toolbar button that opens StartNewTopicActivity for the same product_id
 * and reloads on RESULT_OK. Either adapter sits on presenter.getItems() inside a
 * FooterRecyclerAdapter. The presenter reports back through onDataChanged, onItemsInserted,
 * setFooterState, showRefresh, showEmptyState and scrollToTop.
 */
package com.lorbetro.ai.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.listener.OnItemClickListener;
import com.lorbetro.ai.ui.adapters.MyTopicAdapter;
import com.lorbetro.ai.ui.adapters.TopicReplyAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.communite.StartNewTopicActivity;
import com.lorbetro.ai.ui.communite.DaggerTopicComponent;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.androidlib.widget.footerrecyclerview.EndlessRecyclerOnScrollListener;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerUtils;

import javax.inject.Inject;

public class MyTopicListActivity extends LorbetroBaseActivity implements
        MyTopicListContract.MyTopicListView {

    @BindView(R.id.rcv_mine_topic)
    RecyclerView rcvMineTopic;
    @BindView(R.id.srl_refresh_mine_topic)
    SwipeRefreshLayout srlRefreshMineTopic;
    @BindView(R.id.empty_layout_topic)
    EmptyLayout emptyLayoutTopic;

    @Inject
    MyTopicListPresenter presenter;
    private RecyclerView.Adapter adapter;
    private FooterRecyclerAdapter footerAdapter;
    /**
     * Request code 0xa (10) matches the StartNewTopicActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE_NEW_TOPIC = 0xa;

    public MyTopicListActivity getHostActivity() {
        return this;
    }

    @Override
    public Object getActivityContext() {
        return getHostActivity();
    }

    @Override
    protected void initInjector() {
        // The presenter is handed the launching Intent here; the switch in initView later asks it
        // for the type.
        DaggerTopicComponent.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build().injectMyTopicListActivity(this);
        presenter.attachView(this);
        presenter.initFromIntent(getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only types 0 and 1 create adapter and footerAdapter; each case also sets the toolbar
        // title and the empty-state text.
        switch (presenter.getType()) {
            case 0: {
                adapter = new MyTopicAdapter(presenter.getItems());
                footerAdapter = new FooterRecyclerAdapter(adapter);
                setToolbarTitle("我的主题");
                emptyLayoutTopic.setTitle("你还没有发表主题呢…");

            }
            break;
            case 1: {
                adapter = new TopicReplyAdapter(presenter.getItems());
                footerAdapter = new FooterRecyclerAdapter(adapter);
                setRightButton("我说两句", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyTopicListActivity.this, StartNewTopicActivity.class);
                        // The product_id extra is copied from this activity's own Intent, so the
                        // new-topic screen gets the same product id.
                        intent.putExtra("product_id", getIntent().getStringExtra("product_id"));
                        startActivityForResult(intent, REQUEST_CODE_NEW_TOPIC);
                    }
                });
                setToolbarTitle("优客讨论");
                emptyLayoutTopic.setTitle("没有此商品相关讨论…");
            }
            break;
        }
        // The cast is needed because the field is typed as a plain RecyclerView.Adapter. Both
        // listeners ignore clicks while the item list is null or empty; otherwise the presenter
        // builds the Intent for that position.
        if (adapter instanceof MyTopicAdapter) {
            ((MyTopicAdapter) adapter).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (presenter.getItems() != null &&
                            presenter.getItems().size() > 0) {
                        Intent intent = presenter.getItemIntent(position);
                        startActivity(intent);
                    }
                }
            });
        } else {
            ((TopicReplyAdapter) adapter).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (presenter.getItems() != null &&
                            presenter.getItems().size() > 0) {
                        Intent intent = presenter.getItemIntent(position);
                        startActivity(intent);
                    }
                }
            });
        }
        srlRefreshMineTopic.setColorSchemeResources(R.color.color_refresh);

        rcvMineTopic.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rcvMineTopic.setAdapter(footerAdapter);
        rcvMineTopic.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View v) {
                super.onLoadNextPage(v);
                // no further loading while state 2 is shown or a refresh is running
                if (FooterRecyclerUtils.
                        getFooterState(footerAdapter) == 2 ||
                        srlRefreshMineTopic.isRefreshing()) {
                    return;
                }
                // The footer is set to state 1 before the request; setFooterState is how the
                // presenter changes it afterwards.
                FooterRecyclerUtils.
                        setFooterState(1, footerAdapter);

                presenter.loadMore();
            }
        });
        srlRefreshMineTopic.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-down takes the same loadData path as the first load and as the
                        // return from the new-topic screen.
                        loadData();
                    }
                }
        );
    }

    @Override
    protected void loadData() {
        presenter.loadData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the new-topic screen reloads the list; a cancel leaves it
        // as it is.
        if (REQUEST_CODE_NEW_TOPIC == requestCode &&
                RESULT_OK == resultCode) {
            loadData();
        }
    }

    @Override
    public void onDataChanged() {
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFooterState(int state) {
        FooterRecyclerUtils.setFooterState(state, footerAdapter);
    }

    @Override
    public void showRefresh(boolean isRefresh) {
        srlRefreshMineTopic.setRefreshing(isRefresh);
    }

    @Override
    public void showEmptyState(boolean isShow) {
        emptyLayoutTopic.showEmpty(isShow);
    }

    @Override
    public void scrollToTop() {
        // Jumps to the first row without animation.
        rcvMineTopic.scrollToPosition(0);
    }

    @Override
    public void onItemsInserted(int positionStart, int itemCount) {
        footerAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initInjector.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports the page to PageTracker, named by getPageName.
        PageTracker.trackPage(this);
    }

    @Override
    public String getPageName() {
        return "page_me_topic";
    }
}
