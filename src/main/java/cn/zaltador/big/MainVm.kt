/*
 * Backs the main screen with three one-shot request streams: privacy agreement, update check and
 * APK download. Each public call launches a coroutine in viewModelScope, emits START, calls
 * ApiModule, then emits either a failure wrapping the exception or SUCCESS with data. The latest
 * results are also kept in plain fields (mAgreement, forceUpdate, apkPath) for later reads. The
 * flows have no replay, so the UI must already be collecting when a call is made, or it misses
 * those events. downloadJob tracks a single in-flight download and decides whether downloadApk
 * starts new work.
 */
package cn.zaltador.big

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import cn.zaltador.big.common.net.ApiModule
import cn.zaltador.big.common.net.HttpResult
import cn.zaltador.big.common.net.data
import cn.zaltador.big.common.net.getOriginalData
import cn.zaltador.big.model.Agreement
import cn.zaltador.big.model.UIUpdate
import cn.zaltador.big.model.UIUpdateData
import cn.zaltador.big.model.UpdateInfo

import com.blankj.utilcode.util.PathUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class MainVm(application: Application) : AndroidViewModel(application) {

    /**
     * Stays false until a checkUpdate succeeds, then mirrors the server's force_update flag.
     */
    var forceUpdate: Boolean = false
    var mAgreement: Agreement?  = null

    /**
     * With default settings there is no replay or buffer, so emit suspends until current
     * collectors take the value.
     */
    private val _getAgreementFlow= MutableSharedFlow<UIUpdateData<Agreement>>()
    val getAgreementFlow: SharedFlow<UIUpdateData<Agreement>> get() = _getAgreementFlow


    private val _checkUpdateFlow= MutableSharedFlow<UIUpdateData<UpdateInfo>>()
    val checkUpdateFlow: SharedFlow<UIUpdateData<UpdateInfo>> get() = _checkUpdateFlow

    private val _downloadApkFlow= MutableSharedFlow<UIUpdateData<HttpResult.Progress>>()
    val downloadApkFlow: SharedFlow<UIUpdateData<HttpResult.Progress>> get() = _downloadApkFlow


    /**
     * Empty until a download completes; set from the completion callback.
     */
    var apkPath: String = ""

    fun getAgreement() {
        viewModelScope.launch {
            _getAgreementFlow.emit(UIUpdateData(state = UIUpdate.State.START))

            val result = ApiModule.get().getPrivacyAgreement()
            if(result.isFailure){
                _getAgreementFlow.emit(UIUpdateData(result.exception()))
            }else{
                val agreement = result.data
                mAgreement = agreement
                _getAgreementFlow.emit(UIUpdateData(state = UIUpdate.State.SUCCESS, data = agreement))
            }
        }
    }

    fun checkUpdate() {
        viewModelScope.launch {
            _checkUpdateFlow.emit(UIUpdateData(state = UIUpdate.State.START))

            val result = ApiModule.get().checkUpdate()
            if(result.isFailure){
                _checkUpdateFlow.emit(UIUpdateData(result.exception()))
            }else{
                // On success the body is assumed present; a null here throws inside the coroutine.
                val data = result.getOriginalData()!!
                forceUpdate = data.force_update
                _checkUpdateFlow.emit(UIUpdateData(state = UIUpdate.State.SUCCESS, data = data))
            }

        }
    }

    private var downloadJob: Job? = null

    /**
     * The getter and setter let callers inspect or replace the tracked job, which controls whether
     * the next downloadApk starts a new transfer.
     */
    fun getDownloadJob(): Job? {
        return downloadJob
    }

    fun setDownloadJob(job: Job?) {
        downloadJob = job
    }

    fun downloadApk(url: String) {
        // While a job is tracked, only START is re-emitted, so repeated taps never start a second
        // download.
        downloadJob?.let {
            viewModelScope.launch {
                _downloadApkFlow.emit(
                    UIUpdateData<HttpResult.Progress>(
                        state = UIUpdate.State.START
                    )
                )
            }
        } ?: run {
            downloadJob = viewModelScope.launch {
                _downloadApkFlow.emit(
                    UIUpdateData<HttpResult.Progress>(
                        state = UIUpdate.State.START
                    )
                )
                // The file name is fixed, so each download overwrites the previous temp.apk.
                val filePath = PathUtils.getExternalAppCachePath() + "/temp.apk"
                // The callbacks are, in order, error, progress (total, current, percentage) and
                // completion with the saved file.
                ApiModule.get().download(url, filePath, {
                    // Clearing the job on error lets the next downloadApk call start a fresh
                    // download.
                    downloadJob = null
                    _downloadApkFlow.emit(UIUpdateData<HttpResult.Progress>(it))
                }, { total, current, progress ->
                    _downloadApkFlow.emit(
                        UIUpdateData<HttpResult.Progress>(
                            state = UIUpdate.State.PROGRESS,
                            data = HttpResult.Progress(total, current, progress)
                        )
                    )
                }, {
                    // apkPath is set before SUCCESS is emitted, so collectors reacting to SUCCESS
                    // read the new path.
                    apkPath = it.absolutePath

                    _downloadApkFlow.emit(
                        UIUpdateData<HttpResult.Progress>(
                            state = UIUpdate.State.SUCCESS
                        )
                    )

                    downloadJob = null
                })
            }
        }
    }

    /**
     * Clearing after cancel lets the next downloadApk call start over rather than only re-emitting
     * START.
     */
    fun cancelDownload() {
        downloadJob?.cancel()
        downloadJob = null
    }


}
