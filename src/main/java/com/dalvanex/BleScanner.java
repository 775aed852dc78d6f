/*
 * Forwards scan results from the shared ScanController to one caller-supplied listener, dropping
 * repeat addresses. startScan clears the address list, stores the listener, turns scanning on and
 * registers the single static callback; the controller then drives that callback, which passes
 * each new address to onScanning once per scan. Listener and address list are static, so a new
 * startScan replaces the previous listener and forgets earlier results.
 */
package com.dalvanex;

import android.content.Context;
import android.text.TextUtils;

import com.dalvanex.blesdk.core.entity.BleDevice;
import com.dalvanex.blesdk.core.interfaces.OnScanBleListener;

import java.util.ArrayList;
import java.util.List;

public class BleScanner {
    public static OnScanBleListener listener;
    /**
     * Addresses already reported during the current scan, searched linearly for each found device.
     */
    public static List<String> scannedAddresses = new ArrayList<>();

    public static OnScanBleListener getListener() {
        return listener;
    }

    public static List<String> getScannedAddresses() {
        return scannedAddresses;
    }

    public static void setScanTimeout(long timeout){
        ScanController.getInstance().setScanTimeout(timeout);
    }

    public static void initScanner(Context ctx) {
        ScanController.getInstance().init(ctx);
    }

    public static void startScan(OnScanBleListener lis){
        scannedAddresses.clear();
        listener = lis;
        ScanController.getInstance().setScanning(true);// Controlled scanning status
        ScanController.getInstance().addCallback(scanCallback);
        // The listener is called directly here, so startScan needs a non-null one.
        listener.onScanStart();
    }

    public static boolean isScanning() {
        return ScanController.getInstance().isScanning();
    }

    public static void stopScan(){
        ScanController.getInstance().setScanning(false);
    }

    public static void registerCallback(){
        ScanController.getInstance().addCallback(scanCallback);
    }

    public static ScanController.ScanCallback scanCallback = new ScanController.ScanCallback() {
        @Override
        public void onScanStop() {
            getListener().onScanStop();
        }

        @Override
        public void onDeviceFound(BleDevice device) {
            // Results that arrive with no listener set are ignored and not recorded.
            if(getListener() == null) return;
            String address = device.mDeviceAddress;
            // Devices with a null or empty address are never reported.
            if(!TextUtils.isEmpty(address)){
                // Repeated advertisements from one device match here, so only the first reaches
                // the listener.
                for(int i = 0; i < getScannedAddresses().size(); i++){
                    String scanned = getScannedAddresses().get(i);
                    if(scanned.equals(address)){
                        return;
                    }
                }
                getScannedAddresses().add(address);
                getListener().onScanning(device);
            }
        }

        @Override
        public void onScanTimeout() {
            getListener().onScanTimeout();
        }
    };


}
