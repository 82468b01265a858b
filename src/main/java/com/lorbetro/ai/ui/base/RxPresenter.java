/*
 * Base presenter that collects the RxJava 2 disposables and reactive-streams subscriptions its
 * subclasses register and ends them all at once when the view goes away. Subclasses register each
 * request through addDisposable or addSubscription. Then detachView, or a direct call to
 * unsubscribe, disposes or cancels every entry.
 */
package com.lorbetro.ai.ui.base;

import com.lorbetro.androidlib.util.Logger;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * Presenter抽象基类
 */

public abstract class RxPresenter {

    protected final String simpleName = getClass().getSimpleName();

    protected boolean noRequest = false;
    /**
     * Entries stay in the lists after unsubscribe, so a second call visits them again: disposables
     * that are already disposed are only logged, while each subscription is cancelled again.
     */
    private List<Disposable> disposables = new ArrayList<>();
    private List<Subscription> subscriptions = new ArrayList<>();

    // RxJava2加入订阅
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    // 让所有的订阅取消订阅
    public void unsubscribe() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                Logger.d("dispose " + disposable);
            } else {
                Logger.d("不需要dispose");
            }
        }

        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                subscription.cancel();
                Logger.d("cancel " + subscription);
            } else {
                Logger.d("不需要cancel");
            }
        }
    }

    // 解除引用
    public void detachView() {
        Logger.d("detachView");

        // Having nothing registered is logged as an error, but unsubscribe still runs.
        if (disposables.size() == 0 && subscriptions.size() == 0) {
            Logger.e("没有调用registerSubscription来注册subscription，"
                    + "并且noRequest变量也没有置为true，页面结束时不会自动停止请求");
        }

        unsubscribe();
    }
}
