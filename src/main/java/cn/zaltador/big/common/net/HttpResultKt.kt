/*
 * Extension helpers that read an HttpResult's value using its type checks. data and
 * getOriginalData return the value or null, while the fold variants route it to success, failure
 * or, for downloads, progress callbacks. The JvmName pins the facade class name for Java callers.
 */
@file:JvmName("HttpResultKt")

package cn.zaltador.big.common.net

/**
 * @see HttpResult.progress
 */
internal fun <T> createLoading(currentLength: Long, length: Long, progress: Float) =
    HttpResult.Progress(currentLength, length, progress)

/**
 * @see HttpResult.failure
 */
internal fun <T> createFailure(exception: ApiException) = HttpResult.Failure(exception)


val <T> HttpResult<ApiResult<T>>.data: T?
    get() {
        // Casts value to T rather than ApiResult<T>, because HttpCall stores the unwrapped data.
        return if (isSuccess){
            @Suppress("UNCHECKED_CAST")
            this.value as T
        } else {
            null
        }

    }

fun <SOURCE : Any> HttpResult<SOURCE>.getOriginalData(): SOURCE? {
    return if (isSuccess){
        value as SOURCE
    } else {
        null
    }
}

/**
 * 统一处理加载结果成功/失败,并返回新的结果
 */
inline fun <R, T> HttpResult<ApiResult<T>>.fold(
    onSuccess: (T) -> R,
    onFailure: (exception: ApiException) -> R
): R {
    // Only a Failure goes to onFailure; any other value, including Progress, reaches onSuccess
    // through an unchecked cast.
    return if (isFailure) {
        // exception isn't null
        onFailure(exception())
    } else {
        @Suppress("UNCHECKED_CAST")
        onSuccess(value as T)
    }
}

inline fun <R : Any, T> HttpResult<T>.httpResultFold(
    onSuccess: (T) -> R,
    onFailure: (exception: ApiException) -> R
): R {
    return if (isFailure) {
        // exception isn't null
        onFailure(exception())  // 错误时直接返回，不处理 onSuccess
    } else {
        @Suppress("UNCHECKED_CAST")
        onSuccess(value as T)
    }
}

/**
 * 统一处理加载结果成功/加载中/失败,并返回新的结果
 *
 * @see fold
 */
inline fun <R : Any, T> HttpResult<T>.downloadFold(
    onSuccess: (T) -> R,
    onLoading: (progress: HttpResult.Progress) -> R,
    onFailure: (exception: ApiException) -> R
): R {
    // isFailure is tested before isLoading, so a Progress value reaches onLoading and everything
    // else reaches onSuccess.
    return when {
        isFailure -> {
            onFailure(exception())
        }

        isLoading -> {
            onLoading.invoke(value as HttpResult.Progress)
        }

        else -> {
            onSuccess(value as T)
        }
    }
}
