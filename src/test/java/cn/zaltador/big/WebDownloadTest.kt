/*
 * Tests that a download started from a WebView's download listener goes through DownloadManager
 * and is installed once it completes, on the MainActivity page and in WebActivity. Robolectric's
 * DownloadManager only records requests, so downloadAndComplete plays the download itself: it sets
 * the request's status, writes the destination file and broadcasts ACTION_DOWNLOAD_COMPLETE. A
 * test then reads the next started activity, which must be an APK install intent, or must be null
 * when the download failed or no longer exists. The Downloads shadow adds the isNull that the
 * app's status check reads from the query cursor.
 */
package cn.zaltador.big

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.CursorWrapper
import android.os.Looper
import android.webkit.WebView
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebDownloadTest.Downloads::class])
class WebDownloadTest {
    @get:Rule
    val server = ServerRule()

    /** Robolectric's download cursor has no isNull, which MainActivity.checkStatus reads. */
    @Implements(DownloadManager::class)
    class Downloads : ShadowDownloadManager() {
        @Implementation
        public override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
            // A column is null when its string value is null.
            override fun isNull(column: Int) = getString(column) == null
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** Starts a download on the page, ends it in the DownloadManager with [status] and broadcasts that. */
    private fun downloadAndComplete(web: WebView, status: Int = DownloadManager.STATUS_SUCCESSFUL): File {
        // The arguments are url, user agent, content disposition, MIME type and a content length
        // of 3.
        shadowOf(web).downloadListener.onDownloadStart("http://big.transit.example/bus.apk", "", "", "application/vnd.android.package-archive", 3)
        // The newest request's id, assuming that ids count up from 0 in the order of enqueue; the
        // second test relies on this when it removes 1L.
        val id = shadowOf(manager).requestCount - 1L
        val request = shadowOf(manager).getRequest(id)
        assertEquals("http://big.transit.example/bus.apk", shadowOf(request).uri.toString())
        shadowOf(request).status = status
        // Writes 3 bytes where the download manager would have saved the file, creating the
        // folders first.
        val file = File(shadowOf(request).destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        broadcastComplete(id)
        return file
    }

    private fun broadcastComplete(id: Long) {
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Idles the main looper, so the app's broadcast receiver runs before the test checks for
        // an install.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun mainPageWebView(): WebView {
        val intent = Intent(app, MainActivity::class.java).putExtra("INTENT_URL", "https://big.transit.example/")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().mBinding.webView
    }

    private fun assertInstallStarted() {
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun mainPageDownloadGoesToTempApkAndIsInstalledWhenComplete() {
        val file = downloadAndComplete(mainPageWebView())

        // On the main page the file goes to temp.apk.
        assertEquals("temp.apk", file.name)
        assertInstallStarted()
    }

    @Test
    fun mainPageInstallsOnlyTheDownloadThatSucceeded() {
        val web = mainPageWebView()

        // The failed download with id 0 gets no install.
        downloadAndComplete(web, DownloadManager.STATUS_FAILED)
        assertNull(shadowOf(app).nextStartedActivity)

        downloadAndComplete(web)
        assertInstallStarted()

        // Removes the successful download with id 1 and broadcasts its completion again; the query
        // finds no row, so nothing is installed.
        manager.remove(1L)
        broadcastComplete(1L)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun webActivityDownloadIsInstalledWhenComplete() {
        val intent = Intent(app, WebActivity::class.java).putExtra("INTENT_URL", "https://big.transit.example/help")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

        downloadAndComplete(activity.findViewById(R.id.webView))

        assertInstallStarted()
    }
}
