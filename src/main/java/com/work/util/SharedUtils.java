package com.work.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in the SharedPreferences file "talretro". init must run first.
 */
public class SharedUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Any getter or putData called before init throws NullPointerException, because
        // preferences is still null.
        preferences = context.getSharedPreferences("talretro", Context.MODE_PRIVATE);
    }

    /** Returns the stored flag, false when absent. */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /** Returns the stored text, null when absent. */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putData(String key, String value) {
        // apply writes in the background and reports no failure. The new value can be read at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public static void putData(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
