/*
 * Single-method callback that reports a command's outcome as one boolean.
 */
package com.dalvanex.blesdk.interfaces;

/**
 * Told whether the watch answered a command: true when it accepted it, false when it refused it,
 * the write failed or no answer came in time.
 */
public interface OnDeviceCommStatusListener {
    void onResponse(boolean isSuccess);
}
