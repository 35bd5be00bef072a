package cn.zaltador.big.http.retrofit

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Sets up the OkHttp clients of both HTTP stacks. When the system property [SERVER_PROPERTY]
 * names a server (e.g. http://127.0.0.1:8080), every request goes there with its own path and
 * query; when it is unset, requests go to the URLs the code names.
 */
class RetrofitManager private constructor() {

    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor { chain ->
        val request = chain.request()
        val server = System.getProperty(SERVER_PROPERTY)?.let { HttpUrl.parse(it) }
        if (server == null) {
            chain.proceed(request)
        } else {
            val url = request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

    companion object {
        const val SERVER_PROPERTY = "big.server"
        private val instance = RetrofitManager()

        fun getInstance(): RetrofitManager = instance
    }
}
