/*
 * View contract for fragment screens: toasts, a loading indicator, and access to the fragment, its
 * BaseActivity and a context through getContextSafe.
 */
package com.lorbetro.androidlib.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lorbetro.androidlib.ui.BaseView;
import com.lorbetro.androidlib.ui.activity.BaseActivity;

public interface FragmentView extends BaseView {

    void showToast(String msg);

    void showCenterToast(String msg);

    Fragment getFragment();

    BaseActivity getBaseActivity();

    Context getContextSafe();

    void showLoading();

    void hideLoading();

}
