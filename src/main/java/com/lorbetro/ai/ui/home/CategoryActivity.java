/*
 * Shows a tab-and-pager screen with one page per channel. Each page is a new RcvFragment that gets
 * its channel as a Parcelable argument. After injection attaches the presenter, setupViews builds
 * the pager adapter over the channels list and loadData asks the presenter for channels. The list
 * reaches the screen only through showChannels, which swaps the list, refreshes the adapter and
 * links the tabs. Page selections and the toolbar back button are sent to ClickTracker, and each
 * resume is recorded by PageTracker under getPageName.
 */
package com.lorbetro.ai.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.ClickTracker;
import com.lorbetro.ai.analytics.tracker.PageTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.config.AppConfig;
import com.lorbetro.ai.model.beans.CategoryBean;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoryActivity extends LorbetroBaseActivity implements CategoryContract.CategoryView {
    @Inject
    CategoryPresenter presenter;

    @BindView(R.id.tb_category)
    XTabLayout tbCategory;

    @BindView(R.id.vp_category)
    ViewPager vpCategory;

    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Starts empty, so getCount returns 0 and the pager shows no pages until showChannels replaces
     * this reference. The adapter reads this field on every call, so it sees the replacement.
     */
    List<CategoryBean.ChannelsBean> channels = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    public Object getView() {
        return getActivity();
    }

    @Override
    protected void initInjector() {
        // The component fills presenter before attachView runs on it; swapping these two steps
        // would call attachView on a null field.
        HomeComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectCategoryActivity(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarTitle("分类浏览");

        setToolbarActionEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                ClickTracker.trackClick(CategoryActivity.this, "btn_return");
            }
        });

        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Builds a new fragment on each call. FragmentStatePagerAdapter decides when to
                // call this and keeps saved state for the pages it drops.
                RcvFragment fragment = new RcvFragment();

                Bundle args = new Bundle();
                CategoryBean.ChannelsBean channel = channels.get(position);
                args.putParcelable(AppConfig.CHANNEL_KEY, channel);
                fragment.setArguments(args);

                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // A null name gives an empty title, and a longer name is cut to its first 6 chars.
                // A name of 8 chars shows chars 0 to 5, while a name of 4 chars is shown whole.
                return channels.get(position).getChannel_name() != null
                        ? (channels.get(position).getChannel_name().length() > 6
                        ? channels.get(position).getChannel_name().substring(0, 6)
                        : channels.get(position).getChannel_name())
                        : "";
            }
        };

        // Keeps up to 3 pages on each side of the current one alive, so swiping among nearby
        // channels does not rebuild their fragments.
        vpCategory.setOffscreenPageLimit(3);
        vpCategory.setAdapter(pagerAdapter);
        vpCategory.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the channel at the selected position from the current list and logs its
                // name under the fixed keys btn_name and channel_name.
                String clickName = channels.get(position).getChannel_name();
                ClickTracker.trackClickWithParams(CategoryActivity.this,
                        new String[]{"btn_name", "btn_channel", "channel_name", clickName});
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadChannels();
    }

    public CategoryActivity getActivity() {
        return this;
    }

    @Override
    public void showChannels(List<CategoryBean.ChannelsBean> channelsBeanList) {
        // A null or empty result leaves the previous channels and tabs untouched.
        if (channelsBeanList == null || channelsBeanList.size() == 0)
            return;
        channels = channelsBeanList;
        // The pager learns of the new pages before the tabs select one of them.
        pagerAdapter.notifyDataSetChanged();
        // Adds one blank tab per channel before setupWithViewPager links the tab bar to the pager
        // and its adapter.
        for (int i = 0; i < channelsBeanList.size(); i++) {
            tbCategory.addTab(tbCategory.newTab());
        }
        tbCategory.setupWithViewPager(vpCategory);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.trackPage(this);
    }

    @Override
    public String getPageName() {
        return "page_categories";
    }

    /**
     * Only delegates to the default; the toolbar click calls this and then logs btn_return.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
