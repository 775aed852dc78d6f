/*
 * Runs one LE scan at a time with the singleton instance. setScanning(true) starts the scan and
 * arms a timer. Results from the scanner thread are posted to the main thread and passed to every
 * registered callback while the scan still runs. The scan ends in one of three ways:
 * setScanning(false) reports onScanStop, the timer reports onScanTimeout, and a scan failure goes
 * through setScanning(false).
 */
package com.dalvanex;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.dalvanex.blesdk.core.entity.BleDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the LE scan with Android's BluetoothLeScanner and stops it after the scan timeout. Results
 * and the end of a scan reach the callbacks on the main thread.
 */
public class ScanController {

    public interface ScanCallback {
        void onScanStop();

        void onDeviceFound(BleDevice device);

        void onScanTimeout();
    }

    private static final ScanController instance = new ScanController();
    /**
     * Copy-on-write, so the loops below can run while callbacks are added; addCallback stores each
     * callback once, and none is removed here.
     */
    private final List<ScanCallback> callbacks = new CopyOnWriteArrayList<>();
    private Context context;
    private long scanTimeout = 10000L;
    /**
     * volatile because isScanning may be called from any thread while the main thread changes the
     * flag.
     */
    private volatile boolean scanning = false;

    /**
     * A scan that runs out of time reports onScanTimeout instead of onScanStop; if it was already
     * stopped, nothing happens.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (scanning) {
                scanning = false;
                stopLeScan();
                for (ScanCallback cb : callbacks) {
                    cb.onScanTimeout();
                }
            }
        }
    };

    private final android.bluetooth.le.ScanCallback leCallback = new android.bluetooth.le.ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // The name from the advertisement comes first and the device's cached name second;
            // both may be missing, leaving the name null.
            String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                    ? result.getScanRecord().getDeviceName() : device.getName();
            final BleDevice found = new BleDevice(device, name, result.getRssi());
            SdkBootstrap.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Results already in flight when the scan stopped are dropped here; results
                    // are not deduplicated, so one watch may be reported many times.
                    if (!scanning) return;
                    for (ScanCallback cb : callbacks) {
                        cb.onDeviceFound(found);
                    }
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            BleLog.logError("scan failed: " + errorCode);
            SdkBootstrap.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Since the flag is still true, this removes the timer and tells the callbacks
                    // onScanStop.
                    setScanning(false);
                }
            });
        }
    };

    public static ScanController getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setScanTimeout(long timeout) {
        scanTimeout = timeout;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * true starts a scan unless one runs; false stops a running scan and tells the callbacks.
     */
    public void setScanning(boolean on) {
        if (on) {
            if (scanning) return;
            // With Bluetooth off there is no scanner; the flag stays false, so a later call can
            // try again.
            BluetoothLeScanner scanner = BleManager.getAdapter().getBluetoothLeScanner();
            if (scanner == null) {
                BleLog.logError("no LE scanner: Bluetooth is off");
                return;
            }
            scanning = true;
            scanner.startScan(leCallback);
            // A fresh timer comes with each start, 10000 ms unless setScanTimeout changed it.
            SdkBootstrap.mainHandler.postDelayed(timeoutTask, scanTimeout);
        } else if (scanning) {
            scanning = false;
            SdkBootstrap.mainHandler.removeCallbacks(timeoutTask);
            stopLeScan();
            for (ScanCallback cb : callbacks) {
                cb.onScanStop();
            }
        }
    }

    private void stopLeScan() {
        // The scanner is fetched again; if Bluetooth has gone off meanwhile there is none, and
        // nothing is stopped.
        BluetoothLeScanner scanner = BleManager.getAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(leCallback);
        }
    }

    public void addCallback(ScanCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
