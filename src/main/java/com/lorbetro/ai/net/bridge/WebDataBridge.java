/*
 * Exposes receiveData to page JavaScript through @JavascriptInterface; each string that arrives is
 * logged as JSON and then passed on to the callback, if one was set.
 */
package com.lorbetro.ai.net.bridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.lorbetro.androidlib.util.Logger;

public class WebDataBridge {

    private DataCallback listener;

    public WebDataBridge(DataCallback listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void receiveData(final String data) {
        Logger.log(new Gson().toJson(data));
        if (listener != null) {
            listener.onDataReceived(data);
        }
    }

    public interface DataCallback {

        void onDataReceived(String data);
    }
}
