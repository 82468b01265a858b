/*
 * Reports the package names of the app currently in front. Below Lollipop it reads the top
 * activity of the most recent running task. From Lollipop on it scans running processes and
 * filters them with a field read by reflection.
 */
package com.lorbetro.ai.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

public class CurrentApplicationPackageRetriever {

    private final Context context;

    public CurrentApplicationPackageRetriever(final Context context) {
        this.context = context;
    }

    public String[] getCurrentPackages() {
        // API levels below 21 (Lollipop) read the top task; from 21 on, processes are scanned.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? getPackagesBelowLollipop() : getPackagesFromProcesses();
    }

    private String[] getPackagesBelowLollipop() {
        final List<ActivityManager.RunningTaskInfo> runningTasks = getActivityManager().getRunningTasks(1);
        // The most recent task comes first, so its top activity names the package in front.
        final ComponentName launcherActivity = runningTasks.get(0).topActivity;
        return new String[]{launcherActivity.getPackageName()};
    }


    // Uses Process State API
    private String[] getPackagesFromProcesses() {
        try {
            // processState is not in the public RunningAppProcessInfo API, so it is read by
            // reflection; if lookup or reading fails, the exception is printed and the empty
            // result below is returned.
            Field processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");

            for (android.app.ActivityManager.RunningAppProcessInfo appProcess : getActivityManager().getRunningAppProcesses()) {
                // foreground process, not a service or widget
                if (appProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importanceReasonCode == 0
                        && processStateField.getInt(appProcess) == 2) {

                    // Returns the whole pkgList of the first process passing all three tests:
                    // importance no greater than FOREGROUND (lower values rank higher), reason
                    // code 0 and a processState of 2.
                    return appProcess.pkgList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty, not null, when no process matches or reflection fails.
        return new String[0];
    }

    private ActivityManager getActivityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }


}
