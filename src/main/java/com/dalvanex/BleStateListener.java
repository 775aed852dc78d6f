/*
 * Callback for Bluetooth adapter state; SNBLEManager uses it to drop the link when Bluetooth turns
 * off.
 */
package com.dalvanex;

/**
 * Told of each Bluetooth adapter state change (BluetoothAdapter.STATE_*), or -1 without one.
 */
public interface BleStateListener {
    void onStateChanged(int state);
}
