/*
 * Gathers static helpers over Android system services: device facts, screen size, soft keyboard,
 * clipboard, power, notifications and system UI flags. Nothing is cached except the isLargeScreen
 * answer, which stays in a static field after the first call. ROM detection combines two ways of
 * reading system properties: a getprop shell command for MIUI and a reflective call to
 * android.os.SystemProperties for EMUI. Any failure falls back to Other.
 */
package com.lorbetro.androidlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceUtil {
    public enum DeviceRom {
        MIUI, EmotionUI, Other
    }

    /**
     * @return the device model
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSerial(Context context) {
        return Build.SERIAL;
    }

    /**
     * return true if there is a camera on the device
     */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Filled on the first isLargeScreen call and never reset, so later calls return that answer
     * whatever context or configuration they pass.
     */
    private static Boolean largeScreenCache = null;

    public static String getCurrentProcessName(Context context) {
        // Running processes are matched by this pid; null is returned when no entry carries it.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    public static void copyToClipboard(String text, Context context) {
        // Null or empty text leaves the clipboard unchanged.
        if (TextUtils.isEmpty(text))
            return;
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    public static int getStatusBarHeight(Context context) {
        // Stays 0 if any reflective step fails, so callers get zero height rather than an
        // exception.
        int result = 0;

        try {
            int resourceId;
            // Reads the resource id of the framework's internal status_bar_height dimension by
            // reflection, then resolves it to pixels through the app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or it is not connected.
        return ni != null && ni.isConnected();
    }

    /**
     * 隐藏输入窗口
     *
     * @param view
     * @param context
     */
    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED;
        // hideSoftInputIfPresent passes 0 and hides it in that case too.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入窗口 ,若view为空不做任何操作
     *
     * @param view
     * @param context
     */
    public static void hideSoftInputIfPresent(View view, Context context) {
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
        // decline to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 判断当前设备是否大屏设备
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isLargeScreen(Context context) {
        if (largeScreenCache == null) {
            // Masks out the size bits of screenLayout; sizes are ordered, so for example XLARGE
            // (4) passes the LARGE (3) test and NORMAL (2) does not.
            largeScreenCache = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return largeScreenCache;
    }

    /**
     * 获取手机屏幕分辨率信息
     *
     * @param context Context
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A fresh object is filled from the default display on each call; getScreenWidth and
        // getScreenHeight both go through it and widen the int pixel counts to float.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 获取手机屏幕宽度
     *
     * @param context Context
     * @return float
     */
    public static float getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 获取手机屏幕高度
     *
     * @param context Context
     * @return float
     */
    public static float getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive takes the place of isScreenOn from API 20 on; both are true while the
        // screen is on.
        boolean screenOn =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn(); // 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
        Logger.debug("screen on................................." + screenOn);
        // Locks are taken only when the screen is off; with the timeout form of acquire each lock
        // releases itself after 10 seconds, so no release call is needed.
        if (!screenOn) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, and ON_AFTER_RELEASE
            // keeps it on a little longer once the lock expires.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(10000); //点亮10秒钟
            // A separate partial lock keeps the CPU running for the same 10 seconds.
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000); //cpu wake lock
        }
    }

    public static DeviceRom getDeviceRom() {
        DeviceRom device = null;

        // A non-empty MIUI version name read through getprop marks a MIUI ROM; otherwise EMUI is
        // probed through SystemProperties.
        if (!StringUtils.isEmpty(getSystemProp("ro.miui.ui.version.name"))) {
            device = DeviceRom.MIUI;
        } else {
            //EMUI
            final Class<?>[] classArray = new Class<?>[1];
            classArray[0] = String.class;
            final Object[] objectArray = new Object[1];
            objectArray[0] = "ro.build.version.emui";
            try {
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                // Looks up the one-argument get(String) of the hidden SystemProperties class; the
                // class object passed to invoke as receiver is ignored because get is static.
                Method get = SystemProperties.getDeclaredMethod("get", classArray);
                String version = (String) get.invoke(SystemProperties, objectArray);
                Logger.debug("get EMUI version is:"+version);
                if (!StringUtils.isEmpty(version)) {
                    // Returns at once; every other path, including each caught exception below,
                    // ends at Other.
                    return DeviceRom.EmotionUI;
                }
            } catch (final ClassNotFoundException e) {
                Logger.error(" getEmuiVersion wrong, ClassNotFoundException");
            } catch (final LinkageError e) {
                Logger.error(" getEmuiVersion wrong, LinkageError");
            } catch (final NoSuchMethodException e) {
                Logger.error(" getEmuiVersion wrong, NoSuchMethodException");
            } catch (final NullPointerException e) {
                Logger.error(" getEmuiVersion wrong, NullPointerException");
            } catch (final Exception e) {
                Logger.error(" getEmuiVersion wrong");
            }
            device = DeviceRom.Other;
        }

        return device;
    }

    public static String getSystemProp(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command; only the first line of its output is kept, and
            // readLine gives null when the command prints nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Logger.exception("Unable to read sysprop " + propName, ex);
            // null means the command could not be run or read, as distinct from an empty value.
            return null;
        } finally {
            // Closes the reader also when readLine throws, since the close inside the try is then
            // skipped.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.exception("Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }

    /**
     * Cancel all previously shown notifications.
     */
    public static void cancelAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * @param activity activity
     * @param isFull   whether set fullscreen
     */
    public static void setFullscreen(Activity activity, boolean isFull) {
        View decorView = activity.getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so false (VISIBLE, 0) also clears any
        // other system UI flags set earlier, and true leaves only FULLSCREEN.
        int uiOptions = isFull ? View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
