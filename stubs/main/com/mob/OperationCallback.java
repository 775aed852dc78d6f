/*
 * Stand-in for MobSDK's callback (the MobSDK share service is not served here).
 */
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable throwable);
}
