/*
 * The two checks read the active network from ConnectivityManager, which needs the
 * ACCESS_NETWORK_STATE permission. The keyboard methods only forward to DeviceUtil.hideSoftInput.
 */
package com.lorbetro.androidlib.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, so both checks give false.
        return ni != null && ni.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only Wi-Fi counts; a connected mobile network gives false.
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void hideSoftInput(View view, Context context) {
        DeviceUtil.hideSoftInput(view, context);
    }

    public static void hideKeyboard(View view, Activity activity) {
        DeviceUtil.hideSoftInput(view, activity);
    }
}
