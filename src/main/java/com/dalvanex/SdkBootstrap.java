/*
 * Holds the SDK's shared main-thread handler, which must exist before any class posts to it.
 */
package com.dalvanex;

import android.os.Handler;
import android.os.Looper;

/**
 * First step of BleSdk.init: the handler on the main thread that every SDK callback runs on.
 */
public class SdkBootstrap {
    public static Handler mainHandler;

    public static void init() {
        // Bound to the main looper, so everything posted runs on the main thread whatever thread
        // posts it.
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
