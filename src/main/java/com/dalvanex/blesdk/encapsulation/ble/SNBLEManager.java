/*
 * Sits between the app and the link. initSDK starts the SDK, registers this object as
 * ConnectionManager's listener, and creates the write queue that all commands pass through.
 * sendCMD records each command as pending under its first byte and starts a response timer.
 * Answers and failed writes then resolve the oldest pending command with that code. Answers that
 * carry sport data or device info are also decoded and passed to the DeviceCallback.
 */
package com.dalvanex.blesdk.encapsulation.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.dalvanex.BitUtils;
import com.dalvanex.BleSdk;
import com.dalvanex.BleStateListener;
import com.dalvanex.BleWriteQueue;
import com.dalvanex.ByteUtils;
import com.dalvanex.ConnectionManager;
import com.dalvanex.DeviceConfig;
import com.dalvanex.SdkBootstrap;
import com.dalvanex.ValueHolder;
import com.dalvanex.WriteSender;
import com.dalvanex.blesdk.core.ble.BleControl;
import com.dalvanex.blesdk.core.entity.BLEWriteOrRead;
import com.dalvanex.blesdk.encapsulation.cmd.SNCMD;
import com.dalvanex.blesdk.interfaces.OnDeviceCommStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's front: starts and stops it, opens and drops the link, and sends commands. Each command
 * waits for the watch's answer with the same code; its listener hears true when the watch accepts
 * it, false when the watch refuses, the write fails or no answer comes within the response timeout.
 */
public class SNBLEManager implements ConnectionManager.LinkListener {

    /**
     * What the link reports to the app. Data comes as a ValueHolder: the command code and its
     * values (sport data: steps, distance in metres, calories; device info: firmware version,
     * battery percent, customer id).
     */
    public interface DeviceCallback {
        void onConnected(String address, String name);

        void onDisconnected();

        void onConnectFailed(int errorCode);

        void onDataReceived(ValueHolder<int[]> data);
    }

    /**
     * A command waiting for its answer: the code to match, the listener, and the timer to cancel
     * once answered.
     */
    private static class Pending {
        final int code;
        final OnDeviceCommStatusListener listener;
        Runnable timeout;

        Pending(int code, OnDeviceCommStatusListener listener) {
            this.code = code;
            this.listener = listener;
        }
    }

    private static SNBLEManager instance;
    /**
     * Kept in sending order, so the oldest command with a given code is found first; touched only
     * on the main thread.
     */
    private final List<Pending> pending = new ArrayList<>();
    private BleWriteQueue writeQueue;
    private DeviceCallback deviceCallback;

    private final BleStateListener stateListener = new BleStateListener() {
        @Override
        public void onStateChanged(int state) {
            // When Bluetooth goes off the link is gone; disconnect reports it right away instead
            // of leaving it to a timeout.
            if (state == BluetoothAdapter.STATE_OFF) {
                ConnectionManager.disconnect();
            }
        }
    };

    public static synchronized SNBLEManager getInstance() {
        if (instance == null) {
            instance = new SNBLEManager();
        }
        return instance;
    }

    public void initSDK(Context context, String key) {
        BleSdk.init(context);
        ConnectionManager.listener = this;
        BleControl.addListener(stateListener);
        // The queue is created only once, so a repeated initSDK keeps the same queue and any items
        // still in it.
        if (writeQueue == null) {
            writeQueue = new BleWriteQueue(new WriteSender() {
                @Override
                public boolean send(BLEWriteOrRead item) {
                    return ConnectionManager.send(item);
                }
            });
        }
    }

    /**
     * Does nothing unless initSDK ran.
     */
    public void releaseSDK() {
        if (!BleSdk.initialized) return;
        BleSdk.shutdown();
    }

    public void setDeviceCallback(DeviceCallback callback) {
        deviceCallback = callback;
    }

    public boolean isBluetoothEnable() {
        return BleSdk.isBluetoothOn();
    }

    public boolean isConnected() {
        return ConnectionManager.isConnected();
    }

    public boolean isConnecting() {
        return BleSdk.isConnecting();
    }

    public void connect(String mac, String name) {
        ConnectionManager.connect(mac, name);
    }

    public void disconnect() {
        ConnectionManager.disconnect();
    }

