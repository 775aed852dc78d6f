/*
 * Stand-in for LitePal's callback (org.litepal.guolindev:core is not served here).
 */
package org.litepal.crud.callback;

/**
 * Takes a raw List here, where LitePal's callback is generic in the model type.
 */
public interface FindMultiCallback {
    void onFinish(java.util.List list);
}
