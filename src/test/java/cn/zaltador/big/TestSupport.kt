package cn.zaltador.big

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import busapi.BusApiServer
import cn.zaltador.big.http.retrofit.RetrofitManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the bus API stand-in on loopback for a test, with the app pointed at it; utilcode's
 * cached application, stored preferences and running downloads are reset first, since they
 * outlive a test.
 */
class ServerRule(private val json: String? = null) : ExternalResource() {
    lateinit var server: BusApiServer

    override fun before() {
        server = if (json == null) BusApiServer.fromDefaultFile() else BusApiServer(json, java.io.File("stubs/server"))
        server.start()
        System.setProperty(RetrofitManager.SERVER_PROPERTY, server.url())
        Utils.init(RuntimeEnvironment.getApplication())
        SPUtils.getInstance().clear()
        App.downloadList.clear()
    }

    override fun after() {
        server.stop()
        System.clearProperty(RetrofitManager.SERVER_PROPERTY)
    }
}

/** Runs the main looper until [done] holds, while network answers arrive on other threads. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

inline fun <reified T> FragmentActivity.fragment(): T? =
    supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
