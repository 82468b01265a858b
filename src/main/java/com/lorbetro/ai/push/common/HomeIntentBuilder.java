/*
 * Decides from the app's foreground state whether a pushed screen needs a Home screen beneath it.
 * The state is read fresh on each build call.
 */
package com.lorbetro.ai.push.common;

import android.content.Context;
import android.content.Intent;

import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.util.SystemUtil;

/**
 * The Home screen to put beneath a pushed screen: null while the app is in the foreground (the
 * screen opens on top of what is showing), otherwise a HomeActivity intent in a new task.
 */
public class HomeIntentBuilder {

    public Intent build(Context context) {
        if (SystemUtil.getAppState(context, context.getPackageName()) == SystemUtil.AppState.STATE_FOREGROUND) {
            return null;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // A new-task flag is required by Android when an activity is started from a context that
        // is not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
