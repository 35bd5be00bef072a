/*
 * Keeps a process-wide handle to the application and sets up the Umeng analytics SDK in two
 * stages. A light pre-initialization runs on every process start, and full initialization is
 * deferred until something calls initSDK.
 */
package cn.zaltador.big

import android.app.Application
import android.content.Context

import com.umeng.analytics.AnalyticsConfig
import com.umeng.commonsdk.UMConfigure
import com.uyumao.sdk.UYMManager

class App : Application() {

    /**
     * Runs before any activity, so the lateinit instance is assigned before getInstance can be
     * reached from UI code.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        UMConfigure.preInit(this,UM_KEY,AnalyticsConfig.getChannel(this))
    }

    /**
     * Call only after onCreate has run preInit with the same key and channel.
     */
    fun initSDK() {
        //禁用调试日志打印
        UMConfigure.setLogEnabled(false)
        //友盟统计 关闭 Ym6 采集
        UYMManager.enableYm6(this, false)
        UMConfigure.init(this,UM_KEY,AnalyticsConfig.getChannel(this),UMConfigure.DEVICE_TYPE_PHONE,"")

    }

    companion object {
        const val UM_KEY = "YOUR_UMENG_APP_KEY"

        /** URLs of the downloads the settings page has running. */
        val downloadList = mutableListOf<String>()
        private lateinit var instance: App

        /**
         * Throws if read before onCreate has assigned the instance.
         */
        fun getInstance(): App = instance
    }
}
