/*
 * Base subscriber for requests. It asks for all items at once, passes itself to a start hook, and
 * maps every error to a Chinese UI message for the abstract onError(String).
 */
package cn.zaltador.big.http.custom

import com.blankj.utilcode.util.LogUtils

import io.reactivex.disposables.Disposable
import io.reactivex.subscribers.ResourceSubscriber

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import retrofit2.HttpException

abstract class BaseSubscriber<T> : ResourceSubscriber<T>() {

    override fun onStart() {
        super.onStart()
        // Unbounded demand, so the upstream is never held back.
        request(Long.MAX_VALUE)
        start(this)
    }

    override fun onComplete() {}

    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {
        // These checks come before IOException because the socket, connect and host errors are
        // IOExceptions too.
        if (e is ConnectException ||
            e is TimeoutException ||
            e is SocketTimeoutException ||
            e is UnknownHostException
        ) {
            onNormalError(e, "网络连接异常")
        } else if (e is HttpException) {
            onNormalError(e, "服务器开小差")
        } else if (e is IOException) {
            onNormalError(e, "数据解析错误")
        } else {
            onNormalError(e, "服务器异常")
        }
    }

    open fun onNormalError(e: Throwable, uiMsg: String) {
        e.printStackTrace()
        LogUtils.d(e.message)
        onError(uiMsg)
    }

    abstract fun onError(message: String)

    /**
     * Receives the subscriber itself, so the caller can cancel the request.
     */
    open fun start(d: Disposable) {}
}
