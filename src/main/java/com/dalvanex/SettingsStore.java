/*
 * Static wrapper around one private SharedPreferences file; init must run before any get or put.
 */
package com.dalvanex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file, opened by BleSdk.init.
 */
public class SettingsStore {
    public static SharedPreferences prefs;

    public static void init(Context context, String name) {
        // Keeps the application context, not the caller's, so no activity is held.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
