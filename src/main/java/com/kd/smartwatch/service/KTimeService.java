/*
 * Keeps a foreground service alive for the watch link and turns SNBLEManager callbacks into
 * EventBus events. onCreate goes foreground and registers this service as the manager's device
 * callback; onDestroy clears it. Bound clients get the instance through LocalBinder and call
 * connect or stop. Each reply carries a command code, and only sport data and device info are
 * forwarded.
 */
package com.kd.smartwatch.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalvanex.ValueHolder;
import com.dalvanex.blesdk.core.entity.BleDevice;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.cmd.SNCMD;
import com.kd.smartwatch.R;

import org.greenrobot.eventbus.EventBus;

import event.ConnectStateEvent;
import event.DeviceInfoEvent;
import event.SportEvent;

/**
 * Foreground service that holds the link to the watch. It opens the link through SNBLEManager and
 * posts what the link reports on EventBus: ConnectStateEvent 2002, 2003 and 2004, SportEvent 1003
 * (sticky) and DeviceInfoEvent 1004.
 */
public class KTimeService extends Service implements SNBLEManager.DeviceCallback {
    private final IBinder binder = new LocalBinder();

    /**
     * A same-process binder: a bound caller gets this service object directly and calls its
     * methods.
     */
    public class LocalBinder extends Binder {
        public KTimeService getService() {
            return KTimeService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8 and later the channel "connected_device_channel" must already exist for
        // this notification to show.
        Notification notification = new NotificationCompat.Builder(this, "connected_device_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.connected_device_channel_desc))
                .setOngoing(true)
                .build();
        // Uses notification id 1; running in the foreground makes Android less likely to kill the
        // process while the link is open.
        startForeground(1, notification);
        SNBLEManager.getInstance().setDeviceCallback(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks Android to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void connect(String mac, String name) {
        SNBLEManager.getInstance().connect(mac, name);
    }

    public void connect(BleDevice device, String mac, String name) {
        connect(mac, name);
    }

    /**
     * Closes a link attempt that is neither up nor coming up; a connected or connecting watch is
     * kept.
     */
    public void stop() {
        SNBLEManager manager = SNBLEManager.getInstance();
        if (!manager.isConnected() && !manager.isConnecting()) {
            manager.disconnect();
        }
    }

    @Override
    public void onConnected(String address, String name) {
        // Connect and disconnect events carry error code 0; only 2004 carries the manager's error
        // code.
        EventBus.getDefault().post(new ConnectStateEvent(2002, 0, address, name));
    }

    @Override
    public void onDisconnected() {
        EventBus.getDefault().post(new ConnectStateEvent(2003, 0, null, null));
    }

    @Override
    public void onConnectFailed(int errorCode) {
        EventBus.getDefault().post(new ConnectStateEvent(2004, errorCode, null, null));
    }

    @Override
    public void onDataReceived(ValueHolder<int[]> data) {
        // getValue is the command code and getPayload holds its numbers; codes other than sport
        // data and device info are dropped.
        int[] v = data.getPayload();
        if (data.getValue() == SNCMD.SPORT_DATA) {
            // Posted sticky, so a subscriber that registers later still gets the last reading; the
            // payload needs at least three entries.
            EventBus.getDefault().postSticky(new SportEvent(1003, v[0], v[1], v[2]));
        } else if (data.getValue() == SNCMD.DEVICE_INFO) {
            EventBus.getDefault().post(new DeviceInfoEvent(1004, v));
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before destruction so the manager no longer calls into this service.
        SNBLEManager.getInstance().setDeviceCallback(null);
        super.onDestroy();
    }
}
