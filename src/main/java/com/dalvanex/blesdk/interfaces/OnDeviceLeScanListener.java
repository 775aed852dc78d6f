/*
 * Scan callbacks in the app's own types, called by SNBLEScanner's adapter with SNBLEDevice
 * results.
 */
package com.dalvanex.blesdk.interfaces;

import com.dalvanex.blesdk.encapsulation.entity.SNBLEDevice;

public interface OnDeviceLeScanListener {
    void onScanStart();

    void onScanning(SNBLEDevice device);

    void onScanStop();

    void onScanTimeout();
}
