/*
 * Lets Nordic's DfuBaseService run the update, so tapping its progress notification brings back
 * DfuActivity.
 */
package com.kd.smartwatch.function.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic's DFU service, which writes the firmware to the watch; its notification opens DfuActivity.
 */
public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuActivity.class;
    }
}
