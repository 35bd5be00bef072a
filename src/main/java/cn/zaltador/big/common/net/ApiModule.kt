/*
 * Wraps the Retrofit-built ApiService behind request methods: two suspend calls build a parameter
 * map and pass it on, and download streams a response body into a file. The service is created
 * once in the companion object, while get() returns a new, stateless ApiModule on each call. The
 * download method runs its I/O in a flow on Dispatchers.IO that emits HttpResult items for
 * progress, success or failure, and it collects them on the caller's context, routing each to one
 * of three callbacks.
 */
package cn.zaltador.big.common.net

import cn.zaltador.big.common.handleExceptionMessage
import cn.zaltador.big.model.Agreement
import cn.zaltador.big.model.UpdateInfo
import com.blankj.utilcode.util.AppUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ApiModule private constructor() {

    companion object {
        /**
         * Built once, when the companion is first used, and shared by every instance and by
         * getApi().
         */
        private val api = RetrofitFactory.getApi(ApiService::class.java)
        fun get(): ApiModule = ApiModule()
        fun getApi(): ApiService = api
    }

    /**
     * 获取平台的隐私协议
     */
    suspend fun getPrivacyAgreement(): HttpResult<ApiResult<Agreement>> {
        val param = mutableMapOf<String, Any>()
        param["appname"] = "安卓公交大字版"
        return api.getPrivacyAgreement(param)
    }

    /**
     * 检查应用更新
     */
    suspend fun checkUpdate(): HttpResult<UpdateInfo> {
        val param = mutableMapOf<String, Any>()
        param["appver"] = AppUtils.getAppVersionCode()
        return api.checkUpdate(param)
    }

    /**
     * 下载文件，使用流的方式
     * @param url 下载地址
     * @param outputFile 保存的文件路径
     * @param onError 错误回调
     * @param onProgress 进度回调
     * @param onSuccess 成功回调
     */
    suspend fun download(
        url: String,
        outputFile: String,
        onError: suspend (ApiException) -> Unit = {},
        onProgress: suspend (currentLength: Long, length: Long, progress: Float) -> Unit = { _, _, _ -> },
        onSuccess: suspend (File) -> Unit = {}
    ) {
        flow {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val body = getApi().download(url)
                val contentLength = body.contentLength()
                inputStream = body.byteStream()
                val file = File(outputFile)
                outputStream = FileOutputStream(file)
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead: Int
                var total = 0
                val bis = BufferedInputStream(inputStream, DEFAULT_BUFFER_SIZE)
                // `also` stores each read count in bytesRead before comparing it with -1, the
                // end-of-stream marker.
                while (bis.read(buffer, 0, DEFAULT_BUFFER_SIZE).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    total += bytesRead
                    // Emits one item per read. For example, after 8192 of 32768 bytes it sends
                    // progress(8192, 32768, 0.25f).
                    emit(HttpResult.progress(total.toLong(), contentLength, total.toFloat() / contentLength))
                }
                // The streams are closed only on this path. The catch below closes the two it
                // holds.
                bis.close()
                outputStream.close()
                inputStream.close()
                emit(HttpResult.success(file))
            } catch (e: Exception) {
                outputStream?.close()
                inputStream?.close()
                emit(HttpResult.failure(e.handleExceptionMessage()))
            }
        }.flowOn(Dispatchers.IO).collect {
            when {
                it.isFailure -> {
                    onError(it.exception())
                }
                // A loading result is taken to carry an HttpResult.Progress and is unpacked into
                // the three progress arguments.
                it.isLoading -> {
                    val progress = it.value as HttpResult.Progress
                    onProgress(progress.currentLength, progress.length, progress.progress)
                }
                else -> {
                    onSuccess(it.value as File)
                }
            }
        }
    }

}
