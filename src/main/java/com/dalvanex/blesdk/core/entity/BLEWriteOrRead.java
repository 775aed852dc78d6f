/*
 * One queued write: the bytes, the service and characteristic to write to, and whether a reply is
 * expected.
 */
package com.dalvanex.blesdk.core.entity;

import java.util.UUID;

/**
 * One write waiting in BleWriteQueue, with the number of times it has been retried.
 */
public class BLEWriteOrRead {
    /**
     * The array is kept, not copied, so the caller must not change it after queuing.
     */
    public final byte[] data;
    public final UUID service;
    public final UUID characteristic;
    public final boolean needCallback;
    /**
     * Starts at 0 and is the only mutable field.
     */
    public int retryCount = 0;

    public BLEWriteOrRead(byte[] data, UUID service, UUID characteristic, boolean needCallback) {
        this.data = data;
        this.service = service;
        this.characteristic = characteristic;
        this.needCallback = needCallback;
    }
}
