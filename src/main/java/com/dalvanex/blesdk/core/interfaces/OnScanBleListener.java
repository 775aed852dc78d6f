/*
 * Callbacks for a scan's start, each watch found, its stop and its timeout.
 */
package com.dalvanex.blesdk.core.interfaces;

import com.dalvanex.blesdk.core.entity.BleDevice;

public interface OnScanBleListener {
    void onScanStart();

    void onScanning(BleDevice device);

    void onScanStop();

    void onScanTimeout();
}
