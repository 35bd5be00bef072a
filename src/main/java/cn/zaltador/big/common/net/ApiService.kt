/*
 * Retrofit endpoints: two suspend queries whose HttpResult return types CustomCallAdapterFactory
 * handles, and a raw streamed download.
 */
package cn.zaltador.big.common.net

import cn.zaltador.big.model.Agreement
import cn.zaltador.big.model.UpdateInfo
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    @GET("https://api.bus-app.example/mobile_api_privacy.php")
    suspend fun getPrivacyAgreement(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): HttpResult<ApiResult<Agreement>>

    /**
     * UpdateInfo is not wrapped in ApiResult, so the factory picks the pass-through adapter and no
     * error_code check is made.
     */
    @GET("https://update.bus-app.example/checkupdate.php")
    suspend fun checkUpdate(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): HttpResult<UpdateInfo>

    /**
     * Returns ResponseBody rather than HttpResult, so the factory declines this method.
     */
    @GET
    @Streaming
    suspend fun download(@Url url: String): ResponseBody
}
