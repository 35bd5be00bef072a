/*
 * Tests for the update check that MainActivity runs at start, and for the APK download in MainVm
 * that follows. Most tests use the default server data; withData instead serves a copy with one
 * piece of text replaced, which changes the latest version, the minimum version or the APK name.
 * The dialog tests find AppUpdateDialog once its view exists, press its agree button and wait for
 * the install activity or a toast. The last test calls MainVm directly and checks that a second
 * download request joins the running one and that cancelling allows a new one.
 */
package cn.zaltador.big

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import busapi.BusApiServer
import cn.zaltador.big.model.UIUpdate
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.dialog.AppDownloadDialog
import cn.zaltador.big.ui.dialog.AppUpdateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule
    val server = ServerRule()

    /**
     * These are the bytes the server serves at /big.apk, so a download is correct only if the
     * saved file matches them exactly.
     */
    private val apk = File("stubs/server/big.apk")

    /** Runs [body] against a stand-in serving the default data with [from] replaced by [to]. */
    private fun withData(from: String, to: String, body: (BusApiServer) -> Unit) {
        // The JSON text is edited as a string, so from must match the data file's spacing exactly,
        // as in "\"latest_code\": 9".
        val rule = ServerRule(File(BusApiServer.DEFAULT_FILE).readText().replace(from, to))
        // Running the rule by hand starts a second server after the class rule's server has
        // started, so the server property points at the edited data while body runs; the property
        // is cleared again afterwards.
        rule.apply(object : Statement() {
            override fun evaluate() = body(rule.server)
        }, Description.EMPTY).evaluate()
    }

    /** Robolectric reports external storage as removed, and MainVm then writes to "/temp.apk". */
    @Before
    fun mountStorage() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    /**
     * MainActivity is given an INTENT_URL extra, as its launcher would give it.
     */
    private fun mainController() =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("INTENT_URL", "https://big.transit.example/")).setup()

    private fun launchMain(): MainActivity = mainController().get()

    /**
     * The dialog is ready for clicks and text lookups only once its view has been created, not as
     * soon as it is in the fragment list.
     */
    private fun updateDialog(activity: MainActivity): View {
        idleUntil { activity.fragment<AppUpdateDialog>()?.view != null }
        return activity.fragment<AppUpdateDialog>()!!.requireView()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun checkAtStartShowsTheNewVersionWithItsNumberedLog() {
        val dialog = updateDialog(launchMain())

        // Exactly one check is made at start.
        assertEquals(1, server.server.requestCount("/checkupdate.php"))
        assertEquals("发现新版本", text(dialog, R.id.tvTitle))
        assertEquals("1.新增实时公交到站提醒\n2.优化线路查询页面加载速度\n3.修复部分机型定位不准确的问题", text(dialog, R.id.tvContent))
    }

    @Test
    fun appAtTheLatestVersionGetsNoDialog() = withData("\"latest_code\": 9", "\"latest_code\": 8") { stub ->
        val activity = launchMain()
        // The Job of viewModelScope, whose children are the coroutines still running in MainVm.
        val checks = activity.mVM.viewModelScope.coroutineContext[Job]!!

        // the check at start has had its answer ("no update" for versionCode 8) and is done
        idleUntil { stub.requestCount("/checkupdate.php") == 1 && checks.children.none() }
        // One more looper pass, so that any dialog already posted would be added before the null
        // check.
        idleUntil { true }
        assertNull(activity.fragment<AppUpdateDialog>())
    }

    @Test
    fun forcedUpdateIsTitledSo() = withData("\"min_code\": 8", "\"min_code\": 9") {
        assertEquals("强制更新", text(updateDialog(launchMain()), R.id.tvTitle))
    }

    @Test
    fun agreeDownloadsWithProgressAndInstallsTheServersApk() {
        val activity = launchMain()
        updateDialog(activity).findViewById<View>(R.id.btnAgree).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity() != null }
        val install = app.nextStartedActivity
        // Either install action is accepted.
        assertTrue(install.action, install.action in listOf(Intent.ACTION_VIEW, Intent.ACTION_INSTALL_PACKAGE))
        assertArrayEquals(apk.readBytes(), File(activity.mVM.apkPath).readBytes())
        // the download dialog was shown (its view exists) and followed the progress to the end
        assertEquals("100%", activity.mAppDownloadDialog!!.mBinding.tvProgress.text.toString())
    }

    @Test
    fun downloadEndingOnceTheAppIsInTheBackgroundClosesItsDialogAndInstalls() {
        val controller = mainController()
        updateDialog(controller.get()).findViewById<View>(R.id.btnAgree).performClick()
        // The activity is paused, has its state saved and is stopped before the download ends, so
        // the dialog has to close and the install has to start while the activity is in the
        // background.
        controller.pause().saveInstanceState(Bundle()).stop()

        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertArrayEquals(apk.readBytes(), File(controller.get().mVM.apkPath).readBytes())
        assertNull(controller.get().fragment<AppDownloadDialog>())
    }

    @Test
    fun failedDownloadEndsWithTheDialogsToast() = withData("\"apk\": \"big.apk\"", "\"apk\": \"missing.apk\"") {
        val activity = launchMain()
        updateDialog(activity).findViewById<View>(R.id.btnAgree).performClick()

        idleUntil { ShadowToast.shownToastCount() > 0 }
        // MainActivity shows the error's own message; the dialog, once up, adds its own toast
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        // The first toast is MainActivity's; any toast from the dialog comes after it.
        assertEquals("出错了,请重试", toasts.first().view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun downloadWhileRunningOnlyReannouncesAndCancelLetsANewOneStart() {
        // The view model is built without an activity, so only its own download logic is
        // exercised.
        val vm = MainVm(RuntimeEnvironment.getApplication())
        val states = mutableListOf<UIUpdate.State>()
        // A dispatched collector holds each emit until the looper runs, so a loopback download
        // can't finish inside downloadApk before its job is stored.
        vm.viewModelScope.launch(Dispatchers.Main) { vm.downloadApkFlow.collect { states += it.state } }
        // One looper pass, so that the collector is subscribed before the first downloadApk call
        // emits anything.
        idleUntil { true }
        val url = server.server.url() + "/big.apk"

        vm.downloadApk(url)
        val first = vm.getDownloadJob()!!
        // While a download runs, a second call keeps the same job, emits START again and sends no
        // new request.
        vm.downloadApk(url)
        assertSame(first, vm.getDownloadJob())
        idleUntil { vm.getDownloadJob() == null }
        // Two STARTs come from the two calls, yet the server counts one request for /big.apk.
        assertEquals(2, states.count { it == UIUpdate.State.START })
        assertEquals(UIUpdate.State.SUCCESS, states.last())
        assertEquals(1, server.server.requestCount("/big.apk"))

        vm.downloadApk(url)
        val second = vm.getDownloadJob()!!
        // After a cancel, the next downloadApk starts a new job rather than joining the cancelled
        // one.
        vm.cancelDownload()
        assertTrue(second.isCancelled)
        vm.downloadApk(url)
        assertNotSame(second, vm.getDownloadJob())
        // Cancelled so that no download keeps running past the test.
        vm.cancelDownload()
    }
}
