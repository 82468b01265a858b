package com.lorbetro.ai.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.lorbetro.androidlib.util.Logger;

import java.lang.reflect.Method;
import java.util.List;

public class SystemUtil {

    /**
     * 判断进程是否存活
     *
     * @param context
     */
    public static AppState getAppState(Context context, String pckName) {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取进程列表
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        // A null process list counts as dead.
        if (infoList != null) {
            // The top task's package, together with the process importance, decides between
            // foreground and alive.
            // A process started by a broadcast (a push) has no task yet: then no package is on top.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            String curPckName = null;
            if (!tasks.isEmpty()) {
                ComponentName cn = tasks.get(0).topActivity;
                Logger.debug("current activity is ", cn.getClassName());
                Logger.debug("current package is ", cn.getPackageName());
                curPckName = cn.getPackageName();
            }
            for (ActivityManager.RunningAppProcessInfo aInfo : infoList) {
                //判断进程名，如果存在则退出遍历
                if (aInfo.processName.equals(pckName)) {
                    Logger.info(String.format("the %s is running, isAppAlive return true", pckName));
                    // Foreground only when the process is foreground and the top task belongs to
                    // com.lorbetro.ai, whatever pckName is.
                    if (aInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && "com.lorbetro.ai".equals(curPckName)) {
                        return AppState.STATE_FOREGROUND;
                    } else {
                        return AppState.STATE_ALIVE;
                    }
                }
            }
            Logger.info(String.format("the %s is not running, isAppAlive return false", pckName));
        }
        // Also reached when no process name equals pckName exactly.
        return AppState.STATE_DEAD;
    }

    /**
     * 获取android系统属性，比如ro.modelid
     *
     * @param name         名字
     * @param defaultValue
     * @return 对应属性的string
     */
    public static String getSystemProperty(String name, String defaultValue) {
        // defaultValue is returned if the reflective call fails or the property is unset.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored.
            value = (String) get.invoke(c, name, defaultValue);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } catch (Throwable ignore) {
        }
        return value;
    }

    public enum AppState {
        STATE_FOREGROUND, STATE_ALIVE, STATE_DEAD
    }
}
