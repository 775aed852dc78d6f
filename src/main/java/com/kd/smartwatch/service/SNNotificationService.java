/*
 * Forwards notifications posted by other apps to a connected watch over BLE. onCreate builds the
 * DeviceSettings that onNotificationPosted reads for the user's on/off choice. A notification
 * passes when it comes from another package, forwarding is enabled, it has both a title and text,
 * it is clearable, and a device is connected. It is then sent as a title/content pair through
 * SNCMD.setAppMessage.
 */
package com.kd.smartwatch.service;

import app.prefs.DeviceSettings;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.cmd.SNCMD;
import com.dalvanex.blesdk.interfaces.OnDeviceCommStatusListener;

public class SNNotificationService extends NotificationListenerService {
    private DeviceSettings deviceSettings = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // deviceSettings stays null until onCreate runs, and onNotificationPosted checks for null,
        // so nothing is forwarded before then.
        deviceSettings = new DeviceSettings(getApplicationContext());
    }

    @Override
    public void onListenerConnected() {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        //获取通知标题
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        //获取通知内容
        CharSequence content = extras.getCharSequence(Notification.EXTRA_TEXT);
        // Notifications from this app's own package are skipped; a null package name passes the
        // check.
        if (sbn.getPackageName() == null||!"com.kd.smartwatch".equalsIgnoreCase(sbn.getPackageName()))
        {
            if (deviceSettings!=null&&deviceSettings.isPhoneMsgNotify())
            {
                // Ongoing, non-clearable notifications and ones missing a title or text are
                // dropped.
                if (title!=null && content != null&&sbn.isClearable()) {
                    if(SNBLEManager.getInstance().isConnected())
                    {
                        // Appending "" turns each CharSequence into a String for the command.
                        SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setAppMessage(title + "", content + ""), new OnDeviceCommStatusListener() {
                            @Override
                            public void onResponse(boolean isSuccess) {
                                // The listener removes itself on its first response, whether or
                                // not the send succeeded.
                                SNBLEManager.getInstance().removeListener(this);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
