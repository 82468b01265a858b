/*
 * The fragment base class the app's fragments extend. It runs the injection hooks and turns
 * visibility changes into first-show, every-show and hide calls. Visibility comes from two
 * sources: the hidden state, changed with show and hide, and the user visible hint, set by pagers.
 * Both feed onVisibilityChanged. The shownOnce flag makes sure onFirstVisible and refreshData run
 * once per fragment instance. getPageName returns null unless a subclass overrides it.
 */
package com.lorbetro.ai.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorbetro.ai.analytics.PageContext;
import com.lorbetro.androidlib.ui.activity.BaseActivity;
import com.lorbetro.androidlib.ui.fragment.BaseFragment;

/**
 * Base for the app's fragments. It offers the hooks the fragments are written against: one of the
 * injection hooks runs in onCreate before initData(); initView(Bundle) and initData(Bundle) run with
 * the bound views, as initViews(Bundle) does; initListeners() once the view is created;
 * onFirstVisible()/refreshData() the first time the fragment shows, lazyLoad() each time it shows
 * and onLazyStop() when it is hidden.
 */
public abstract class LorbetroBaseFragment extends BaseFragment implements PageContext {

    /**
     * Set the first time the fragment is visible; because it is never reset, the once-only hooks
     * do not run again.
     */
    private boolean shownOnce;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The four injection hooks run before super.onCreate, so any injected fields are set
        // before the base class's own onCreate work. Each one is empty here, so a subclass
        // overrides only the one it uses.
        injectDependencies();
        initInjection();
        injectComponent();
        initInjector();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached after super.onViewCreated so the base class's view work is done
        // first.
        initListeners();
        // The first visibility is decided here, once the view exists. A fragment that is not
        // hidden and has the hint shows now; a pager page that is off screen waits for
        // setUserVisibleHint.
        if (!isHidden() && getUserVisibleHint()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only stored, and onViewCreated acts on it later; this
        // keeps the hooks from running before there are views.
        if (getView() != null) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    private void onVisibilityChanged(boolean visible) {
        // Hiding always calls onLazyStop, even if the fragment was never shown.
        if (!visible) {
            onLazyStop();
            return;
        }
        if (!shownOnce) {
            shownOnce = true;
            // On the first show, onFirstVisible runs before refreshData, and lazyLoad follows on
            // this same call. On later shows only lazyLoad runs.
            onFirstVisible();
            refreshData();
        }
        lazyLoad();
    }

    public BaseActivity getHostActivity() {
        // The cast assumes the host is a BaseActivity and fails with ClassCastException otherwise.
        return (BaseActivity) getActivity();
    }

    public Context getHostContext() {
        return getContextSafe();
    }

    @Override
    public String getPageName() {
        return null;
    }

    protected void injectDependencies() {
    }

    protected void initInjection() {
    }

    protected void injectComponent() {
    }

    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The base class's initViews is split into two hooks: views first, then data, both with
        // the same saved state.
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    @Override
    protected void loadData() {
    }

    protected void onFirstVisible() {
    }

    protected void refreshData() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyStop() {
    }
}
