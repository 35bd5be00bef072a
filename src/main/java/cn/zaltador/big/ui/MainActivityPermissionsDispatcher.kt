/*
 * Gates MainActivity.getLocation behind the fine location permission using PermissionsDispatcher
 * helpers. getLocationWithPermissionCheck calls getLocation at once when the permission is
 * granted, and otherwise shows a rationale or asks the system. The activity must pass its
 * permission result to onRequestPermissionsResult, which calls getLocation on a grant or one of
 * two denial callbacks.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package cn.zaltador.big.ui

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Request code that matches a system permission result back to this flow.
 */
internal const val REQUEST_GETLOCATION = 0

internal val PERMISSION_GETLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)


fun MainActivity.getLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_GETLOCATION)) {
        getLocation()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *PERMISSION_GETLOCATION
            )
        ) {
            showRationale(MainActivityGetLocationPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_GETLOCATION, REQUEST_GETLOCATION)
        }
    }
}

/**
 * Results carrying any other request code are ignored.
 */
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getLocation()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so neverAskAgain runs; otherwise the denial is an ordinary one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *PERMISSION_GETLOCATION
                    )
                ) {
                    neverAskAgain()
                } else {
                    locationDPermissionDenied()
                }
            }
        }
    }
}
