/*
 * Base fragment that must be hosted by a BaseActivity and fixes the setup order for subclasses.
 * initData runs in onCreate, before any view exists. Each onCreateView inflates getLayoutId, binds
 * views, then calls initViews and loadData, so loadData runs again whenever the view is recreated.
 * Toast and loading calls are forwarded to the host activity.
 */
package com.lorbetro.androidlib.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbetro.androidlib.ui.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * 当前的上下文
     */
    private BaseActivity activity;

    /**
     * Simple name of the concrete subclass, not of BaseFragment.
     */
    protected final String tag = this.getClass().getSimpleName();

    /**
     * view的解绑
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity; the reference is kept for
        // getContextSafe.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);

        initViews(savedInstanceState);
        loadData();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    /**
     * Falls back to the activity stored in onAttach when getContext returns null, for example
     * after the fragment is detached.
     */
    public Context getContextSafe() {
        return getContext() == null ? activity : getContext();
    }

    /**
     * These forwarders cast getActivity to BaseActivity, so they must only be called while the
     * fragment is attached and getActivity is not null.
     */
    public void showToastRes(@StringRes int res) {
        ((BaseActivity) getActivity()).showToastRes(res);
    }

    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    public void showNetErrorToast() {
        ((BaseActivity) getActivity()).showNetErrorToast();
    }

    public void showCenterToast(String msg) {
        ((BaseActivity) getActivity()).showCenterToast(msg);
    }

    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void loadData();
}
