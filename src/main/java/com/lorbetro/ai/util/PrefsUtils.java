/*
 * Static helpers that write, read and clear string values in a named private SharedPreferences
 * file, fetched from the application context on every call.
 */
package com.lorbetro.ai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbetro.ai.application.AppContext;

public class PrefsUtils {

    public SharedPreferences preferences;


    private static SharedPreferences getPrefs(String preferencesName) {
        return AppContext.getContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }


    public static void putPref(String preferencesName, String key, String value) {

        // apply updates memory at once and writes to disk in the background, so an immediate
        // getPref sees the new value.
        getPrefs(preferencesName).edit().putString(key, value).apply();
    }

    public static String getPref(String preferencesName, String key, String defaultValue) {

        return getPrefs(preferencesName).getString(key, defaultValue);
    }

    public static void clearPrefs(String preferencesName) {
        getPrefs(preferencesName).edit().clear().apply();
    }

}
