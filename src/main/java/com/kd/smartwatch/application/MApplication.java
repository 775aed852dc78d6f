/*
 * Process-wide Android Application that sets up shared services at start and keeps app-wide state.
 * onCreate configures the image loader, initializes LitePal and calls startBleService, but only in
 * the app process; it then calls initUserData in every process. Both startBleService and
 * initUserData return early while AppPreferences reports that the privacy prompt is still needed,
 * so the BLE SDK, KTimeService and analytics init wait for a later call. The KTimeService
 * reference arrives asynchronously through serviceConnection. Activities register through
 * addActivity and removeActivity so that finishAllActivities can close them together.
 */
package com.kd.smartwatch.application;

import app.prefs.AppPreferences;

import app.util.AppUtils;
import app.util.UmengUtils;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.kd.smartwatch.R;
import com.kd.smartwatch.service.KTimeService;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import app.storage.StorageUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

import org.litepal.LitePal;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class MApplication extends MultiDexApplication {
    /**
     * Registered activities in insertion order; addActivity keeps duplicates out, and
     * finishAllActivities finishes them without removing them.
     */
    private List<Activity> activities = new LinkedList<>();
    /**
     * Opaque status value for other code; it starts at 0 and is changed only through setStatus.
     */
    private int status = 0;
    /**
     * Null until onServiceConnected runs after the bindService call in startBleService, and null
     * again after a disconnect, so callers of getTimeService must handle null.
     */
    private KTimeService timeService = null;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires KTimeService to return its LocalBinder; any other IBinder would
            // throw ClassCastException here.
            KTimeService.LocalBinder binder = (KTimeService.LocalBinder) service;
            timeService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timeService = null;
        }
    };
    /**
     * Starts true and is read and written only through isRunning and setRunning.
     */
    private boolean running = true;

    private void createNotificationChannels() {
        // Notification channels exist only on API 26 (O) and above; on older releases nothing is
        // created here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // OTA升级服务通知
            DfuServiceInitiator.createDfuNotificationChannel(this);
            // 设备连接通知
            NotificationChannel connectedChannel = new NotificationChannel("connected_device_channel",
                    getString(R.string.connected_device_channel_name), NotificationManager.IMPORTANCE_LOW);
            connectedChannel.setDescription(getString(R.string.connected_device_channel_desc));
            connectedChannel.setShowBadge(false);
            connectedChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // 文件通知
            NotificationChannel fileChannel = new NotificationChannel("file_saved_channel",
                    getString(R.string.file_saved_channel_name), NotificationManager.IMPORTANCE_LOW);
            fileChannel.setDescription(getString(R.string.file_saved_channel_desc));
            fileChannel.setShowBadge(false);
            // Unlike the other two channels, file notifications use private lockscreen visibility,
            // which hides their content on a secure lockscreen.
            fileChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // 防丢失通知
            NotificationChannel proximityChannel = new NotificationChannel("proximity_warnings_channel",
                    getString(R.string.proximity_warnings_channel_name), NotificationManager.IMPORTANCE_LOW);
            proximityChannel.setDescription(getString(R.string.proximity_warnings_channel_desc));
            proximityChannel.setShowBadge(false);
            proximityChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Registering an id that already exists keeps the existing channel, so repeated
            // startBleService calls still leave one channel per id.
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(connectedChannel);
            notificationManager.createNotificationChannel(fileChannel);
            notificationManager.createNotificationChannel(proximityChannel);
        }
    }

    private void initUserData() {
        final AppPreferences prefs = AppPreferences.getInstance(this,
                "kdwatch_saveUser");
        // preInit and the log switch run on every call, even while the privacy prompt is pending;
        // full init waits until it is not.
        UmengUtils.preInit(this);
        UMConfigure.setLogEnabled(false);// 关闭调试
        if (prefs.isNeedPrivacy()) {// 如果需要弹窗授权
            return;
        }
        // In the main process, init runs on a new background thread so onCreate does not wait for
        // it; other processes run it synchronously.
        if (UMUtils.isMainProgress(this)) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    UmengUtils.init(getApplicationContext(), prefs);
                }
            });
            t.start();
        } else {
            UmengUtils.init(getApplicationContext(), prefs);
        }
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Calls finish on each registered activity but does not clear the list; entries leave it only
     * through removeActivity. Any exception is printed and ends the loop.
     */
    public void finishAllActivities() {
        try {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStatus() {
        return status;
    }

    public KTimeService getTimeService() {
        return timeService;
    }

    /**
     * Order matters: the SDK is initialized and the channels are created before the service is
     * started, so both exist by the time it runs.
     */
    public void startBleService() {
        AppPreferences prefs = AppPreferences.getInstance(this,
                "kdwatch_saveUser");
        if (prefs.isNeedPrivacy()) {  // 如果需要弹窗授权
            return;
        }
        SNBLEManager.getInstance().initSDK(this, "YOUR_SDK_KEY");
        createNotificationChannels();
        Intent intent = new Intent(getApplicationContext(), KTimeService.class);
        // On API 26+ the service is started as a foreground service, and it must then call
        // startForeground promptly or the system stops it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // Because the service was started first, it outlives this binding; the connection callback
        // later fills timeService.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public boolean isRunning() {
        return running;
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The heavy setup runs only when AppUtils.isAppProcess() is true; initUserData below runs
        // in every process.
        if (AppUtils.isAppProcess()) {
            File cacheDir = StorageUtils.getStorageDir(getApplicationContext(),
                    "Android/data/com.kd.smartwatch");
            // Worked sizes: 2 * 1024 * 1024 = 2,097,152 bytes of LRU memory cache, and 80 * 1024 *
            // 1024 = 83,886,080 bytes for diskCacheSize. Three loader threads take tasks in FIFO
            // order, and cached files are named by the hash code of their URI.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration
                    .Builder(this).memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .diskCache(new UnlimitedDiskCache(cacheDir)).tasksProcessingOrder(QueueProcessingType.FIFO)
                    .threadPoolSize(3).diskCacheSize(80 * 1024 * 1024).threadPriority(3).build();
            ImageLoader.getInstance().init(config);
            // LitePal is initialized before startBleService starts the service.
            LitePal.initialize(this);
            startBleService();
        }
        initUserData();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the BLE SDK that startBleService set up through initSDK.
        SNBLEManager.getInstance().releaseSDK();
    }
}
