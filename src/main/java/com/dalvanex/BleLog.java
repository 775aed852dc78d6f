/*
 * Writes SDK messages to logcat under the tag BleSdk: debug level for progress, error level for
 * failures.
 */
package com.dalvanex;

import android.util.Log;

public class BleLog {
    private static final String TAG = "BleSdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
