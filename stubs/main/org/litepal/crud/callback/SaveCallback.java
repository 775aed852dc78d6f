/*
 * Stand-in for LitePal's callback (org.litepal.guolindev:core is not served here).
 */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
