/*
 * Drives one GATT link at a time through three timed stages: the connection, service discovery,
 * and a descriptor write that enables notifications. Only that last write marks the link as
 * connected, saves the address and tells the listener. Link state lives in static fields plus
 * BleHelper's state. post moves every GATT callback onto SdkBootstrap.mainHandler and drops
 * callbacks from a link closed in the meantime. One shared timeoutTask guards the connecting
 * stages; once the link is up, send writes commands and notifications go to
 * listener.onDataReceived.
 */
package com.dalvanex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dalvanex.blesdk.core.ble.BleHelper;
import com.dalvanex.blesdk.core.entity.BLEWriteOrRead;

import java.util.UUID;

/**
 * The GATT link to the watch: connect, discover its service, enable notifications on its notify
 * characteristic, write commands and hand on what the watch notifies. Every step runs on the main
 * thread. Failures are reported with the codes the screens map: -101 no GATT for the address, -100
 * the GATT connection failed or timed out, -2 service discovery failed, -1 the watch's service is
 * missing, -3 its characteristics or notifications are missing.
 */
public class ConnectionManager {
    /**
     * send looks up whatever UUIDs the item carries; SNBLEManager fills them with SERVICE_UUID and
     * WRITE_UUID.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The notify characteristic's descriptor that receives ENABLE_NOTIFICATION_VALUE; writing it
     * is the last connect step.
     */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface LinkListener {
        void onConnected(String address, String name);

        void onDisconnected();

        void onConnectFailed(int errorCode);

        void onWriteFailed(byte[] data);

        void onDataReceived(byte[] value);
    }

    /**
     * Milliseconds. connectTimeout covers the GATT connection, discoverTimeout runs from
     * connection to the descriptor write, and SNBLEManager reads responseTimeout for each
     * command's answer.
     */
    public static long connectTimeout = 15000L;
    public static long discoverTimeout = 10000L;
    public static long responseTimeout = 10000L;
    /**
     * Set by SNBLEManager.initSDK; each report checks it for null, so events before that are
     * dropped.
     */
    public static LinkListener listener;

    /**
     * The open link, or null when none is open; close nulls it so that post drops late callbacks
     * from it.
     */
    private static BluetoothGatt gatt;
    private static String address;
    private static String name;

