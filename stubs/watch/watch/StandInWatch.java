/*
 * Stand-in for the watch itself (a device): on the test class path, it plays the watch over
 * Robolectric's Bluetooth shadows. It advertises under a name and address, accepts the GATT
 * connection with the watch's service, and answers each command the way the SDK's codec expects
 * (code, status 0 or 1 when it refuses, then the data asked for). It keeps every command it got.
 */
package watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalvanex.ConnectionManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the watch over Robolectric's Bluetooth shadows: advertise injects a scan result, and a
 * GATT connection to its device runs accept, which offers the service and wraps the app's
 * callback. Every characteristic write is logged in commands and answered by answer as a
 * notification. withoutService and connectDelayMillis are read when the connection is made, while
 * refuse and the reading fields are read only when a command arrives.
 */
public class StandInWatch {
    public final String name;
    public final String address;
    /** Answer every command with status 1. */
    public boolean refuse = false;
    /** Offer only a battery service, not the watch's own. */
    public boolean withoutService = false;
    /** Milliseconds it takes to answer a connection; below 0 it never answers. */
    public long connectDelayMillis = 0;
    public final List<byte[]> commands = new ArrayList<>();
    public int steps = 8642;
    public int distance = 6150;
    public int calories = 321;
    public int version = 122;
    public int battery = 87;
    public int customerId = 7;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public StandInWatch(String name, String address) {
        this.name = name;
        this.address = address;
        Context context = RuntimeEnvironment.getApplication();
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Advertises: a scan started later finds it at once, a running scan a moment later. */
    public void advertise(int rssi) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[5 + n.length];
        adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06;
        adv[3] = (byte) (n.length + 1); adv[4] = 0x09;
        System.arraycopy(n, 0, adv, 5, n.length);
        final ScanResult result = new ScanResult(device, 1, 1, 0, 255, 127, rssi, 0, ScanRecord.parseFromBytes(adv), System.nanoTime());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        for (final ScanCallback cb : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            main.post(() -> cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
        }
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        BluetoothGattService service = new BluetoothGattService(ConnectionManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(ConnectionManager.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(ConnectionManager.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(ConnectionManager.CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(g).addDiscoverableService(withoutService ? new BluetoothGattService(
                java.util.UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY) : service);
        shadowOf(g).allowCharacteristicNotification(notify);
        app = shadowOf(g).getGattCallback();
        // Every wrapped event is re-posted to the main looper, so the app's callback runs on the
        // main thread, whereas Android delivers GATT callbacks on a binder thread.
        shadowOf(g).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                main.post(() -> app.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> app.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] cmd = c.getValue().clone();
                main.post(() -> {
                    app.onCharacteristicWrite(g, c, status);
                    answer(cmd);
                });
            }
        });
        if (connectDelayMillis >= 0) main.postDelayed(() -> shadowOf(g).notifyConnection(address), connectDelayMillis);
    }

    private void answer(byte[] cmd) {
        commands.add(cmd);
        if (cmd.length == 0) return;
        int status = refuse ? 1 : 0;
        byte[] v;
        if (cmd[0] == 0x03 && !refuse) {
            v = new byte[]{cmd[0], 0, (byte) (steps >> 24), (byte) (steps >> 16), (byte) (steps >> 8), (byte) steps,
                    (byte) (distance >> 24), (byte) (distance >> 16), (byte) (distance >> 8), (byte) distance,
                    (byte) (calories >> 24), (byte) (calories >> 16), (byte) (calories >> 8), (byte) calories};
        } else if (cmd[0] == 0x04 && !refuse) {
            v = new byte[]{cmd[0], 0, (byte) (version >> 8), (byte) version, (byte) battery, (byte) (customerId >> 8), (byte) customerId};
        } else {
            v = new byte[]{cmd[0], (byte) status};
        }
        notify.setValue(v);
        app.onCharacteristicChanged(gatt, notify, v);
    }

    /** The watch goes out of range. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(address);
    }

    /** The last command with this code, or null. */
    public byte[] last(int code) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (commands.get(i).length > 0 && commands.get(i)[0] == code) return commands.get(i);
        }
        return null;
    }
}
