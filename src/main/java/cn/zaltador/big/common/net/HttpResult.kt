/*
 * Result holder whose single untyped value is either the payload, a Failure carrying an
 * ApiException, or a Progress snapshot, and whose flags test which one by type. Instances are
 * built through the companion factories, and the fold helpers in HttpResultKt read value using
 * those same checks.
 */
package cn.zaltador.big.common.net

/**
 * 用于处理泛型对象构建出错问题(Error,Exception)封装类
 *
 * 借助协程的返回值处理异常消息
 */
class HttpResult<out T> constructor(value: Any?) {
    val value: Any?

    init {
        this.value = value
    }

    /**
     * Progress also counts as success, as does any payload other than a Failure or a Kotlin Error.
     */
    val isSuccess: Boolean get() = value !is Failure && value !is Error

    val isFailure: Boolean get() = value is Failure

    val isLoading: Boolean get() = value is Progress

    /**
     *  数据异常
     * @see HttpResult.Failure
     */
    fun exception(): ApiException {
        // Results that are not failures yield a fallback exception with code 10000.
        return if (value is Failure) value.exception else ApiException(10000, "未知错误")
    }

    companion object {
        /**
         * 数据加载->成功
         * @param value
         */
        fun <T> success(value: T): HttpResult<T> {
            return HttpResult(value)
        }

        /**
         * 数据加载->失败
         * @see createFailure
         */
        fun <T> failure(exception: ApiException): HttpResult<T> {
            return HttpResult(createFailure<T>(exception))
        }

        /**
         * 数据加载->加载进度
         * @see createLoading
         */
        fun <T> progress(currentLength: Long, length: Long, progress: Float): HttpResult<T> {
            // Stores a Progress, which makes isLoading true.
            return HttpResult(
                createLoading<T>(
                    currentLength,
                    length,
                    progress
                )
            )
        }
    }

    /**
     *
     * 自定义Failure类用于存放加载异常信息
     * @see ApiException
     */
    data class Failure(val exception: ApiException)

    /**
     * 自定义Loading类用于存放加载进度信息
     */
    data class Progress(val currentLength: Long, val length: Long, val progress: Float)

}
