/*
 * Contract for presenters: attachView hands the screen's view over, and detachView drops that
 * reference again.
 */
package com.lorbetro.ai.ui.base;

import android.support.annotation.NonNull;

import com.lorbetro.androidlib.ui.BaseView;

/**
 * Presenter基础接口
 */

public interface BasePresenter<T extends BaseView> {
    void attachView(@NonNull T view);

    // 解除引用
    void detachView();
}
