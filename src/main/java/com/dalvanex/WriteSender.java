/*
 * Lets the write queue hand items to the link without depending on ConnectionManager directly.
 */
package com.dalvanex;

import com.dalvanex.blesdk.core.entity.BLEWriteOrRead;

/**
 * Writes one queued item to the watch. False when the link could not take it now.
 */
public interface WriteSender {
    boolean send(BLEWriteOrRead item);
}
