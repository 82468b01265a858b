/*
 * Main screen with three tabs, community, tools and me, each a fragment shown in one container.
 * initView injects and attaches the presenter and creates the fragments, and initEvents opens the
 * tab the intent names. Taps and new intents switch tabs through selectTab, which restyles the tab
 * bar, hides the old fragment and shows the new one. currentTab records which fragment is visible,
 * and Back goes to the presenter.
 */
package com.lorbetro.ai.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.communite.CommunityFragment;
import com.lorbetro.androidlib.util.Logger;

import java.lang.reflect.Method;

import javax.inject.Inject;

public class HomeActivity extends LorbetroBaseActivity implements HomeContract.HomeView
{

    /**
     * These values index fragments and also form the fragment tags; for example, 2 gives
     * "home_frag_2".
     */
    private static final int TAB_COMMUNITY = 0;
    private static final int TAB_TOOLS = 1;
    private static final int TAB_MINE = 2;
    private static final String FRAGMENT_TAG_PREFIX = "home_frag_";

    @BindView(R.id.ll_tab_community)
    LinearLayout llTabCommunity;
    @BindView(R.id.ll_tab_mine)
    LinearLayout llTabMine;
    @BindView(R.id.iv_tab_community)
    ImageView ivTabCommunity;
    @BindView(R.id.iv_tab_mine)
    ImageView ivTabMine;
    @BindView(R.id.tv_tab_community)
    TextView tvTabCommunity;
    @BindView(R.id.tv_tab_tool)
    TextView tvTabTool;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;
    @BindView(R.id.iv_tab_tool)
    ImageView ivTabTool;
    @BindView(R.id.fl_fragment_container_home)
    FrameLayout flFragmentContainerHome;
    /**
     * -1 means no fragment is shown yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;
    private Fragment[] fragments;
    @Inject
    MainPresenter presenter;

    @Override
    public HomeActivity getPresenter()
    {
        return self();
    }

    @Override
    protected void initView()
    {

        // presenter stays null until this injection, so attachView has to follow it.
        HomeComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectHomeActivity(this);
        presenter.attachView(self());
        initChannelUpdate();
        // Fragments are made once per activity and reused, so each tab keeps its state while
        // hidden.
        fragments = new Fragment[3];
        fragments[TAB_COMMUNITY] = new CommunityFragment();
        fragments[TAB_TOOLS] = new ToolsFragment();
        fragments[TAB_MINE] = new MeFragment();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // State is not saved.
    }

    /**
     * 初始化软件升级系统
     */
    private void initChannelUpdate()
    {
        if ("qihoo".equals("Yingyongbao"))
        {
            Logger.info("当前为360渠道版 ");
            try
            {
                // The helper is reached by reflection, so this compiles without that class. Any
                // failure, such as a missing class or method, is caught and printed, and startup
                // goes on.
                Class clazz = Class.forName("com.qihoo.appstore.common.updatesdk.lib.UpdateHelper");
                Method method = clazz.getMethod("init", new Class[]{Context.class, int.class});
                Object classInstance = clazz.newInstance();
                // init receives this activity as the Context and the primary color as an int.
                method.invoke(classInstance, this, getResources().getColor(R.color.primary));
                Logger.debug("360升级反射调用成功");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else
        {
            Logger.info("当前为非360渠道版 Yingyongbao");
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_home;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState)
    {
        selectDefaultTab();
        hideNavigation();
    }

    /**
     * Home is singleTask: a flow that starts it again (commit, login, a push) comes back to this one,
     * which then opens as a new Home would: on the tab the intent names, the Me tab refreshed when
     * the intent asks.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        // isAdded restricts loadAvatar to a Me fragment that is attached; before the Me tab is
        // first shown, selectTab has not added it yet.
        if (intent.getBooleanExtra(MeFragment.SHOULD_REFRESH_KEY, false) && fragments[TAB_MINE].isAdded())
        {
            ((MeFragment) fragments[TAB_MINE]).loadAvatar();
        }
        selectDefaultTab();
    }

    private void selectDefaultTab()
    {
        // Opens on the tab a push route names in "home_frag_index", else on the tools tab (index 1).
        selectTab(getIntent().getIntExtra("home_frag_index", TAB_TOOLS));
    }

    @Override
    protected void loadData()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onBackPressed()
    {
        // super is never called, so Back never finishes this activity itself; the presenter
        // decides.
        presenter.onBackPressed();
    }

    public HomeActivity self()
    {
        return this;
    }

    @Override
    protected int getPrimaryColor()
    {
        return super.getPrimaryColor();
    }


    @Override
    protected void afterStatusBarSet()
    {
        super.afterStatusBarSet();
    }

    @Override
    public String getPageName()
    {
        return "page_home";
    }

    /**
     * Each tab row maps to its index; ll_tab_tools has no bound field, only this click handler.
     */
    @OnClick({R.id.ll_tab_community, R.id.ll_tab_mine, R.id.ll_tab_tools})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_tab_community:
                selectTab(TAB_COMMUNITY);
                break;
            case R.id.ll_tab_mine:
                selectTab(TAB_MINE);
                break;
            case R.id.ll_tab_tools:
                selectTab(TAB_TOOLS);
                break;
            default:
        }
    }

    /**
     * tabId must be 0, 1 or 2 because it indexes fragments. The restyling below runs on every
     * call, even for the current tab, so reselecting a tab only redraws the bar.
     */
    private void selectTab(int tabId)
    {
        switch (tabId)
        {
            case TAB_COMMUNITY:
                setToolbarTitle("优 客");
                ivTabCommunity.setImageResource(R.mipmap.icon_tucao_press);
                ivTabMine.setImageResource(R.mipmap.icon_default_me);
                ivTabTool.setImageResource(R.mipmap.icon_shouye_default);
                tvTabCommunity.setTextColor(getResources().getColor(R.color.common_text_green));
                tvTabTool.setTextColor(getResources().getColor(R.color.black));
                tvTabMine.setTextColor(getResources().getColor(R.color.black));
                break;
            case TAB_TOOLS:
                setToolbarTitle("测 测");
                ivTabCommunity.setImageResource(R.mipmap.icon_tucao_default);
                ivTabMine.setImageResource(R.mipmap.icon_default_me);
                ivTabTool.setImageResource(R.mipmap.icon_shouye_press);
                tvTabCommunity.setTextColor(getResources().getColor(R.color.black));
                tvTabTool.setTextColor(getResources().getColor(R.color.common_text_green));
                tvTabMine.setTextColor(getResources().getColor(R.color.black));
                break;
            case TAB_MINE:
                setToolbarTitle("我");
                ivTabCommunity.setImageResource(R.mipmap.icon_tucao_default);
                ivTabMine.setImageResource(R.mipmap.icon_press_me);
                ivTabTool.setImageResource(R.mipmap.icon_shouye_default);
                tvTabCommunity.setTextColor(getResources().getColor(R.color.black));
                tvTabTool.setTextColor(getResources().getColor(R.color.black));
                tvTabMine.setTextColor(getResources().getColor(R.color.common_text_green));
            default:
        }
        // Reselecting the visible tab changes no fragments; only a different tab starts a
        // transaction.
        if (currentTab == tabId)
        {
        } else
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentTab != -1)
            {
                // The previous fragment is hidden, not removed, so its views and state survive for
                // the next switch.
                transaction.hide(fragments[currentTab]);
            }
            // A fragment is added only on its first visit; later visits just show it. Example:
            // going community, tools, community adds community once, adds tools, then hides tools
            // and shows community.
            if (!fragments[tabId].isAdded() && !fragments[tabId].isDetached())
            {
                transaction.add(R.id.fl_fragment_container_home, fragments[tabId], FRAGMENT_TAG_PREFIX + tabId);
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // for example when onNewIntent arrives while the activity is in the background.
            transaction.show(fragments[tabId]).commitAllowingStateLoss();
            currentTab = tabId;
        }

    }
}
