package com.lorbetro.ai.net;

import com.lorbetro.androidlib.util.Logger;

import org.a.c;
import org.a.d;

public abstract class SimpleSubscriber<T> implements c<T> {

    @Override
    public void a(d subscription) {
        subscription.a(Long.MAX_VALUE);
    }

    @Override
    public void a_(T t) {

    }

    @Override
    public void a(Throwable e) {
        // Throwables with no message skip the log line but still print their stack trace.
        if (e.getMessage() != null) {
            Logger.e(e.getMessage());
        }
        e.printStackTrace();
    }


    @Override
    public void t_() {
        Logger.info("onCompleted");
    }
}
