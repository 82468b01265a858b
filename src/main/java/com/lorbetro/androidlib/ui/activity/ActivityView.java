/*
 * View contract for screens that show toasts and a loading indicator and expose their presenter of
 * type T. BaseActivity already has methods matching all but getPresenter.
 */
package com.lorbetro.androidlib.ui.activity;

import android.support.annotation.StringRes;

import com.lorbetro.androidlib.ui.BaseView;

public interface ActivityView<T> extends BaseView {

    void showToastRes(@StringRes int res);

    void showToast(String msg);

    void showCenterToast(String msg);

    T getPresenter();

    void showNetErrorToast();

    void showLoading();

    void hideLoading();

}
