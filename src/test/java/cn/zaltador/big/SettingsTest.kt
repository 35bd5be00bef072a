/*
 * Robolectric tests that drive the settings page inside MainActivity's container against the
 * loopback server that ServerRule starts for each test. The first test taps the version row twice.
 * The first tap fetches the version info, and the second opens the update dialog, whose button
 * downloads the APK with progress reported through the page's view model and ends in an install
 * intent. It then opens the web row's WebFragment and unwinds with back presses until the activity
 * finishes. The second test checks that the privacy row fetches under a loading dialog and opens
 * its page on the next tap. Each step waits on a visible condition through idleUntil, not on a
 * fixed delay.
 */
package cn.zaltador.big

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.SettingFragment
import cn.zaltador.big.ui.WebFragment
import cn.zaltador.big.ui.common.LoadingDialog
import cn.zaltador.big.ui.common.UpdateDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Before each test the rule starts the server, points RetrofitManager at it, and clears the
     * utilcode preferences and App.downloadList.
     */
    @get:Rule
    val server = ServerRule()

    /** The settings page, hosted in MainActivity's container as the older version did. */
    private fun settingsInMain(): Pair<MainActivity, SettingFragment> {
        // setup() takes the activity through create, start and resume, so R.id.vgContainer exists
        // before the fragment is added.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = SettingFragment()
        // commitNow rather than commit, so the fragment's view exists at once for the requireView
        // calls that follow.
        activity.supportFragmentManager.beginTransaction().add(R.id.vgContainer, settings).commitNow()
        return activity to settings
    }

    @Test
    fun versionRowDownloadsAndInstalls_webRowOpensPage_backUnwinds() {
        val (activity, settings) = settingsInMain()
        val row = settings.requireView().findViewById<View>(R.id.vgVersion)
        val label = settings.requireView().findViewById<TextView>(R.id.tvVersion)

        // The first tap fetches the version info: the stand-in's latest code 9 is above the page's 8.
        row.performClick()
        // The label only changes once the version answer has been handled on the main looper,
        // which idleUntil keeps running.
        idleUntil { label.text == "升级到最新版本" }
        val progress = mutableListOf<Int>()
        val shown = mutableListOf<String>() // the row's text, set by the page's own observer first
        // This observer is added after the page's own, so on each progress value the label already
        // shows it; that is why shown must equal progress written as "N%".
        settings.vm.ldDownloadProgress.observeForever { progress += it.progress; shown += label.text.toString() }

        Thread.sleep(1100) // clicksThrottleFirst drops a second tap within 1 s
        row.performClick()
        // The dialog is a child of the settings fragment, not of the activity, so it is looked up
        // in childFragmentManager.
        idleUntil { settings.childFragmentManager.fragments.any { it is UpdateDialog } }
        val dialog = settings.childFragmentManager.fragments.filterIsInstance<UpdateDialog>().single().requireDialog()
        val update = dialog.findViewById<TextView>(R.id.btn1)
        assertEquals("更新应用", update.text)
        update.performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity() != null }
        // More than two updates, never decreasing, and ending at 100; for example 0, 37, 100
        // passes, while 0, 100 fails as too few.
        assertTrue(progress.size > 2 && progress == progress.sorted() && progress.last() == 100)
        assertEquals(progress.map { "$it%" }, shown)
        val install = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded file is found by taking the last path segment of the install intent's
        // data under the app's external files directory.
        val apk = File(activity.getExternalFilesDir(null), install.data!!.lastPathSegment!!)
        assertArrayEquals(File("stubs/server/big.apk").readBytes(), apk.readBytes())

        settings.requireView().findViewById<View>(R.id.vgDownloadBusApk).performClick()
        idleUntil { activity.fragment<WebFragment>()?.view != null }
        val web = activity.fragment<WebFragment>()!!
        assertEquals("https://m.busapp.example/app_bus", web.requireArguments().getString("link"))
        assertEquals("https://m.busapp.example/app_bus",
            shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        web.requireView().findViewById<View>(R.id.ivBack).performClick()
        idleUntil { activity.fragment<WebFragment>() == null }
        // After the WebFragment's back button, the same SettingFragment instance is again the
        // fragment in the container.
        assertSame(settings, activity.supportFragmentManager.findFragmentById(R.id.vgContainer))
        // The first back press only pops SettingFragment; the activity stays open, and only the
        // second back press finishes it.
        activity.back()
        idleUntil { activity.fragment<SettingFragment>() == null }
        assertFalse(activity.isFinishing)
        activity.back()
        assertTrue(activity.isFinishing)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.vgContainer))
    }

    @Test
    fun privacyRowFetchesTheAgreementUnderLoadingThenOpensItsPage() {
        val (activity, settings) = settingsInMain()
        val row = settings.requireView().findViewById<View>(R.id.vgPrivacy)

        row.performClick()
        // Runs the transaction that the click queued, so the loading dialog is in the fragment
        // list before the looper has run.
        settings.childFragmentManager.executePendingTransactions()
        assertTrue(settings.childFragmentManager.fragments.any { it is LoadingDialog })
        idleUntil { settings.childFragmentManager.fragments.none { it is LoadingDialog } }
        // The first tap only fetches the agreement; no page is started yet.
        assertNull(shadowOf(activity).nextStartedActivity)

        Thread.sleep(1100)
        row.performClick()
        assertEquals("https://m.busapp.example/privacy/privacyagreement.html?app=big&type=privacy",
            shadowOf(activity).nextStartedActivity.getStringExtra("INTENT_URL"))
        // Two taps but one request: the second tap does not fetch the agreement again.
        assertEquals(1, server.server.requestCount("/mobile_api_privacy.php"))
    }
}
