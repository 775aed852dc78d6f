/*
 * Static entry point that sets up the BLE stack in a fixed order on init, tears it down on
 * shutdown, and forwards state queries to the scanner, the connection helper and BleManager. The
 * application context is held weakly in a shared static field and handed to each helper. isReady
 * needs both this class's flag and BleManager's own initialized state.
 */
package com.dalvanex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.dalvanex.blesdk.core.ble.BleHelper;
import com.dalvanex.blesdk.encapsulation.service.SNBLEService;

import java.lang.ref.WeakReference;

/**
 * @ClassName: BleSdk
 * @Function: SDK 入口。负责依赖初始化和底层服务生命周期。
 */
public class BleSdk {

    public static WeakReference<Context> appContext;
    public static boolean initialized = false;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // the object stored.
        appContext = new WeakReference<>(context.getApplicationContext());
        SdkBootstrap.init();
        SettingsStore.init(context, context.getPackageName() + "_storage");
        BleManager.init(appContext.get());
        ConnectionManager.setTimeouts(15000L, 10000L, 10000L);
        BleScanner.setScanTimeout(10000L);
        SNBLEService.startService(appContext.get(), SNBLEService.class);
        // Set only after every step above has returned.
        initialized = true;
    }

    public static void shutdown() {
        // Cleared first, so isReady reports false while teardown runs.
        initialized = false;
        SNBLEService.stopService(appContext.get(), SNBLEService.class);
        BleManager.releaseControl(appContext.get());
        ConnectionManager.release(appContext.get());
        appContext.clear();
    }

    // -- State Queries --

    public static boolean isScanning() { return BleScanner.isScanning(); }
    public static boolean isConnecting() { return BleHelper.getInstance().isConnecting(); }

    public static boolean isBluetoothOn() {
        return BleManager.isBluetoothEnabled();
    }

    public static boolean isReady() {
        return initialized && BleManager.isInitialized();
    }

    public static BluetoothAdapter getAdapter() {
        return BleManager.getAdapter();
    }

    public static BluetoothManager getManager() {
        return BleManager.getManager();
    }
}
