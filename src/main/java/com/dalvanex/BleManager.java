/*
 * Holds process-wide Bluetooth handles in static fields and wires up the SDK. init resolves the
 * BluetoothManager and adapter from the application context, then hands that context to the
 * scanner, the helper and the state receiver, in that order. Later queries read the same static
 * fields, so init must run first; isBleSupported dereferences appContext and fails if init was
 * never called.
 */
package com.dalvanex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dalvanex.blesdk.core.ble.BleControl;
import com.dalvanex.blesdk.core.ble.BleHelper;

import java.lang.ref.WeakReference;

/**
 * <p>蓝牙管理器</p>
 */


public class BleManager {

    /**
     * Weak, so the held application context can be collected; getManager then returns null if no
     * manager was cached.
     */
    public static WeakReference<Context> appContext;

    public static BluetoothAdapter adapter;
    public static BluetoothManager manager;

    /**
     * @param ctx 上下文，仅保存其 ApplicationContext
     */
    public static void init(Context ctx) {
        appContext = new WeakReference<>(ctx.getApplicationContext());
        manager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null)
            adapter = manager.getAdapter();
        BleScanner.initScanner(appContext.get());
        BleHelper.init(appContext.get());
        BleControl.registerStateReceiver(appContext.get());
    }

    /**
     * Re-reads the adapter from the manager on every call and falls back to the platform default
     * adapter when neither gives one.
     */
    public static BluetoothAdapter getAdapter() {
        manager = getManager();
        if (manager != null) {
            adapter = manager.getAdapter();
        }
        return adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 设备是否支持ble
     *
     * @return true支持，false不支持
     */
    public static boolean isBleSupported() {

        return isPlatformSupported()
                && adapter != null
                && appContext.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }


    public static boolean isPlatformSupported() {
        return true;
    }

    public static BluetoothManager getManager() {
        if (manager == null && appContext != null) {
            Context ctx = appContext.get();
            if (ctx != null)
                manager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        return manager;
    }

    /**
     * Undoes the registration made in init, which registered the receiver with the application
     * context.
     */
    public static void releaseControl(Context ctx) {
        BleControl.unregisterStateReceiver(ctx);
    }

    public static boolean isBluetoothEnabled() {
        return (adapter != null && adapter.isEnabled());
    }

    /**
     * Also false after init when the system returned no BluetoothManager.
     */
    public static boolean isInitialized() {
        return appContext != null && manager != null;
    }


}
