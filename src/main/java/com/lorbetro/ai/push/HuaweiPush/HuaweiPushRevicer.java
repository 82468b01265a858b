/*
 * Handles Huawei HMS push callbacks by passing each token and event to the base receiver and
 * logging it. Every event is logged with the same fixed text.
 */
package com.lorbetro.ai.push.HuaweiPush;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.lorbetro.androidlib.util.Logger;

public class HuaweiPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        extras.getString("belongId");
        Logger.debug("onToken "+token);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Logger.error("点击通知啦");
    }
}
