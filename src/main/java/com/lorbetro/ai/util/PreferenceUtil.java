package com.lorbetro.ai.util;

import android.content.Context;

import com.lorbetro.ai.application.AppContext;

/**
 * Boolean values in a named preferences file; text values are kept by PrefsUtils.
 */
public class PreferenceUtil {

    public static boolean getBoolean(String preferencesName, String key, boolean defaultValue) {
        return AppContext.getContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static void putBoolean(String preferencesName, String key, boolean value) {
        AppContext.getContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
