/*
 * Each method builds a request Flowable on the service fetched once from NetworkHelper, runs it
 * through the private schedule extension, and subscribes the caller's subscriber. The download
 * chain composes DownloadTransformer(url) before scheduling, so the transformer's stages are
 * subscribed on the IO scheduler as well.
 */
package cn.zaltador.big.http.module

import cn.zaltador.big.http.NetworkHelper
import cn.zaltador.big.http.custom.BaseSubscriber
import cn.zaltador.big.http.custom.DownloadTransformer
import cn.zaltador.big.model.AgreementInfo
import cn.zaltador.big.model.HttpResponseInfo
import cn.zaltador.big.model.VersionInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscriber

/**
 * Requests of the Rx stack: the work runs on an IO thread, the results arrive on the main thread.
 */
class AppModule {
    private val service = NetworkHelper.getService()

    fun getAgreement(version: String, subscriber: BaseSubscriber<HttpResponseInfo<AgreementInfo>>) {
        val params = mapOf("appname" to "安卓公交大字版", "version" to version)
        service.getAgreement(params).schedule().subscribe(subscriber)
    }

    fun getVersionInfo(appver: String, subscriber: BaseSubscriber<VersionInfo>) {
        service.getVersionInfo(appver).schedule().subscribe(subscriber)
    }

    fun download(url: String, subscriber: Subscriber<Any?>) {
        service.download(url).compose(DownloadTransformer(url)).schedule().subscribe(subscriber)
    }

    /**
     * subscribeOn moves the subscription and the upstream request to the IO pool. observeOn
     * delivers onNext, onError and onComplete on the main thread, so subscribers may touch views.
     */
    private fun <T> Flowable<T>.schedule(): Flowable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
