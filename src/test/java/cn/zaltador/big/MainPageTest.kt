/*
 * Robolectric tests of what MainActivity does with its WebView on launch. launch puts the page URL
 * in INTENT_URL and runs the activity through setup. The tests read the shadow WebView's loaded
 * URL, bridge, evaluated JavaScript and clients. One test removes the active network to check that
 * an alert appears and no URL is loaded.
 */
package cn.zaltador.big

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.webkit.JsResult
import android.widget.TextView
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.dialog.AppAlertDialog
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    @get:Rule
    val server = ServerRule()

    private val url = "https://big.transit.example/"

    private fun launch(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("INTENT_URL", url)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsTheIntentsUrlWithTheBridgeAndInitialisesAnalytics() {
        // Reset so that isInitialized below can only have been set by this launch.
        UMConfigure.reset()
        val web = shadowOf(launch().mBinding.webView)

        assertEquals(url, web.lastLoadedUrl)
        assertTrue(web.getJavascriptInterface("android") is MainActivity.BackToApp)
        assertTrue(UMConfigure.isInitialized())
    }

    @Test
    fun thePageIsInitialisedOnlyOnceItHasLoaded() {
        val webView = launch().mBinding.webView

        // Nothing is evaluated until onPageFinished, which Robolectric never calls by itself, so
        // the test calls it on the activity's own client.
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals("javascript:initialize()", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun pageAlertsAndConfirmsAreAnsweredSoItsScriptGoesOn() {
        val webView = launch().mBinding.webView
        val answers = mutableListOf<Boolean>()
        val confirm = JsResult { answers += it.result }
        val chrome = shadowOf(webView).webChromeClient

        assertTrue(chrome.onJsAlert(webView, url, "提示", JsResult { answers += it.result }))
        assertTrue(chrome.onJsConfirm(webView, url, "确定吗", confirm))
        // The single true comes from the confirmed alert; the confirm dialog's outcome is checked
        // through the shadow below instead.
        assertEquals(listOf(true), answers)
        // Robolectric's JsResult keeps a cancel to itself
        assertTrue(shadowOf(confirm).wasCancelled())
    }

    @Test
    fun offlineShowsTheExitOrRefreshAlertInsteadOfThePage() {
        // With a null active network, the activity sees no connection from its first lifecycle
        // call.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = launch()
        idleUntil { activity.fragment<AppAlertDialog>()?.view != null }

        val view = activity.fragment<AppAlertDialog>()!!.requireView()
        assertEquals("退出应用", view.findViewById<TextView>(R.id.btnLeft).text)
        assertEquals("刷新", view.findViewById<TextView>(R.id.btnRight).text)
        // Null shows that the page was never loaded while offline.
        assertNull(shadowOf(activity.mBinding.webView).lastLoadedUrl)
    }
}
