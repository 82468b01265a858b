/*
 * Reactive Streams subscriber base that takes every item at once and hands each to onSuccess,
 * which does nothing unless overridden; errors and completion are only logged.
 */
package com.lorbetro.ai.net;

import com.lorbetro.androidlib.util.Logger;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class SimpleSubscriber<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription subscription) {
        // Long.MAX_VALUE means unbounded demand, so the source never waits for further requests.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {
        if (e.getMessage() != null) {
            Logger.e(e.getMessage());
        }
        e.printStackTrace();
    }


    @Override
    public void onComplete() {
        Logger.info("onCompleted");
    }
}
