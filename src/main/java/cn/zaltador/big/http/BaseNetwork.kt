/*
 * Builds a Retrofit instance whose OkHttp client waits at most 30 seconds to connect and logs
 * request and response lines through LogUtils. RetrofitManager configures the client builder
 * first, and then the logger and timeout are added. Responses are converted by a custom Gson
 * converter and returned as RxJava2 types.
 */
package cn.zaltador.big.http

import cn.zaltador.big.http.retrofit.CustomGsonConverterFactory
import cn.zaltador.big.http.retrofit.RetrofitManager

import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

open class BaseNetwork {
    /**
     * Created at construction, so each instance gets its own client and Retrofit.
     */
    val retrofit = getRetrofit()

    companion object {
        private fun getOkHttpClient(): OkHttpClient {
            val logging = HttpLoggingInterceptor { message -> LogUtils.d(message) }
            // BASIC logs request and response lines only, not headers or bodies.
            logging.level = HttpLoggingInterceptor.Level.BASIC
            return RetrofitManager.getInstance().with(OkHttpClient.Builder())
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        private fun getRetrofit(): Retrofit {
            return Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl("https:127.0.0.1")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build()
        }
    }
}
