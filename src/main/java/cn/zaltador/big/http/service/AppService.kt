/*
 * Retrofit interface with three GET calls, each returned as an RxJava Flowable, for update checks,
 * file downloads and agreement text.
 */
package cn.zaltador.big.http.service

import cn.zaltador.big.model.AgreementInfo
import cn.zaltador.big.model.HttpResponseInfo
import cn.zaltador.big.model.VersionInfo
import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AppService {
    @GET("https://update.busapp.example/checkupdate.php")
    fun getVersionInfo(@Query("appver") currentVersion: String): Flowable<VersionInfo>

    @Streaming
    @GET
    fun download(@Url url: String): Flowable<Response<ResponseBody>>

    @GET("https://api.busapp.example/mobile_api_privacy.php")
    fun getAgreement(@QueryMap params: Map<String, String>): Flowable<HttpResponseInfo<AgreementInfo>>

}
