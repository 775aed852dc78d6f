/*
 * Stand-in for XXPermissions' callback (com.github.getActivity:XXPermissions is not served here):
 * written from how this app calls it.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
