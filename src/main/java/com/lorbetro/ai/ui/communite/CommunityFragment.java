/*
 * Shows a pull-to-refresh, endlessly scrolling list of community topics driven by
 * CommunityPresenter. The presenter loads and pages the topics, then calls back through the view
 * methods here (clearList, notifyItemRangeInserted, showState, setRefreshing), which only redraw
 * the footer adapter or update widgets. Injection and attachView happen in initInjection; the
 * presenter field is null until then, so initViews relies on it having run first. Paging is
 * triggered by the scroll listener and gated by the footer state. Returning from the new-topic
 * screen with RESULT_OK triggers a refresh.
 */
package com.lorbetro.ai.ui.communite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.ui.adapters.CommunitiesAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.ai.ui.home.HomeComponentImpl;
import com.lorbetro.androidlib.ui.activity.BaseActivity;
import com.lorbetro.androidlib.widget.footerrecyclerview.EndlessRecyclerOnScrollListener;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerAdapter;
import com.lorbetro.androidlib.widget.footerrecyclerview.FooterRecyclerHelper;

import javax.inject.Inject;

public class CommunityFragment extends LorbetroBaseFragment implements CommunityContract.View {
    @Nullable
    @BindView(R.id.toolbar_title)
    protected TextView tvToolbarTitle;
    @Nullable
    @BindView(R.id.toolbar_edit_text)
    protected EditText etToolbarSearch;
    @Inject
    CommunityPresenter presenter;
    @BindView(R.id.iv_want_tucao)
    ImageView iv_want_tucao;
    @BindView(R.id.rcv_communities)
    RecyclerView rcvCommunities;
    @BindView(R.id.srl_refresh_community)
    SwipeRefreshLayout swipeRefreshLayout;
    private FooterRecyclerAdapter footerAdapter;
    /**
     * Request code for the new-topic screen; onActivityResult matches it to decide whether to
     * refresh.
     */
    private static final int REQUEST_NEW_TOPIC = 101;

    @Override
    public BaseActivity getBaseActivity() {
        return super.getHostActivity();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    protected void initInjection() {
        // A new component is built on every call; presenter stays null until
        // injectCommunityFragment returns, so attachView must come after it.
        HomeComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectCommunityFragment(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        CommunitiesAdapter adapter = new CommunitiesAdapter(presenter.getTopics());
        adapter.setShowBadge(true);
        adapter.setShowHeader(true);
        // The footer adapter wraps the topic adapter so a loading or no-more footer row can follow
        // the topics; all later redraws go through footerAdapter.
        footerAdapter = new FooterRecyclerAdapter(adapter);
        rcvCommunities.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvCommunities.setAdapter(footerAdapter);
        adapter.setOnTopicClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // The presenter builds the destination intent from the clicked position, so the
                // adapter position is passed straight through.
                Intent intent = presenter.getTopicIntent(position);
                startActivity(intent);
            }
        });
        rcvCommunities.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View currentView) {
                super.onLoadNextPage(currentView);
                // state 2 means no more data; 1 shows the loading footer
                if (FooterRecyclerHelper.getFooterState(footerAdapter) == 2 || presenter.getTopics().size() == 0
                        || swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // The footer shows the loading state before the request starts; showState later
                // replaces it with the state the presenter reports.
                FooterRecyclerHelper.setFooterState(1, footerAdapter);
                presenter.loadMore();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.color_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void refreshData() {
        // Loads topics, then redraws the whole list including the footer.
        presenter.loadTopics();
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.iv_want_tucao)
    public void onViewClicked() {
        // Started for a result so that onActivityResult can refresh once a topic has been posted.
        startActivityForResult(new Intent(getContextSafe(), StartNewTopicActivity.class), REQUEST_NEW_TOPIC);
    }

    @Override
    public String getPageName() {
        return "todo_community";
    }

    @Override
    public void clearList() {
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeInserted(int postSize, int pageSize) {
        // Both arguments are ignored; the whole list, footer included, is redrawn.
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showState(int state) {
        FooterRecyclerHelper.setFooterState(state, footerAdapter);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void setEmptyVisible(boolean visible) {

    }

    @Override
    public void notifyDataSetChanged() {
        // Only scrolls back to the first item; it does not notify the adapter itself.
        rcvCommunities.scrollToPosition(0);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns, and results for other request codes, leave the list unchanged.
        if (requestCode == REQUEST_NEW_TOPIC && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view that initInjection attached.
        presenter.detachView();
    }
}
