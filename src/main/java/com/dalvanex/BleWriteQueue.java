/*
 * Serializes BLE write or read requests through one background thread that hands them to a
 * WriteSender. enqueue wraps the data in a BLEWriteOrRead and appends it; the thread takes items
 * in order, pausing sendInterval ms before each take, and pushes a failed item back to the front
 * so later items wait until it goes through. The constructor creates and starts the thread;
 * enqueue starts another only if sendThread is null.
 */
package com.dalvanex;

import com.dalvanex.blesdk.core.ble.BleHelper;
import com.dalvanex.blesdk.core.entity.BLEWriteOrRead;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

public class BleWriteQueue {

    public final LinkedBlockingDeque<BLEWriteOrRead> queue = new LinkedBlockingDeque<>();
    // 每包发送间隔
    public static int sendInterval = 2;
    public WriteSender sender;

    public Thread sendThread;

    /**
     * Runs until interrupted. While sender is null it polls once a second. Otherwise it waits
     * sendInterval ms before each take(), which blocks while the queue is empty.
     */
    public final Thread createSendThread(){
        return new Thread(){
            @Override
            public void run() {
                while (true){
                    try {
                        if(sender == null){
                            Thread.sleep(1000);
                            continue;
                        }
                        Thread.sleep(sendInterval);

                        BLEWriteOrRead item = queue.take();
                        // An item whose count has reached 100000 is taken, logged and dropped
                        // instead of being re-queued.
                        if(item.retryCount < 100000){
                            if(sender.send(item)){
                                // A successful send resets the counter, though the item is not put
                                // back.
                                item.retryCount = 0;
                            }else{
                                //将命令重新放到队列首
                                // 确保所有命令都能发送
                                Thread.sleep(50);
                                item.retryCount = item.retryCount + 1;
                                queue.putFirst(item);
                                BleLog.log("send status = retry");
                                // On disconnect the retried item and everything behind it are
                                // discarded.
                                if(BleHelper.getInstance().isDisconnected()){
                                    queue.clear();
                                }
                            }
                        }else{
                            BleLog.logError("send status =false");
                        }

                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public void enqueue(byte[] data, UUID service, UUID characteristic, boolean needCallback) {
        if(sendThread == null){
            this.sendThread = createSendThread();
            sendThread.start();
        }
        BLEWriteOrRead bleWrite = new BLEWriteOrRead(data, service, characteristic, needCallback);
        queue.offer(bleWrite);
    }


    public BleWriteQueue(WriteSender sender) {
        this.sender = sender;
        this.sendThread = createSendThread();
        sendThread.setPriority(Thread.MAX_PRIORITY);
        sendThread.start();
    }
}
