/*
 * Opens the page that a tapped notification points to. It parses the message, turns the body's
 * extras back into JSON and reads them as a PushRouter, falling back to type "default" on any
 * failure. The router type picks the target activity and its extra from the router uri. An empty
 * uri redirects to home, and a missing local user redirects to login. The target starts alone when
 * no home intent is built; otherwise a fresh HomeActivity is started beneath it.
 */
package com.lorbetro.ai.push.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.lorbetro.ai.model.beans.PushMessage;
import com.lorbetro.ai.model.beans.PushRouter;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.ui.communite.TopicDetailActivity;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.ui.statics.SimpleWebViewActivity;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

/**
 * 点击通知的处理逻辑都是一样的
 */

public class NotificationPushResolver {
    private Context context;

    public NotificationPushResolver(Context context) {
        this.context = context;
    }

    /**
     * Reused for every parse and serialization in this instance.
     */
    private final Gson gson = new Gson();

    /**
     * 根据cc code 路由通知
     *
     * @param jsonData 通知的内容  json数据
     */
    public void routeNotification(final String jsonData) {
        Logger.info("resolveMessage");
        PushRouter router = null;
        try {
            PushMessage message = gson.fromJson(jsonData, PushMessage.class);
            // The round trip converts extras of any shape into PushRouter fields. A null message
            // or body throws here, the catch swallows it, and router stays null.
            String json = gson.toJson(message.getMsg_body().getExtras());
            router = gson.fromJson(json, PushRouter.class);
        } catch (Exception e) {
            Logger.error("数据解析失败: " + jsonData);
            e.printStackTrace();
        }

        // 数据有问题使用默认方式处理
        if (router == null || StringUtils.isEmpty(router.getCCPushRouterType())) {
            Logger.error("数据错误,默认方式初始化推送bean");
            router = new PushRouter();
            router.setCCPushRouterType("default");
        }

        // 返回首页栈
        Intent homeIntent = new HomeIntentBuilder().build(context);

        // 目标页
        Intent taskIntent = new Intent();
        // Set up front so every path carries NEW_TASK; the login branch below adds flags rather
        // than replacing them.
        taskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch (router.getCCPushRouterType()) {
            // The router uri carries the product id as a string.
            case "productDetailAutoPage":
                taskIntent.putExtra("product_id", router.getCCRouterUri());
                taskIntent.setClass(context, ProductDetailAutoActivity.class);
                break;
            case "productDetailLibPage":
                taskIntent.putExtra("product_id", router.getCCRouterUri());
                taskIntent.setClass(context, ProductDetailLibActivity.class);
                break;
            case "searchPage":
                taskIntent.putExtra("search_keyword", router.getCCRouterUri());
                taskIntent.setClass(context, SearchActivity.class);
                break;
            case "topicDetail":
                taskIntent.setClass(context, TopicDetailActivity.class);
                taskIntent.putExtra("topic_id", router.getCCRouterUri());
                break;
            case "cecePage":
                taskIntent.setClass(context, HomeActivity.class);
                // Opens HomeActivity on tab index 1.
                taskIntent.putExtra("home_frag_index", 1);
                break;
            case "webViewPage":
                taskIntent.setClass(context, SimpleWebViewActivity.class);
                String url = router.getCCRouterUri();
                // An empty url breaks out with no extras, and the check below then redirects to
                // home.
                if (StringUtils.isEmpty(url)) break;
                if (url.startsWith("www")) {
                    Logger.info("没加http,手动加上 " + url);
                    url = "https://" + url;
                }
                taskIntent.putExtra("local_html_url", url);
                // The title is read from the raw router uri, not the prefixed url, and is null
                // when there is no title parameter.
                String title = Uri.parse(router.getCCRouterUri()).getQueryParameter("title");
                taskIntent.putExtra("local_html_title", title);
                taskIntent.putExtra("local_html_page_name", title);
                break;
            case "default":
            default:
                taskIntent.setClass(context, HomeActivity.class);
                break;
        }

        // 对应的值为空  数据格式有问题
        if (!"cecePage".equals(router.getCCPushRouterType()) && !"default".equals(router.getCCPushRouterType()) && StringUtils.isEmpty(router.getCCRouterUri())) {
            Logger.error("数据异常,跳转到首页");
            taskIntent.setClass(context, HomeActivity.class);
        }

        // 没有登录,直接推到login 页面
        if (new UserLocalModel(context).getUser() == null) {
            Logger.info("未登录，直接跳转到登录页面");
            taskIntent.setClass(context, LoginActivity.class);
            // Login overrides any target. NEW_TASK stays, because the context may not be an
            // Activity.
            taskIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }

        // The built home intent only serves as a signal here; the stack below uses its own
        // HomeActivity intent.
        if (homeIntent == null) {
            Logger.info("app已经启动，直接打开页面");
            context.startActivity(taskIntent);
        } else {
            Logger.info("app处于后台，先打开首页");
            Intent home = new Intent(context, HomeActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent[] intents = new Intent[]{home, taskIntent};
            // Home sits beneath the target, so Back from the target returns home.
            context.startActivities(intents);
        }
    }
}
