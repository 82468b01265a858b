/*
 * d and debug map to Log.d, e and error to Log.e, info and print to Log.i, and log to Log.v. The
 * two-argument forms use the caller's tag instead of the shared one.
 */
package com.lorbetro.androidlib.util;

import android.util.Log;

/**
 * Static logging under one tag.
 */
public class Logger {

    private static final String TAG = "Lorbetro";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so a null never reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * The throwable is handed to Log.e, which appends its stack trace to the message.
     */
    public static void exception(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
