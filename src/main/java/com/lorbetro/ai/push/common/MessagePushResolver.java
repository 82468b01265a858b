/*
 * Turns a pushed JSON message into a local notification. A message is dropped unless its body,
 * type and text are all present and its type maps to a target page. Mapping the type also sets
 * badge flags. A notification is posted only when the app is not in the foreground. A tap opens
 * the login page when no local user is stored; otherwise it opens the home page with the target on
 * top.
 */
package com.lorbetro.ai.push.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.google.gson.Gson;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.beans.PushMessage;
import com.lorbetro.ai.model.event.push.PushEvent;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.me.MyCommentActivity;
import com.lorbetro.ai.ui.me.MyCommitActivity;
import com.lorbetro.ai.util.NotifyPrefs;
import com.lorbetro.ai.util.SystemUtil;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息推送解析器
 */

public class MessagePushResolver {
    private Context context;

    public MessagePushResolver(Context context) {
        this.context = context;
    }

    /**
     * 处理 推送消息模式通知
     *
     * @param data 通知内容
     */
    public void handleMessage(final String data) {
        PushMessage msg;
        try {
            // A parse exception is logged and the message is dropped.
            msg = new Gson().fromJson(data, PushMessage.class);
        } catch (Exception e) {
            Logger.error("数据错误，无法解析: " + data);
            e.printStackTrace();
            return;
        }
        if (msg == null || msg.getMsg_body() == null || msg.getMsg_type() == null
                || StringUtils.isEmpty(msg.getMsg_body().getText())) {
            Logger.error("数据错误，return");
            return;
        }
        // Gives 1 to 999 (PugNotification takes no id below 1). The same id is used as the
        // notification id and the PendingIntent request code, so each notification keeps its own
        // intent under FLAG_UPDATE_CURRENT.
        final int notificationId = (int) (Math.random() * 999) + 1;
        Intent homeIntent = new HomeIntentBuilder().build(context);
        // buildIntent also sets badge flags and may post an event, so those side effects happen
        // before the foreground check, even when no notification is shown.
        Intent taskIntent = buildIntent(context, msg);
        // Types other than ApplyTest and Reply end here, and no badges are set for them.
        if (taskIntent == null) {
            Logger.info("无法解析该类型，不做处理");
            return;
        }
        // In the foreground only the badges change (a reply also posts a PushEvent), and no
        // notification is posted.
        if (SystemUtil.getAppState(context, "com.lorbetro.ai") == SystemUtil.AppState.STATE_FOREGROUND) {
            Logger.info("App在前台不弹通知");
            return;
        }

        PendingIntent pIntent;
        // Without a home intent, the tap opens the target alone, with no page beneath it.
        if (homeIntent == null) {
            Logger.error("App在前台,应该不会走到这儿");
            pIntent = PendingIntent.getActivity(context, notificationId, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (new UserLocalModel(context).getUser() == null) {
            Logger.info("未登录，直接跳转到登录页面");
            // The same intent object is retargeted to the login page, and setFlags replaces any
            // flags it had.
            taskIntent.setClass(context, LoginActivity.class);
            taskIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            pIntent = PendingIntent.getActivity(context, notificationId, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // getActivities starts home first and the target on top of it, so Back from the target
            // returns home.
            Intent[] intents = new Intent[]{homeIntent, taskIntent};
            pIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // autoCancel removes the notification on tap, and identifier ties it to the same id as the
        // PendingIntent.
        PugNotification.with(AppContext.getContext())
                .load()
                .title("安品助手")
                .message(msg.getMsg_body().getText())
                .smallIcon(R.mipmap.ic_launcher)
                .largeIcon(R.mipmap.ic_launcher)
                .click(pIntent)
                .autoCancel(true)
                .identifier(notificationId)
                .simple()
                .build();
    }

    /**
     * 根据消息类型构建不同的点击跳转Intent
     *
     * @param msg 消息
     * @return intent
     */
    private Intent buildIntent(Context context, PushMessage msg) {
        // A null or empty type yields no intent.
        if (msg == null || StringUtils.isEmpty(msg.getMsg_type())) {
            return null;
        }
        Intent intent = new Intent();
        // The type match is exact and case-sensitive.
        switch (msg.getMsg_type()) {
            case "ApplyTest":
                intent.setClass(context, MyCommitActivity.class);
                // Each flag is written through a new NotifyPrefs instance.
                new NotifyPrefs().setMyApplyTestBadge(true);
                new NotifyPrefs().setMeBadge(true);
                new NotifyPrefs().setMeTabApplyTestBadge(true);
                break;

            case "Reply":
                intent.setClass(context, MyCommentActivity.class);
                new NotifyPrefs().setMyCommentBadge(true);
                new NotifyPrefs().setMeBadge(true);
                new NotifyPrefs().setMeTabReplyBadge(true);
                // Only Reply posts PushEvent(true), and it does so whether or not a notification
                // follows.
                EventBus.getDefault().post(new PushEvent(true));
                break;
            default:
                return null;
        }
        return intent;
    }
}