    /**
     * initSDK must run first, because it creates the write queue and, through BleSdk.init, the
     * main handler.
     */
    public void sendCMD(byte[] cmd, OnDeviceCommStatusListener listener) {
        // The code is the first byte as unsigned, e.g. 0x8A gives 138; an empty command gets -1,
        // which no answer byte can match, so only its timeout ends it.
        final Pending p = new Pending(cmd.length > 0 ? cmd[0] & 0xFF : -1, listener);
        p.timeout = new Runnable() {
            @Override
            public void run() {
                // remove is true only if the command is still waiting, so the listener hears
                // exactly once, either from here or from respond.
                if (pending.remove(p)) {
                    p.listener.onResponse(false);
                }
            }
        };
        // Registered before the write is queued, so the answer always has a pending entry to find.
        pending.add(p);
        SdkBootstrap.mainHandler.postDelayed(p.timeout, ConnectionManager.responseTimeout);
        writeQueue.enqueue(cmd, ConnectionManager.SERVICE_UUID, ConnectionManager.WRITE_UUID, true);
    }

    public void removeListener(OnDeviceCommStatusListener listener) {
        // Loops over a copy because entries are removed during the loop; the removed listeners
        // hear nothing more.
        for (Pending p : new ArrayList<>(pending)) {
            if (p.listener == listener) {
                pending.remove(p);
                SdkBootstrap.mainHandler.removeCallbacks(p.timeout);
            }
        }
    }

    /**
     * The oldest command waiting with this code hears the answer.
     */
    private void respond(int code, boolean success) {
        for (Pending p : pending) {
            if (p.code == code) {
                // Removing and then returning right away ends the loop, so the list is not
                // iterated again after it changed.
                pending.remove(p);
                SdkBootstrap.mainHandler.removeCallbacks(p.timeout);
                p.listener.onResponse(success);
                return;
            }
        }
    }

    @Override
    public void onConnected(String address, String name) {
        if (deviceCallback != null) deviceCallback.onConnected(address, name);
    }

    @Override
    public void onDisconnected() {
        if (deviceCallback != null) deviceCallback.onDisconnected();
    }

    @Override
    public void onConnectFailed(int errorCode) {
        if (deviceCallback != null) deviceCallback.onConnectFailed(errorCode);
    }

    @Override
    public void onWriteFailed(byte[] data) {
        if (data != null && data.length > 0) {
            // A failed write ends the oldest command with the same first byte as false without
            // waiting for its timeout.
            respond(data[0] & 0xFF, false);
        }
    }

    /**
     * An answer: code, status, then for sport data three 4-byte values and for device info a
     * 2-byte version, a battery byte and a 2-byte customer id, all high byte first.
     */
    @Override
    public void onDataReceived(byte[] value) {
        if (value == null || value.length < 2) return;
        int code = value[0] & 0xFF;
        // Status byte 0 means accepted; any other value is a refusal.
        boolean success = value[1] == 0;
        ValueHolder<int[]> data = null;
        // Sport data needs 14 bytes: code, status, then bytes 2–5, 6–9 and 10–13 as steps,
        // distance and calories.
        if (success && code == SNCMD.SPORT_DATA && value.length >= 14) {
            data = new ValueHolder<>(code, new int[]{ByteUtils.bytesToIntAt(value, 4, 2, 5),
                    ByteUtils.bytesToIntAt(value, 4, 6, 9), ByteUtils.bytesToIntAt(value, 4, 10, 13)});
        } else if (success && code == SNCMD.DEVICE_INFO && value.length >= 7) {
            // Device info bytes 2–3 {0x01, 0x02} give version 258, byte 4 0x50 gives battery 80,
            // and bytes 5–6 {0x00, 0x07} give customer id 7.
            int version = BitUtils.toUnsignedShort(value[2], value[3]);
            int customerId = BitUtils.toUnsignedShort(value[5], value[6]);
            // Stored in DeviceConfig before the callback, so the app can read them from there
            // during onDataReceived.
            DeviceConfig.setDeviceVersion(version);
            DeviceConfig.setCustomerId(customerId);
            data = new ValueHolder<>(code, new int[]{version, value[4] & 0xFF, customerId});
        }
        // The command's listener hears first; frames too short for their data still resolve the
        // command, but no data is delivered.
        respond(code, success);
        if (data != null && deviceCallback != null) {
            deviceCallback.onDataReceived(data);
        }
    }
}
