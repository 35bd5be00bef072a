// A stand-in for the XXPermissions OnPermissionCallback, because that library is not served by
// any registry here. onGranted gets the granted permissions, onDenied the denied ones.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
