/*
 * Robolectric tests of the location permission flow that MainActivity runs when its page asks
 * through the bridge. askAndAnswer sends "1" to the JavaScript interface, agrees in
 * PermissionDialog, and checks that exactly ACCESS_FINE_LOCATION was requested. It then feeds the
 * given result to onRequestPermissionsResult and drains the main looper. The tests read the
 * JavaScript evaluated in the WebView, the getLocation flag in SPUtils, the private location
 * client and the settings alert.
 */
package cn.zaltador.big

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.dialog.AppAlertDialog
import cn.zaltador.big.ui.dialog.PermissionDialog
import com.baidu.location.LocationClient
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @get:Rule
    val server = ServerRule()

    /** Opens the main page, lets its bridge ask for location, agrees, and answers the request. */
    private fun askAndAnswer(result: Int): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("INTENT_URL", "https://big.transit.example/")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        (shadowOf(activity.mBinding.webView).getJavascriptInterface("android") as MainActivity.BackToApp).webSendData("1")
        idleUntil { activity.fragment<PermissionDialog>()?.view != null }
        activity.fragment<PermissionDialog>()!!.requireView().findViewById<View>(R.id.btnAgree).performClick()
        // A permission request happens only after the agree click has been handled, so the test
        // waits for one to be recorded.
        idleUntil { shadowOf(activity).lastRequestedPermission != null }

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Robolectric grants nothing on request, so a grant is applied to the application first,
        // and any permission check the activity makes agrees with the result passed in.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        // Runs work that the result handler posted to the main thread before the test reads the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun grantTellsThePageStoresTheFlagAndStartsLocation() {
        val activity = askAndAnswer(PackageManager.PERMISSION_GRANTED)

        assertEquals("javascript:authLocation(true)", shadowOf(activity.mBinding.webView).lastEvaluatedJavascript)
        assertTrue(SPUtils.getInstance().getBoolean("getLocation", false))
        // mLocationClient is private, so reflection reads it; the test expects a started client
        // tied to the activity's own WebView.
        val client = MainActivity::class.java.getDeclaredField("mLocationClient").apply { isAccessible = true }.get(activity) as LocationClient
        assertTrue(client.isStarted)
        assertSame(activity.mBinding.webView, client.assistedWebView)
    }

    @Test
    fun permanentDenialTellsThePageAndOffersTheSettings() {
        val activity = askAndAnswer(PackageManager.PERMISSION_DENIED)

        assertEquals("javascript:authLocation(false)", shadowOf(activity.mBinding.webView).lastEvaluatedJavascript)
        // With a false default, an absent key also counts as not stored.
        assertFalse(SPUtils.getInstance().getBoolean("getLocation", false))
        val alert = activity.fragment<AppAlertDialog>()!!.requireView()
        // The right button must carry the settings label before it is clicked, and clicking it
        // must open the app details screen.
        alert.findViewById<TextView>(R.id.btnRight).apply { assertEquals("去设置", text) }.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
