/*
 * Robolectric tests of the app info page inside MainActivity. Each test launches MainActivity and
 * calls webSendData("2") on the JavaScript interface registered as "android" to bring up
 * AppInfoFragment. It then drives the page's rows and the back dispatcher, waiting with idleUntil
 * for posted work. openedUrl reads the INTENT_URL extra of the WebActivity a row starts. The
 * rule's server gives request counts and can be stopped.
 */
package cn.zaltador.big

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.WebActivity
import cn.zaltador.big.ui.fragment.AppInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Kept as a field so a test can move the same activity through pause, save and stop after
     * mainWithInfoPage returns.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun mainWithInfoPage(): Pair<MainActivity, AppInfoFragment> {
        val intent = Intent().putExtra("INTENT_URL", "https://big.transit.example/")
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        // Robolectric runs no page script, so the test calls the bridge method itself, as the page
        // would.
        val bridge = shadowOf(activity.mBinding.webView).getJavascriptInterface("android") as MainActivity.BackToApp
        bridge.webSendData("2")
        // Waits for the fragment to be visible before it is returned and used.
        idleUntil { activity.fragment<AppInfoFragment>()?.isVisible == true }
        return activity to activity.fragment<AppInfoFragment>()!!
    }

    /** Clicks a row of the info page and waits for the WebActivity it opens; returns its URL. */
    private fun openedUrl(activity: MainActivity, row: View): String? {
        row.performClick()
        // peek leaves the intent queued for the next line to consume, so a second openedUrl call
        // sees only the next start.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        return next.getStringExtra("INTENT_URL")
    }

    @Test
    fun bridgeShowsThePageBackHidesItAndBackAgainFinishes() {
        val (activity, page) = mainWithInfoPage()
        val back = activity.onBackPressedDispatcher

        // The first press hides the page instead of closing the activity; only a press while the
        // page is hidden finishes it.
        back.onBackPressed()
        idleUntil { page.isHidden }
        assertFalse(activity.isFinishing)

        (shadowOf(activity.mBinding.webView).getJavascriptInterface("android") as MainActivity.BackToApp).webSendData("2")
        idleUntil { !page.isHidden }
        back.onBackPressed()
        idleUntil { page.isHidden }
        back.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyRowFetchesTheAgreementOnceAndOpensTheServersUrl() {
        val (activity, page) = mainWithInfoPage()
        val url = "https://m.busapp.example/privacy/privacyagreement.html?app=big&type=privacy"

        assertEquals(url, openedUrl(activity, page.mBinding.vgPrivacy))
        // A second click must open the same URL, and the request count of 1 shows it did so
        // without calling the endpoint again.
        assertEquals(url, openedUrl(activity, page.mBinding.vgPrivacy))
        assertEquals(1, server.server.requestCount("/mobile_api_privacy.php"))
    }

    @Test
    fun anAgreementArrivingOnceTheAppIsInTheBackgroundClosesTheLoadingAndOpensThePage() {
        val (activity, page) = mainWithInfoPage()
        page.mBinding.vgPrivacy.performClick()
        // Saving state and stopping before the answer arrives means the dialog tagged loading must
        // be removed, and WebActivity started, while the activity is in the background.
        controller.pause().saveInstanceState(Bundle()).stop()

        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("loading"))
    }

    @Test
    fun permissionRowWithTheServerDownOpensTheFallbackPage() {
        val (activity, page) = mainWithInfoPage()
        // The expected fallback is compared character for character, including the space before
        // &version= and the empty version.
        server.server.stop()

        assertEquals(
            "https://m.busapp.example/privacy/permissioninformation.html?type=str&appname=安卓公交大字版 &version=",
            openedUrl(activity, page.mBinding.vgPermission)
        )
    }

    @Test
    fun recommendRowCopiesTheTextAndSaysSo() {
        val (activity, page) = mainWithInfoPage()

        page.mBinding.vgRecommend.performClick()
        // Waiting for the toast first ensures the clipboard is read only after the click's work
        // has run.
        idleUntil { ShadowToast.getLatestToast() != null }

        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(
            "推荐一个无广告、大字清晰的公交查询软件给你。点击下载：https://m.busapp.example/app_busbig",
            clip.getItemAt(0).text.toString()
        )
        // utilcode's ToastUtils puts the text in a view of its own, not in Toast.setText
        assertEquals("下载链接已复制", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun personalInfoRowOpensTheBundledPage() {
        val (activity, page) = mainWithInfoPage()

        // This row needs no network, since its URL points into the app's assets.
        assertEquals("file:///android_asset/personalInformation.html", openedUrl(activity, page.mBinding.vgPersonalInfo))
    }
}
