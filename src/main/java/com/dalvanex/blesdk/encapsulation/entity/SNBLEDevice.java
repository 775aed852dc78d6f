/*
 * Copies a scanned BleDevice into a sortable one by passing its device, name and RSSI to the
 * BleDevice constructor.
 */
package com.dalvanex.blesdk.encapsulation.entity;

import com.dalvanex.blesdk.core.entity.BleDevice;

/**
 * A scanned watch as the app lists it: the strongest signal sorts first, then by address.
 */
public class SNBLEDevice extends BleDevice implements Comparable<SNBLEDevice> {

    public SNBLEDevice(BleDevice device) {
        super(device.mDevice, device.mDeviceName, device.mRssi);
    }

    @Override
    public int compareTo(SNBLEDevice other) {
        if (mRssi != other.mRssi) {
            // Other minus this puts the higher RSSI first: -40 against -70 gives -70 - (-40) =
            // -30, so the -40 watch sorts ahead.
            return other.mRssi - mRssi;
        }
        return mDeviceAddress.compareTo(other.mDeviceAddress);
    }
}
