/*
 * put and putString do the same thing. Booleans use the named file directly with apply, so a write
 * is in memory at once and on disk later.
 */
package com.lorbetro.ai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbetro.ai.application.AppContext;

/**
 * Values in a named private preferences file; the strings go through PrefsUtils.
 */
public class PreferenceUtil {

    public static void put(String preferencesName, String key, String value) {
        PrefsUtils.putPref(preferencesName, key, value);
    }

    public static void putString(String preferencesName, String key, String value) {
        PrefsUtils.putPref(preferencesName, key, value);
    }

    public static boolean getBoolean(String preferencesName, String key, boolean defaultValue) {
        return prefs(preferencesName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String preferencesName, String key, boolean value) {
        prefs(preferencesName).edit().putBoolean(key, value).apply();
    }

    /**
     * A file name never written to gives empty preferences, so getBoolean then returns the default
     * it was given.
     */
    private static SharedPreferences prefs(String preferencesName) {
        return AppContext.getContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }
}
