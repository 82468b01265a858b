// Stand-in for the Umeng Share SDK's WeChat callback activity (com.umeng.weixin.callback.WXCallbackActivity),
// which no registry serves. The real one hands WeChat's reply to the share SDK and closes; with no SDK
// here it only closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
