/*
 * Holds activity-wide state for the agreement text, the version check and APK downloads, and
 * publishes each result through LiveData for fragments to observe. Agreement and version requests
 * go through AppModule with a BaseSubscriber whose start hook registers the subscription in
 * compositeDisposable, which onCleared disposes. Downloads are tracked in two places: by URL in
 * the shared App.downloadList, which blocks duplicate starts, and in downloadDisposableMap, which
 * lets stopDownload cancel one. A download stream emits Int progress values and then a String file
 * path, which triggers installation.
 */
package cn.zaltador.big.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.zaltador.big.App
import cn.zaltador.big.Constants
import cn.zaltador.big.http.custom.BaseSubscriber
import cn.zaltador.big.http.module.AppModule
import cn.zaltador.big.model.AgreementInfo
import cn.zaltador.big.model.DownloadProgressInfo
import cn.zaltador.big.model.HttpResponseInfo
import cn.zaltador.big.model.UIStatusInfo
import cn.zaltador.big.model.VersionInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subscribers.ResourceSubscriber

class AppViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private val appModule = AppModule()


    val ldUIStatusInfo = MutableLiveData<UIStatusInfo>()
    val ldAgreementInfo = MutableLiveData<AgreementInfo>()
    val ldVersionInfo = MutableLiveData<VersionInfo>()
    val ldDownloadProgress = MutableLiveData<DownloadProgressInfo>()
    val ldDownloadUIStatusInfo = MutableLiveData<UIStatusInfo>()

    /**
     * Keyed by download URL, and filled when a download subscriber starts; stopDownload looks up
     * the subscriber here to dispose it, and a new download of the same URL replaces the entry.
     */
    val downloadDisposableMap = mutableMapOf<String, Disposable>()


    /**
     * Disposes the agreement and version requests registered through start(); download subscribers
     * are tracked separately in downloadDisposableMap.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }


    /**
     * Sends the stored agreement version, or 0 if none is saved, as a string. START is emitted
     * before the request, then ERROR on a transport failure or a status built from the response.
     * ldAgreementInfo is set only when isSuccess is true, so an unsuccessful response leaves the
     * previous value in place, while onError clears it to null.
     */
    fun getAgreement() {
        val agreementVersion =
            SPUtils.getInstance().getInt(Constants.AGREEMENT_VERSION, 0)
        appModule.getAgreement(agreementVersion.toString(),
            object : BaseSubscriber<HttpResponseInfo<AgreementInfo>>() {
                override fun onError(message: String) {
                    ldUIStatusInfo.value =
                        UIStatusInfo(null, null, UIStatusInfo.State.ERROR)
                    ldAgreementInfo.value = null
                }

                override fun onNext(t: HttpResponseInfo<AgreementInfo>) {
                    super.onNext(t)
                    ldUIStatusInfo.value = UIStatusInfo(t)
                    if (t.isSuccess) {
                        ldAgreementInfo.value = t.data
                    }
                }

                // Adding d to compositeDisposable lets onCleared cancel a request that is still
                // running.
                override fun start(d: Disposable) {
                    super.start(d)
                    ldUIStatusInfo.value =
                        UIStatusInfo(null, null, UIStatusInfo.State.START)
                    d.addTo(compositeDisposable)
                }
            })
    }


    fun getVersionInfo() {
        // onError is empty, so a failed check leaves ldVersionInfo unchanged and observers see
        // nothing.
        appModule.getVersionInfo("8", object : BaseSubscriber<VersionInfo>() {
            override fun onError(message: String) {
            }

            override fun onNext(t: VersionInfo) {
                super.onNext(t)
                ldVersionInfo.value = t
            }

            override fun start(d: Disposable) {
                super.start(d)
                d.addTo(compositeDisposable)
            }
        })
    }

    /**
     * True from the moment a download's onStart runs until it delivers its file path, fails or is
     * stopped.
     */
    fun isDownload(url: String): Boolean {
        return App.downloadList.contains(url)
    }

    fun download(url: String, title: String? = null) {
        // A repeat request for a URL that is already downloading only re-emits START for it, so no
        // second stream is opened.
        if (isDownload(url)) {
            title?.let {
                ldDownloadUIStatusInfo.value =
                    UIStatusInfo(url, title, UIStatusInfo.State.START)
            } ?: let {
                ldDownloadUIStatusInfo.value = UIStatusInfo(url, null, UIStatusInfo.State.START)
            }
            return
        }
        appModule.download(url, object : ResourceSubscriber<Any?>() {
            override fun onStart() {
                super.onStart()
                request(Long.MAX_VALUE)
                // Registering the subscriber and adding the URL before any item arrives makes
                // isDownload true at once, so a second tap hits the early return above.
                downloadDisposableMap[url] = this
                App.downloadList.add(url)
                title?.let {
                    ldDownloadUIStatusInfo.value =
                        UIStatusInfo(url, title, UIStatusInfo.State.START)
                } ?: let {
                    ldDownloadUIStatusInfo.value = UIStatusInfo(url, null, UIStatusInfo.State.START)
                }
            }

            // Items that are null, or that are neither Int nor String, are ignored.
            override fun onNext(t: Any?) {
                t?.let {
                    when (it) {
                        // progress update
                        is Int -> {
                            ldDownloadProgress.value = DownloadProgressInfo(url, it)
                        }
                        // finished: path of the downloaded apk
                        is String -> {
                            App.downloadList.remove(url)
                            ldDownloadUIStatusInfo.value = UIStatusInfo(url, null, UIStatusInfo.State.NONE)
                            AppUtils.installApp(it)
                        }
                    }
                }
            }

            // Completion changes no state, because cleanup already happened when the String path
            // arrived.
            override fun onComplete() {

            }

            // Removing the URL allows a retry; the status message means "Download failed, please
            // retry".
            override fun onError(t: Throwable?) {
                App.downloadList.remove(url)
                ldDownloadUIStatusInfo.value =
                    UIStatusInfo(url, "下载失败了，请重试", UIStatusInfo.State.ERROR)
            }
        })
    }

    /**
     * Disposing stops further callbacks, so onError will not run and cleanup has to happen here:
     * progress is reset to 0, the URL is released, and NONE is sent with the message "Download
     * cancelled". These steps also run when no subscriber is stored for the URL.
     */
    fun stopDownload(url: String) {
        downloadDisposableMap[url]?.run {
            dispose()
        }
        ldDownloadProgress.value = DownloadProgressInfo(url, 0)
        App.downloadList.remove(url)
        ldDownloadUIStatusInfo.value = UIStatusInfo(url, "下载已取消", UIStatusInfo.State.NONE)
    }
}
