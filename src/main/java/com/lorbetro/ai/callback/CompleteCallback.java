package com.lorbetro.ai.callback;

public interface CompleteCallback {

    void onComplete();
}
