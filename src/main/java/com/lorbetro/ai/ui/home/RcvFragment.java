/*
 * Shows one channel's sections as a 4-column grid, reading the channel from the arguments
 * CategoryActivity's pager stores under AppConfig.CHANNEL_KEY. Tapping a section logs the click
 * and opens SearchActivity with the section keyword as the search text.
 */
package com.lorbetro.ai.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.ClickTracker;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.listener.OnSectionClickListener;
import com.lorbetro.ai.model.beans.CategoryBean;
import com.lorbetro.ai.ui.adapters.ChannelSectionAdapter;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.androidlib.util.Logger;

public class RcvFragment extends LorbetroBaseFragment {
    @BindView(R.id.rcv_search)
    RecyclerView rcvCategory;

    private CategoryBean.ChannelsBean channelBean;
    @Override
    protected void onLazyStop() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_rcv;
    }

    @Override
    public String getPageName() {
        return "page_categories";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The channel must be in the arguments under CHANNEL_KEY before this runs, because
        // channelBean.getSections() below reads it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelBean = arguments.getParcelable(AppConfig.CHANNEL_KEY);
        }
        // 4 is the span count, so sections fill rows of four cells.
        rcvCategory.setLayoutManager(new GridLayoutManager(getHostContext(), 4));
        // Turns off nested scrolling, so the list does not pass its scrolls to a scrolling parent.
        rcvCategory.setNestedScrollingEnabled(false);
        ChannelSectionAdapter channelSectionAdapter=new ChannelSectionAdapter(channelBean.getSections());
        channelSectionAdapter.setOnSectionClickListener(new OnSectionClickListener() {
            @Override
            public void onSectionClick(String keyword, String from) {
                // Logs the keyword and the section source under fixed keys before leaving the
                // page, then hands the keyword to SearchActivity as the search_keyword extra.
                ClickTracker.trackClickWithParams(RcvFragment.this,
                        new String[]{"btn_name", "btn_category", "category_name", keyword, "from_section", from});
                Logger.e("clicktrack"+from+keyword);
                Intent intent=new Intent(getContext(),SearchActivity.class);
                intent.putExtra("search_keyword",keyword);
                startActivity(intent);
            }
        });
        rcvCategory.setAdapter(channelSectionAdapter);
    }
}
