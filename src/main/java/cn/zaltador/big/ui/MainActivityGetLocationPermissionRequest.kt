/*
 * Given to MainActivity.showRationale, so the user's choice after seeing the rationale either asks
 * the system for fine location permission or reports a denial. The activity is held weakly, so
 * both calls do nothing once it has been collected.
 */
package cn.zaltador.big.ui

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class MainActivityGetLocationPermissionRequest(target: MainActivity) :
    PermissionRequest {

    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_GETLOCATION,
            REQUEST_GETLOCATION
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.locationDPermissionDenied()
    }
}
