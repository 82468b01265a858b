/*
 * Broadcast receiver that handles the ACTION_TOKEN_EXPIRED action by showing a toast on the
 * activity it was built with. It then opens LoginActivity with a "relogin" extra and finishes that
 * activity.
 */
package com.lorbetro.ai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.home.LoginActivity;

/**
 * 专门处理token过期的广播
 */

public class TokenBroadcastReceiver extends BroadcastReceiver {

    /**
     * Activity used to show the toast, start the login screen and finish itself; it is set only by
     * the one-argument constructor.
     */
    private LorbetroBaseActivity activity;

    public TokenBroadcastReceiver(){}

    public TokenBroadcastReceiver(LorbetroBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()){
            case "ACTION_TOKEN_EXPIRED":
                //token过期时跳转到登录页
                activity.showToast("登录已过期~~~~");
                Intent loginIntent = new Intent();
                loginIntent.putExtra("relogin", "relogin");
                loginIntent.setClass(activity, LoginActivity.class);
                activity.startActivity(loginIntent);
                activity.finish();
                break;
        }
    }


}
