/*
 * An Android started service with no work of its own. startService and stopService start or stop
 * whichever service class is passed, using the given context.
 */
package com.dalvanex.blesdk.encapsulation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's started service: while it runs, Android keeps the process, and with it the link to
 * the watch, alive. BleSdk starts it on init and stops it on shutdown.
 */
public class SNBLEService extends Service {

    public static void startService(Context context, Class<?> cls) {
        context.startService(new Intent(context, cls));
    }

    public static void stopService(Context context, Class<?> cls) {
        context.stopService(new Intent(context, cls));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after killing it, so it keeps running.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only while started.
        return null;
    }
}
