/*
 * Undoes the translucent status flag that StatusBarUtil.translucencyStatus adds from KitKat on. On
 * versions older than Lollipop the flag stays in place.
 */
package com.lorbetro.ai.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class ActivityUtil {

    /**
     * Runs after the status bar colour is set: from Lollipop on, the colour is drawn by the window,
     * so the translucent flag is cleared.
     */
    public static void setupStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
