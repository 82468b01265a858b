/*
 * Builds a device and app description as key=value pairs joined by &, with no trailing separator.
 * Values are appended as returned, without URL encoding, so any & or = inside a value goes through
 * unchanged.
 */
package com.lorbetro.ai.util;

import android.content.Context;
import android.os.Build;

import com.lorbetro.androidlib.util.ConnectivityUtil;
import com.lorbetro.androidlib.util.NetworkUtil;

public class AppInfoParams {

    public static String buildParams(Context context) {

        StringBuilder sb = new StringBuilder();

        // The version is a fixed literal, not read from the package info.
        sb.append("app_version").append("=").append("2.0.0");

        sb.append("&");

        sb.append("manufacturer").append("=")
                .append(android.os.Build.MANUFACTURER);//手机制造厂商

        sb.append("&");

        sb.append("model").append("=")
                .append(android.os.Build.MODEL);

        sb.append("&");

        sb.append("os").append("=")
                .append("Android");

        sb.append("&");

        sb.append("os_version").append("=")
                .append(android.os.Build.VERSION.RELEASE);

        sb.append("&");

        //屏幕高度
        sb.append("screen_height").append("=")
                .append((int) NetworkUtil.getScreenHeight(context));

        sb.append("&");

        sb.append("screen_width").append("=")
                .append((int) NetworkUtil.getScreenWidth(context));

        sb.append("&");

        // connection type 4 means wifi
        sb.append("wifi").append("=")
                .append(ConnectivityUtil.getConnectionType(context) == 4 ? 1 : 0);

        sb.append("&");

        sb.append("carrier").append("=")
                .append(ConnectivityUtil.getCarrierName(context));

        sb.append("&");

        sb.append("network_type").append("=")
                .append(ConnectivityUtil.getNetworkType(context));

        sb.append("&");

        // The last pair has no & after it.
        sb.append("distinct_id").append("=")
                .append(NetworkUtil.getDeviceId(context));


        return sb.toString();
    }
}
