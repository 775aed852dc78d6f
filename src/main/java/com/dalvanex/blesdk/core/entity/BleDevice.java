/*
 * Scan result holder filled once from a BluetoothDevice.
 */
package com.dalvanex.blesdk.core.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A watch seen by a scan: its name, address and signal strength.
 */
public class BleDevice {
    /**
     * May be null when neither the advertisement nor the device has a name.
     */
    public String mDeviceName;
    public String mDeviceAddress;
    public int mRssi;
    public BluetoothDevice mDevice;

    public BleDevice(BluetoothDevice device, String name, int rssi) {
        mDevice = device;
        mDeviceName = name;
        // The address always comes from the device, never from the caller.
        mDeviceAddress = device.getAddress();
        mRssi = rssi;
    }
}
