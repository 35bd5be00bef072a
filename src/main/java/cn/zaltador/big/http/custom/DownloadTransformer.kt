/*
 * Turns each download response into a stream of write events. DownLoadOnSubscribe gets the body
 * along with a target file in the app's external files directory. The file is named by the MD5 hex
 * of the URL plus ".apk". Responses with no body or source emit nothing.
 */
package cn.zaltador.big.http.custom

import cn.zaltador.big.App

import com.blankj.utilcode.util.EncryptUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

import okhttp3.ResponseBody

import org.reactivestreams.Publisher

import retrofit2.Response

class DownloadTransformer(private val url: String) :
    FlowableTransformer<Response<ResponseBody>, Any> {
    override fun apply(upstream: Flowable<Response<ResponseBody>>): Publisher<Any> {
        // The same URL always maps to the same file name.
        val fileName = EncryptUtils.encryptMD5ToString(url.toByteArray()) + ".apk"
        val filePath = App.getInstance().getExternalFilesDir(null)!!.absolutePath
        return upstream.flatMap {
            return@flatMap if (it.body() == null || it.body()!!.source() == null) {
                Flowable.empty<Any>()
            } else {
                it.body()?.let { body ->
                    Flowable.create<Any>(
                        DownLoadOnSubscribe(body, filePath, fileName)
                        , BackpressureStrategy.BUFFER
                    )
                }!!
            }
        }
    }
}
