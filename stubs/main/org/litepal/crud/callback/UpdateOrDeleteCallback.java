/*
 * Stand-in for LitePal's callback (org.litepal.guolindev:core is not served here).
 */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
