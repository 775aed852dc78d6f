/*
 * Relays Bluetooth adapter on/off state broadcasts to a shared static list of listeners.
 * registerStateReceiver must be called before any callbacks arrive. unregisterStateReceiver
 * detaches the receiver and empties the list.
 */
package com.dalvanex.blesdk.core.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalvanex.BleStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleControl {
    // Forwards Bluetooth adapter state changes to all registered listeners.
    public static BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listeners, the broadcast is dropped without reading its extras.
            if (BleControl.getListeners() == null || BleControl.getListeners().size() == 0) {
                return;
            }
            // A broadcast without the state extra passes -1 to every listener.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            for (BleStateListener bleStateListener : BleControl.getListeners()) {
                bleStateListener.onStateChanged(state);
            }
        }
    };

    /**
     * The copy-on-write list lets onReceive iterate a snapshot while other threads add or remove
     * listeners.
     */
    public static List<BleStateListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerStateReceiver(Context context) {
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public static void unregisterStateReceiver(Context context) {
        // Clearing here means callers must add listeners again after the next registration.
        context.unregisterReceiver(stateReceiver);
        clearListeners();
    }

    public static void addListener(BleStateListener bleStateListener) {
        // Null and already present listeners are ignored, so each listener is notified once per
        // broadcast.
        if (bleStateListener != null && !listeners.contains(bleStateListener)) {
            listeners.add(bleStateListener);
        }
    }

    public static void removeListener(BleStateListener bleStateListener) {
        if (bleStateListener != null && listeners.contains(bleStateListener)) {
            listeners.remove(bleStateListener);
        }
    }

    public static void clearListeners() {
        listeners.clear();
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public static List<BleStateListener> getListeners() {
        return listeners;
    }
}
