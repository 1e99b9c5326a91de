// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value cache in one SharedPreferences file. Absent keys read as "", false or 0.
 */
public class CacheDataUtil {
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String read(String key) {
        return preferences.getString(key, "");
    }

    public static boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static long readLong(String key) {
        return preferences.getLong(key, 0);
    }

    public static void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void write(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void write(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void clearPrefData() {
        preferences.edit().clear().apply();
    }
}
