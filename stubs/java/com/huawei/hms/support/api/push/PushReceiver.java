/*
 * STAND-IN for the Huawei push SDK's PushReceiver (com.huawei.hms.support.api.push), which no
 * registry serves. Only what the app's receiver uses: onReceive turns a delivered broadcast into
 * the callback it names, so that a message sent to the app (by a test or the start's runner)
 * reaches the receiver as the SDK would deliver it:
 *   ACTION_REGISTRATION with the token under EXTRA_TOKEN -> onToken(context, token, extras);
 *   ACTION_CLICK -> onEvent(context, Event.NOTIFICATION_OPENED, extras).
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    public static final String EXTRA_TOKEN = "device_token";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            // Every click is reported as NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN is never
            // sent, and no other action, such as a pass-through message, reaches a callback.
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
