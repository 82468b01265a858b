/*
 * Handles the expired-token broadcast on the activity given to the constructor. It shows a toast,
 * opens LoginActivity with a relogin extra, and then finishes that activity.
 */
package com.lorbetro.ai.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.home.LoginActivity;

public class TokenBroadcastReceiver extends BroadcastReceiver {
    private LorbetroBaseActivity activity;

    public TokenBroadcastReceiver() {
        super();
    }
    public TokenBroadcastReceiver(LorbetroBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the expired-token one is ignored.
        switch (intent.getAction()) {
            case TokenActions.TOKEN_EXPIRED_ACTION:
                activity.showToast("登录已过期~~~~");
                Intent loginIntent = new Intent();
                loginIntent.putExtra("relogin", "relogin");
                loginIntent.setClass(activity, LoginActivity.class);
                activity.startActivity(loginIntent);
                // Finishing after startActivity takes the screen with the expired login off the
                // back stack, so Back does not return to it.
                activity.finish();
                break;
        }

    }
}
