/*
 * Gives Robolectric's ActivityManager shadow one foreground process named after the app's package,
 * then checks SystemUtil.getAppState twice: once with no running task, and once with a task whose
 * top activity is the app's home screen.
 */
package com.lorbetro.ai.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The app state the push resolver routes on: a process a push broadcast started has no task, and
 * counts as alive, not in front; with its own screen on top it is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {

    @Test
    public void foregroundOnlyWithTheAppsScreenOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.lorbetro.ai";
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The process list is set once and stays foreground for both checks, so only the task list
        // decides between the two states.
        shadowOf(am).setProcesses(Collections.singletonList(process));

        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        // With an empty task list, the foreground importance alone gives STATE_ALIVE, not
        // STATE_FOREGROUND.
        assertEquals(SystemUtil.AppState.STATE_ALIVE, SystemUtil.getAppState(context, "com.lorbetro.ai"));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A top activity from the app's own package turns the same process into STATE_FOREGROUND.
        task.topActivity = new ComponentName("com.lorbetro.ai", "com.lorbetro.ai.ui.home.HomeActivity");
        shadowOf(am).setTasks(Collections.singletonList(task));
        assertEquals(SystemUtil.AppState.STATE_FOREGROUND, SystemUtil.getAppState(context, "com.lorbetro.ai"));
    }
}
