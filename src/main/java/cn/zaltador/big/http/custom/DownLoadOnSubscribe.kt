/*
 * Progress comes from contentLength and is emitted only when the whole-number percentage changes,
 * so subscribers see one value per distinct percentage rather than one per buffer.
 */
package cn.zaltador.big.http.custom

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import java.io.File
import okhttp3.ResponseBody

/**
 * Writes the body to filePath/fileName, emitting the progress as an Int percentage, then the
 * file's path as a String; a failure goes to onError.
 */
class DownLoadOnSubscribe(
    private val body: ResponseBody,
    private val filePath: String,
    private val fileName: String
) : FlowableOnSubscribe<Any> {
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        try {
            val file = File(filePath, fileName)
            val length = body.contentLength()
            var written = 0L
            // -1 never equals a computed percentage, so the first chunk always emits.
            var lastProgress = -1
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = input.read(buffer)
                    // Cancellation is checked once per buffer; stopping early leaves the partly
                    // written file on disk.
                    while (read != -1 && !emitter.isCancelled) {
                        output.write(buffer, 0, read)
                        written += read
                        // Multiplying in Long avoids Int overflow. Example: 524288 bytes of
                        // 2097152 gives 524288*100/2097152 = 25. An unknown length of -1, or a
                        // length of 0, keeps progress at 0.
                        val progress = if (length > 0) (written * 100 / length).toInt() else 0
                        if (progress != lastProgress) {
                            lastProgress = progress
                            emitter.onNext(progress)
                        }
                        read = input.read(buffer)
                    }
                }
            }
            emitter.onNext(file.absolutePath)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