    /**
     * Fails with -100 only while still connecting. Each stage and close remove it before anything
     * else, so at most one timer is pending.
     */
    private static final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (BleHelper.getInstance().isConnecting()) {
                fail(-100);
            }
        }
    };

    private static final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    // The timer restarts here, so a watch that connects after 14 s of a 15 s
                    // connect limit still gets the whole discoverTimeout for discovery.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        SdkBootstrap.mainHandler.removeCallbacks(timeoutTask);
                        SdkBootstrap.mainHandler.postDelayed(timeoutTask, discoverTimeout);
                        if (!g.discoverServices()) {
                            fail(-2);
                        }
                    } else if (BleHelper.getInstance().isConnected()) {
                        close();
                        if (listener != null) listener.onDisconnected();
                    } else {
                        // A disconnect or error status while still connecting ends the attempt
                        // with -100.
                        fail(-100);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail(-2);
                        return;
                    }
                    BluetoothGattService service = g.getService(SERVICE_UUID);
                    if (service == null) {
                        fail(-1);
                        return;
                    }
                    BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
                    // All four checks must pass first: setCharacteristicNotification only enables
                    // local delivery, and the descriptor write then asks the watch to send.
                    if (service.getCharacteristic(WRITE_UUID) == null || notify == null
                            || notify.getDescriptor(CCC_UUID) == null || !g.setCharacteristicNotification(notify, true)) {
                        fail(-3);
                        return;
                    }
                    BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_UUID);
                    ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // writeDescriptor returns false when the write cannot start, for example while
                    // another GATT operation is in flight.
                    if (!g.writeDescriptor(ccc)) {
                        fail(-3);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail(-3);
                        return;
                    }
                    // Only here does the timer stop and the state become connected; send refuses
                    // writes until this point.
                    SdkBootstrap.mainHandler.removeCallbacks(timeoutTask);
                    BleHelper.getInstance().state = BleHelper.STATE_CONNECTED;
                    // Saves the address of the last watch that fully connected, under the key
                    // deviceMac.
                    SettingsStore.putString("deviceMac", address);
                    BleLog.log("connected to " + address);
                    if (listener != null) listener.onConnected(address, name);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic c, int status) {
            // Successful writes are not reported; a failure passes on the written bytes, whose
            // first byte SNBLEManager takes as the command code.
            if (status == BluetoothGatt.GATT_SUCCESS) return;
            // Copied now on the callback thread, so a later setValue by send or a later
            // notification cannot change what the listener gets.
            final byte[] data = c.getValue();
            post(g, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onWriteFailed(data);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Taken before posting, for the same reason as in onCharacteristicWrite.
            final byte[] value = c.getValue();
            post(g, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onDataReceived(value);
                }
            });
        }
    };

    /**
     * Runs the step on the main thread unless it belongs to a link that was closed since.
     */
    private static void post(final BluetoothGatt g, final Runnable step) {
        SdkBootstrap.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Compares identity: a step from a gatt that close has nulled or replaced is
                // dropped, e.g. a late disconnect from the previous watch after connect moved to a
                // new one.
                if (g == gatt) step.run();
            }
        });
    }

    /**
     * connect reads connectTimeout and a successful connection reads discoverTimeout when their
     * stages begin, so new values affect only stages that begin later.
     */
    public static void setTimeouts(long connect, long discover, long response) {
        connectTimeout = connect;
        discoverTimeout = discover;
        responseTimeout = response;
    }

    public static boolean isConnected() {
        return BleHelper.getInstance().isConnected();
    }

    /**
     * Starts a link attempt. An attempt to the same watch that is still in progress is left to
     * finish or to time out.
     */
    public static void connect(String mac, String deviceName) {
        // Only a call with the same address, while that attempt still has its gatt and is
        // connecting, is ignored; every other call first closes the current link, whatever its
        // state.
        if (gatt != null && mac != null && mac.equals(address) && BleHelper.getInstance().isConnecting()) {
            return;
        }
        close();
        address = mac;
        name = deviceName;
        BluetoothAdapter adapter = BleManager.getAdapter();
        // No adapter or an invalid address string gives no device, which ends in -101.
        BluetoothDevice device = adapter != null && BluetoothAdapter.checkBluetoothAddress(mac) ? adapter.getRemoteDevice(mac) : null;
        // autoConnect false makes a single direct attempt over LE; the callbacks arrive off the
        // main thread, which is why each one goes through post.
        gatt = device == null ? null : device.connectGatt(BleHelper.getInstance().context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            fail(-101);
            return;
        }
        // State and timer are set only once a gatt exists; fail(-101) has already left the state
        // disconnected.
        BleHelper.getInstance().state = BleHelper.STATE_CONNECTING;
        SdkBootstrap.mainHandler.postDelayed(timeoutTask, connectTimeout);
    }

    /**
     * Drops the link; a link that was up or coming up is reported as disconnected.
     */
    public static void disconnect() {
        // Read before close, because close resets the state to disconnected.
        boolean wasUp = !BleHelper.getInstance().isDisconnected();
        close();
        if (wasUp && listener != null) listener.onDisconnected();
    }

    public static void release(Context context) {
        disconnect();
    }

    /**
     * Writes one command to the watch's write characteristic. False while no link is up or the
     * link is busy, so BleWriteQueue retries it.
     */
    public static boolean send(BLEWriteOrRead item) {
        // The shared field is read once, so the checks and the write use the same link.
        BluetoothGatt g = gatt;
        if (g == null || !isConnected()) return false;
        BluetoothGattService service = g.getService(item.service);
        BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(item.characteristic);
        if (c == null) return false;
        c.setValue(item.data);
        // The default write type waits for the watch's acknowledgement; onCharacteristicWrite then
        // reports its status.
        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return g.writeCharacteristic(c);
    }

    /**
     * The link is closed before the listener hears of it, so the listener sees a disconnected
     * state and a connect made from inside onConnectFailed is not undone.
     */
    private static void fail(int errorCode) {
        BleLog.logError("connect failed: " + errorCode);
        close();
        if (listener != null) listener.onConnectFailed(errorCode);
    }

    /**
     * With no gatt open it only clears the timer and the state, so it can run any number of times;
     * disconnect asks the stack to drop the link and close then frees the client.
     */
    private static void close() {
        SdkBootstrap.mainHandler.removeCallbacks(timeoutTask);
        BleHelper.getInstance().state = BleHelper.STATE_DISCONNECTED;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }
}
