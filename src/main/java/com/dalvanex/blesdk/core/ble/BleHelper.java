/*
 * Holds the single shared link state: disconnected, connecting or connected, with the context that
 * connectGatt uses.
 */
package com.dalvanex.blesdk.core.ble;

import android.content.Context;

/**
 * State of the link to the watch, kept by ConnectionManager.
 */
public class BleHelper {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static final BleHelper instance = new BleHelper();
    public Context context;
    /**
     * Written by ConnectionManager on the main thread; volatile so that readers on other threads
     * see the latest state.
     */
    public volatile int state = STATE_DISCONNECTED;

    public static BleHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.context = context;
        // init resets the state, so calling it again also clears any stale connected state.
        instance.state = STATE_DISCONNECTED;
    }

    public boolean isDisconnected() {
        return state == STATE_DISCONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }
}
