/*
 * Unit tests of network-layer rules. NetRulesTest checks the exception-to-code mapping of both
 * handleExceptionMessage forms. It points ApiModule at a local BusApiServer through
 * RetrofitManager's server property to see server errors come back as failures, and uses an
 * interceptor that answers 204 with an empty body. NetRulesOnAndroidTest covers BaseSubscriber's
 * error messages and Parcel round trips of two models.
 */
package cn.zaltador.big

import android.os.Parcel
import android.os.Parcelable
import busapi.BusApiServer
import cn.zaltador.big.common.handleExceptionMessage
import cn.zaltador.big.common.net.ApiModule
import cn.zaltador.big.common.net.ApiService
import cn.zaltador.big.common.net.CustomCallAdapterFactory
import cn.zaltador.big.http.custom.BaseSubscriber
import cn.zaltador.big.http.retrofit.RetrofitManager
import cn.zaltador.big.model.Agreement
import cn.zaltador.big.model.HttpResponseInfo
import cn.zaltador.big.model.UIStatusInfo
import cn.zaltador.big.model.UpdateInfo
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.EOFException
import java.io.File
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/** Rules of the network layer that need no Android. */
class NetRulesTest {
    @Test
    fun exceptionsMapToCodeAndMessage() {
        // Compares code and message as one pair, so a failure shows both values.
        fun check(t: Throwable, code: Int, msg: String) {
            handleExceptionMessage(t).let { assertEquals(code to msg, it.code to it.msg) }
            // The Exception overload is a separate copy of the mapping (ApiModule.download uses it).
            if (t is Exception) t.handleExceptionMessage().let { assertEquals(code to msg, it.code to it.msg) }
        }
        // Three groups: -1 for a JSON error, -10000 for the listed network and state errors, and
        // 10000 with the generic message for anything else, including EOFException and an Error.
        check(UnknownHostException(), -10000, "无法链接服务器,请稍后再试")
        check(JSONException("x"), -1, "数据异常,请重试")
        check(HttpRetryException("x", 500), -10000, "服务器数据异常,请稍后再试")
        check(ConnectException(), -10000, "网络异常,请检查网络")
        check(SocketException(), -10000, "网络异常,请检查网络")
        check(SocketTimeoutException(), -10000, "请求超时,请重试")
        check(IllegalStateException(), -10000, "出错了,请重试")
        check(EOFException(), 10000, "未知错误")
        // OutOfMemoryError is not an Exception, so only the Throwable form is checked for it.
        check(OutOfMemoryError(), 10000, "未知错误")
    }

    @Test
    fun callAdapterTurnsErrorsIntoFailures(): Unit = runBlocking {
        // The agreement_error entry is what the agreement assertion below expects back as code
        // 4001 with its message.
        val server = BusApiServer("""{"agreement_error":{"code":4001,"message":"协议维护中"},
            "update":{"latest_code":2,"min_code":1,"ver":"1.1.0","apk":"big.apk"}}""", File("stubs/server"))
        server.start()
        // RetrofitManager's interceptor reads this property on every request, so setting it here
        // sends the api's calls to this server.
        System.setProperty(RetrofitManager.SERVER_PROPERTY, server.url())
        try {
            val api = ApiModule.getApi()
            api.getPrivacyAgreement(emptyMap()).exception().let { assertEquals(4001 to "协议维护中", it.code to it.msg) }
            assertTrue(api.checkUpdate(emptyMap()).isFailure) // no appver: HTTP 400
        } finally {
            server.stop()
            // Cleared in finally, so no later test in the same JVM is sent to a stopped server.
            System.clearProperty(RetrofitManager.SERVER_PROPERTY)
        }
        // No stand-in answer has an empty body, so an interceptor answers 204 (Retrofit's null body).
        val empty = Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .client(OkHttpClient.Builder().addInterceptor {
                // Every call through this client gets the same reply without reaching the network.
                Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                    .body(ResponseBody.create(null, "")).build()
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CustomCallAdapterFactory.create()).build().create(ApiService::class.java)
        // Both endpoints are checked, since a null body must fail whatever the declared result
        // type.
        assertTrue(empty.getPrivacyAgreement(emptyMap()).isFailure)
        assertTrue(empty.checkUpdate(emptyMap()).isFailure)
    }

    @Test
    fun uiStatusFollowsTheResponseCode() {
        // The numeric code becomes the string first field. 0 maps to SUCCESS, while a non-zero
        // code such as 7 maps to ERROR and keeps the message.
        assertEquals(UIStatusInfo("0", "", UIStatusInfo.State.SUCCESS),
            UIStatusInfo(HttpResponseInfo(code = 0, message = "", data = null)))
        assertEquals(UIStatusInfo("7", "停服", UIStatusInfo.State.ERROR),
            UIStatusInfo(HttpResponseInfo(code = 7, message = "停服", data = null)))
    }
}

/** Rules of the network layer and its models that need Android (LogUtils, Parcel). */
@RunWith(RobolectricTestRunner::class)
class NetRulesOnAndroidTest {
    @Test
    fun subscriberNamesTheErrorKind() {
        var shown = ""
        val subscriber = object : BaseSubscriber<Any>() {
            // Only the String onError is overridden, so the Throwable onError maps each exception
            // to the text captured here.
            override fun onError(message: String) { shown = message }
        }
        fun shownFor(e: Throwable): String { subscriber.onError(e); return shown }
        for (e in listOf(ConnectException(), TimeoutException(), SocketTimeoutException(), UnknownHostException()))
            assertEquals("网络连接异常", shownFor(e))
        // An HTTP 500 response with an empty body produces the HttpException case.
        val http = HttpException(retrofit2.Response.error<Any>(500, ResponseBody.create(null, "")))
        assertEquals("服务器开小差", shownFor(http))
        // EOFException gets the parse message here, unlike handleExceptionMessage, which gives it
        // the generic 10000 code.
        assertEquals("数据解析错误", shownFor(EOFException()))
        assertEquals("服务器异常", shownFor(IllegalStateException()))
    }

    @Test
    fun parcelsKeepEveryField() {
        val agreement = Agreement("privacy", "permission", "user", 3)
        assertEquals(agreement, roundTrip(agreement, Agreement.CREATOR))
        val update = UpdateInfo(true, "http://x/big.apk", listOf("a", "b"), false)
        assertEquals(update, roundTrip(update, UpdateInfo.CREATOR))
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds before reading, or createFromParcel would start past the written data.
        parcel.setDataPosition(0)
        // also runs recycle after the read, so the parcel is released only once the copy exists.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
