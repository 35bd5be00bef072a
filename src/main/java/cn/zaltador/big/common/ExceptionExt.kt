/*
 * Maps caught failures to ApiException values that carry a numeric code and a user-facing message,
 * so callers such as the download flow can report every error in one shape. The Exception and
 * Throwable extensions apply the same table, and the plain function delegates to the Throwable
 * one.
 */
package cn.zaltador.big.common

import cn.zaltador.big.common.net.ApiException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException

fun Exception.handleExceptionMessage(): ApiException {
    // A `when` takes the first branch that matches, so order matters. Any IOException type not
    // listed here, such as FileNotFoundException, skips every branch and reaches else.
    return when (this) {
        is UnknownHostException -> {
            ApiException(-10000, "无法链接服务器,请稍后再试")
        }
        is JSONException -> {
            ApiException(-1, "数据异常,请重试")
        }
        is HttpRetryException -> {
            ApiException(-10000, "服务器数据异常,请稍后再试")
        }
        is ConnectException -> {
            // ConnectException extends SocketException, so this branch must come before the
            // SocketException branch below, although both give the same result.
            ApiException(-10000, "网络异常,请检查网络")
        }
        is SocketException -> {
            ApiException(-10000, "网络异常,请检查网络")
        }
        is SocketTimeoutException -> {
            ApiException(-10000, "请求超时,请重试")
        }
        is RuntimeException -> {
            ApiException(-10000, "出错了,请重试")
        }
        else -> {
            // Unlike the -10000 of the network cases, this code is positive. Any checked exception
            // not listed above ends up here.
            ApiException(10000, "未知错误")
        }
    }
}

/**
 * Because this overload covers Throwable, an Error matches no branch, not even RuntimeException,
 * and falls through to else with code 10000.
 */
fun Throwable.handleExceptionMessage(): ApiException {
    return when (this) {
        is UnknownHostException -> {
            ApiException(-10000, "无法链接服务器,请稍后再试")
        }
        is JSONException -> {
            ApiException(-1, "数据异常,请重试")
        }
        is HttpRetryException -> {
            ApiException(-10000, "服务器数据异常,请稍后再试")
        }
        is ConnectException -> {
            ApiException(-10000, "网络异常,请检查网络")
        }
        is SocketException -> {
            ApiException(-10000, "网络异常,请检查网络")
        }
        is SocketTimeoutException -> {
            ApiException(-10000, "请求超时,请重试")
        }
        is RuntimeException -> {
            ApiException(-10000, "出错了,请重试")
        }
        else -> {
            ApiException(10000, "未知错误")
        }
    }
}

/**
 * The same mapping, called as a plain function.
 */
@JvmName("handleThrowableMessage")
fun handleExceptionMessage(t: Throwable): ApiException = t.handleExceptionMessage()
