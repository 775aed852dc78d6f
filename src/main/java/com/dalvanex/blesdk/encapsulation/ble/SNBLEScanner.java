/*
 * Wraps BleScanner's static scan so app code works with OnDeviceLeScanListener and SNBLEDevice
 * instead of the core types. startScan installs an adapter that forwards each of BleScanner's four
 * callbacks to the given listener. Each found BleDevice is wrapped in a new SNBLEDevice on the
 * way. stopScan and isScanning pass straight through to BleScanner.
 */
package com.dalvanex.blesdk.encapsulation.ble;

import com.dalvanex.BleScanner;
import com.dalvanex.blesdk.core.entity.BleDevice;
import com.dalvanex.blesdk.core.interfaces.OnScanBleListener;
import com.dalvanex.blesdk.encapsulation.entity.SNBLEDevice;
import com.dalvanex.blesdk.interfaces.OnDeviceLeScanListener;

/**
 * Scans for watches through BleScanner; each watch is reported once per scan.
 */
public class SNBLEScanner {

    public static void startScan(final OnDeviceLeScanListener listener) {
        BleScanner.startScan(new OnScanBleListener() {
            @Override
            public void onScanStart() {
                listener.onScanStart();
            }

            @Override
            public void onScanning(BleDevice device) {
                // Each result is copied into a new SNBLEDevice, so listeners get a Comparable
                // device they can sort.
                listener.onScanning(new SNBLEDevice(device));
            }

            @Override
            public void onScanStop() {
                listener.onScanStop();
            }

            @Override
            public void onScanTimeout() {
                listener.onScanTimeout();
            }
        });
    }

    public static void stopScan() {
        BleScanner.stopScan();
    }

    public static boolean isScanning() {
        return BleScanner.isScanning();
    }

    /**
     * Forgets the listener, so a closed screen is not kept. Call it after stopScan.
     */
    public static void destroy() {
        BleScanner.listener = null;
    }
}
