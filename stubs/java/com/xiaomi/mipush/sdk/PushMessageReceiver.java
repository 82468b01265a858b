/*
 * STAND-IN for the Xiaomi push SDK's PushMessageReceiver (com.xiaomi.mipush.sdk), which no
 * registry serves. Only what the app's receiver uses: the callbacks it overrides, and an onReceive
 * that turns a delivered broadcast into the callback it names, so that a message sent to the app
 * (by a test or the start's runner) reaches the receiver as the SDK would deliver it.
 *
 * Delivery (the actions the manifest registers for the receiver):
 *   ACTION_RECEIVE_MESSAGE with a MiPushMessage under KEY_MESSAGE: pass-through (getPassThrough() == 1)
 *       -> onReceivePassThroughMessage, else (a tapped notification) -> onNotificationMessageClicked;
 *   ACTION_RECEIVE_MESSAGE with a MiPushCommandMessage under KEY_COMMAND: command "register"
 *       -> onReceiveRegisterResult, then every command -> onCommandResult;
 *   ACTION_MESSAGE_ARRIVED with a MiPushMessage under KEY_MESSAGE -> onNotificationMessageArrived.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (message != null) onNotificationMessageArrived(context, message);
        } else if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            if (message != null && message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else if (message != null) {
                onNotificationMessageClicked(context, message);
            }
            if (command != null) {
                if ("register".equals(command.getCommand())) onReceiveRegisterResult(context, command);
                onCommandResult(context, command);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
