/*
 * Shows the user's commit list in a pull-to-refresh RecyclerView that asks for more items when
 * scrolled to the end, driven by MyCommitPresenter. initInjector attaches the presenter and builds
 * a CommitAdapter over presenter.getItems(), wrapped in a FooterRecyclerAdapter. The presenter
 * reports back through onItemsInserted, onDataChanged, setFooterState, showRefresh and
 * showEmptyState. The first item's update time is saved to the "sp_usr" preferences on refresh and
 * on each stop. LoadingEvents from EventBus toggle the loading indicator between onStart and
 * onStop.
 */
package com.lorbetro.ai.ui.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.events.loading.LoadingEvent;
import com.lorbetro.ai.ui.adapters.CommitAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.view.EmptyLayout;
import com.lorbetro.ai.util.NotifyPrefs;
import com.lorbetro.ai.util.PrefsUtils;
import com.lorbetro.androidlib.widget.footerrecyclerview.EndlessRecyclerOnScrollListener;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommitActivity extends LorbetroBaseActivity implements MyCommitContract
        .MyCommitView {

    @BindView(R.id.empty_layout_commit)
    EmptyLayout emptyLayoutCommit;
    @BindView(R.id.rcv_mine_commit)
    RecyclerView rcvMineCommit;
    @BindView(R.id.swp_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    MyCommitPresenter presenter;
    private CommitAdapter adapter;
    private FooterRecyclerAdapter footerAdapter;


    @Override
    protected void initInjector() {
        // initView wires adapter and footerAdapter into the list, so both are created here next to
        // the presenter they read from.
        DaggerMyCommitComponent.builder()
                .applicationComponent(AppContext.getApplicationComponent())
                .build().inject(this);
        presenter.attachView(this);
        // The adapter is built on the presenter's item list, so notifications sent through
        // footerAdapter show whatever that list holds at the time.
        adapter = new CommitAdapter(presenter.getItems());
        footerAdapter = new FooterRecyclerAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_commit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setToolbarTitle("我的提测");

        // An item click hands only its product id to presenter.onCommitClick.
        adapter.setListener(new CommitAdapter.CommitAdapterListener() {
            @Override
            public void onItemClick(String productId) {
                presenter.onCommitClick(productId);
            }
        });

        rcvMineCommit.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rcvMineCommit.setAdapter(footerAdapter);
        rcvMineCommit.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View v) {
                super.onLoadNextPage(v);
                // Footer state 2 stops paging here; any other state is switched to 1 and then the
                // next page is requested.
                if (FooterRecyclerHelper.getFooterState(footerAdapter) == 2) {
                    return;
                }
                FooterRecyclerHelper.setFooterState(1,
                        footerAdapter);
                presenter.loadMore();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.color_refresh);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // refresh() runs before the size check, so the time saved belongs to
                        // whichever item is first when it returns; an empty list writes nothing.
                        presenter.refresh();
                        // remember the update time of the newest commit
                        if (presenter.getItems().size() > 0) {
                            PrefsUtils.putPref("sp_usr", "my_commit_update_time",
                                    presenter.getItems().get(0).getUpdate_time() + "");
                        }


                    }
                }
        );
    }

    @Override
    protected void loadData() {
        presenter.loadData();
    }

    public MyCommitActivity getHostActivity() {
        return this;
    }

    @Override
    public MyCommitActivity getPresenter() {
        return getHostActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here pairs with unregister in onStop, so LoadingEvents arrive only while
        // the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showEmptyState(boolean isShow) {
        emptyLayoutCommit.showEmpty(isShow);
    }

    @Override
    public void setFooterState(int state) {
        FooterRecyclerHelper.setFooterState(state, footerAdapter);
    }

    @Override
    public void onItemsInserted(int positionStart, int itemCount) {
        footerAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onDataChanged() {
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRefresh(boolean isShow) {
        // Changing the swipe spinner also hides the general loading indicator that a LoadingEvent
        // may have shown.
        swipeRefreshLayout.setRefreshing(isShow);
        hideLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving again on stop records the first item's update time, as a string, even when the
        // user never pulled to refresh.
        if (presenter.getItems().size() > 0) {
            PrefsUtils.putPref("sp_usr", "my_commit_update_time",
                    presenter.getItems().get(0).getUpdate_time() + "");
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Leaving the screen for good clears both the commit notify flag and the commit badge
        // flag.
        new NotifyPrefs().setCommitNotify(false);
        new NotifyPrefs().setCommitBadge(false);
    }

    /**
     * MAIN thread delivery lets showLoading and hideLoading touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadingEvent event) {
        if (event.loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports the page to PageTracker; getPageName supplies its name.
        PageTracker.trackPage(this);
    }

    @Override
    public String getPageName() {
        return "page_me_tice";
    }
}
