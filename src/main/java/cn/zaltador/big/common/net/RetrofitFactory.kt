/*
 * Builds a single Retrofit instance, backed by one OkHttpClient, that turns service interfaces
 * into API proxies which parse JSON with Gson; callers reach it only through getApi. A nested
 * interceptor logs each request's URL, connection and headers, along with the response body.
 */
package cn.zaltador.big.common.net

import cn.zaltador.big.http.retrofit.RetrofitManager
import com.blankj.utilcode.util.LogUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitFactory {

    /**
     * The builder passes through RetrofitManager first, so the timeout and retry settings below
     * override any same settings it applied.
     */
    private val okHttpClient: OkHttpClient = RetrofitManager.getInstance().with(OkHttpClient.Builder())
        .retryOnConnectionFailure(true)
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private val retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl("https://update4.service.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CustomCallAdapterFactory.create())
        .build()

    /**
     * Every service shares the same client, base URL and converters; serviceClass must be an
     * interface, as Retrofit.create requires.
     */
    fun <T> getApi(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }


    class LoggingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            LogUtils.e(
                String.format(
                    "发送请求 %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()
                )
            )
            val response = chain.proceed(request)
            // peekBody copies at most 1 MiB (1048576 bytes) without consuming the body, so the
            // caller can still read the returned response in full.
            val content = response.peekBody(1024 * 1024.toLong())
            LogUtils.e("接收响应: [${response.request().url()}] \n返回json:【${content.string()}】")

            return response
        }
    }
}
