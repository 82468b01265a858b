/*
 * Receives callbacks from the Xiaomi push SDK and hands their payloads to the app. Clicked
 * notifications pass their content string to a NotificationPushResolver, and pass-through messages
 * pass theirs to a MessagePushResolver; arrival is only logged. Registration results become a
 * RegisterResultEvent posted on the default EventBus, so subscribers get the id or the failure
 * reason without referencing this receiver. Each callback calls the superclass handler before
 * doing its own work.
 */
package com.lorbetro.ai.push.mipush;

import android.content.Context;

import com.lorbetro.ai.model.event.RegisterResultEvent;
import com.lorbetro.ai.push.common.MessagePushResolver;
import com.lorbetro.ai.push.common.NotificationPushResolver;
import com.lorbetro.androidlib.util.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 小米平台推送消息接收类
 */

public class MIMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "xiaomi receiver";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        Logger.log(TAG, "onNotificationMessageClicked");
        //处理Notification的点击事件
        NotificationPushResolver resolver = new NotificationPushResolver(context);
        resolver.routeNotification(message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        Logger.log(TAG, "onNotificationMessageArrived " + message);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Logger.print("onReceivePassThroughMessage " + message);
        //处理收到的透传消息
        MessagePushResolver resolver = new MessagePushResolver(context);
        resolver.handleMessage(message.getContent());
    }

    /**
     * 接收注册结果，通过事件发出成功或失败
     * @param context   context
     * @param message   message
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Logger.log(TAG, "onReceiveRegisterResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Takes the first command argument, or null when the list is null or empty, so neither the
        // branch below nor the final log indexes an empty list.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            // A result code of 0 counts as success, and the event carries the id with a null
            // reason. Any other code carries a null id with the SDK's reason, so subscribers can
            // tell the cases apart by which field is set.
            if (message.getResultCode() == 0L) {
                EventBus.getDefault().post(new RegisterResultEvent(cmdArg1, null));
                log = "success";
            } else {
                EventBus.getDefault().post(new RegisterResultEvent(null, message.getReason()));
                log = "fail";
            }
        } else {
            // Commands other than register post no event, and their reason is only logged.
            log = message.getReason();
        }
        Logger.log(TAG, log + ",mRegID = " + cmdArg1);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        String command = message.getCommand();
        List<String> args = message.getCommandArguments();
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.print("mRegID = " + args.get(0));
            }
        }
    }
}
