/*
 * Tests that WebActivity loads the URL from its INTENT_URL extra into its WebView and exposes a
 * JavaScript bridge named "android". The bridge's getLocationStatus reports whether the
 * "getLocation" preference is set; ServerRule clears the preferences first, so the flag starts
 * unset. The back button finishes the activity.
 */
package cn.zaltador.big

import android.content.Intent
import android.view.View
import android.webkit.WebView
import cn.zaltador.big.ui.WebActivity
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun loadsItsUrlAnswersTheLocationFlagAndBackCloses() {
        val url = "https://m.transit.example/privacy/useragreement.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("INTENT_URL", url)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        assertEquals(url, web.lastLoadedUrl)

        // Only the bridge object registered on the WebView is tested, not a page that calls it.
        val bridge = web.getJavascriptInterface("android") as WebActivity.BackToApp
        assertEquals("末收集", bridge.getLocationStatus())
        // The flag is read on each call, so setting it changes the next answer without reloading
        // the page.
        SPUtils.getInstance().put("getLocation", true)
        assertEquals("已收集", bridge.getLocationStatus())

        activity.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
