/*
 * Shows a web page whose URL arrives as an intent extra, inside a configured WebView. onCreate
 * reads the URL first, then wires listeners and settings, and loads the page last; a missing URL
 * loads nothing. Links using http or https stay in the WebView, and any other scheme is passed to
 * the system. Pages get a JavaScript bridge registered as "android". Downloads go through
 * DownloadManager as APKs. A receiver registered per download installs the file when the
 * completion broadcast carries the latest stored downloadId.
 */
package cn.zaltador.big.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.zaltador.big.Constants
import cn.zaltador.big.base.BaseActivity
import cn.zaltador.big.databinding.ActivityWebBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import java.io.File

class WebActivity : BaseActivity() {


    private val mBinding by lazy {
        ActivityWebBinding.inflate(layoutInflater)
    }
    /**
     * Holds the receiver for the latest download. It is replaced for each new download and
     * unregistered in onDestroy.
     */
    private var mDownloadBroadcast: DownloadBroadcast? = null

    companion object {
        /**
         * Passes the URL under Constants.INTENT_URL, which initData reads back.
         */
        fun start(
            activity: Activity,
            url: String,
        ) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(Constants.INTENT_URL, url)
            activity.startActivity(intent)
        }

    }

    inner class DownloadBroadcast(private val file: File) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                    // Only the completion whose id equals the latest downloadId triggers
                    // installation. Earlier downloads' completions are ignored because downloadId
                    // has been overwritten.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId)
                        AppUtils.installApp(file)
                }
                DownloadManager.ACTION_NOTIFICATION_CLICKED -> {
                    val viewDownloadIntent =
                        Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work even when the context is not an
                    // activity.
                    viewDownloadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                    context.startActivity(viewDownloadIntent)
                }
            }
        }


    }

    /**
     * Stays 0 until the first enqueue and then holds the most recent download's id.
     */
    private var downloadId = 0L


    private
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initData()
        setListener()
        initView()

        url?.let {
            mBinding.webView.loadUrl(it)
        }
    }

    override fun initData() {
        super.initData()
        url = intent.getStringExtra(Constants.INTENT_URL)
    }

    override fun initView() {
        super.initView()
        BarUtils.setNavBarLightMode(this, true)

        setWebSetting()


    }

    override fun setListener() {
        super.setListener()
        mBinding.ivBack.setOnClickListener {
            finish()
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebSetting() {
        val settings = mBinding.webView.settings
        settings.apply {
            javaScriptEnabled = true//允许 js
            javaScriptCanOpenWindowsAutomatically = true//允许 js 弹窗

            useWideViewPort = true
            loadWithOverviewMode = true
            //放大缩小
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            setGeolocationEnabled(true)
            domStorageEnabled = true
            allowContentAccess = true //是否允许在WebView中访问内容URL
            allowFileAccess = true //是否允许 WebView访问文件数据
            // Appends an app marker to the default user agent, so pages can tell these requests
            // apart.
            userAgentString = "$userAgentString/8684BusBigApp"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        mBinding.webView.isVerticalScrollBarEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安全浏览
            settings.safeBrowsingEnabled = false
        }

        // Pages reach BackToApp's annotated methods as window.android.
        mBinding.webView.addJavascriptInterface(BackToApp(), "android")
        //加载客户端
        mBinding.webView.webChromeClient = WebClient()
        //加载网页
        mBinding.webView.webViewClient = AppWebViewClient()
        //下载文件
        mBinding.webView.setDownloadListener(AppDownLoadListener())


    }


    private inner class WebClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar is hidden at 0 and 100 and shown in between; for example, 45 shows it.
            mBinding.progressBar.visibility =
                if (newProgress == 100 || newProgress == 0)
                    View.GONE else View.VISIBLE
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    private inner class AppWebViewClient : WebViewClient() {

        /**
         * Always returns true, so the WebView never navigates on its own. http(s) URLs are
         * reloaded through loadUrl, and other schemes go to an ACTION_VIEW intent. Failures, such
         * as no app handling the scheme, are swallowed and the tap does nothing.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            try {
                val url = request?.url.toString()
                if (url.startsWith("http://") || url.startsWith("https://")) view?.loadUrl(url)
                else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: Exception) {

            }
            return true
        }

    }

    private inner class AppDownLoadListener : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            // A null URL is ignored and nothing is enqueued.
            url?.let {
                download(it)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        mBinding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.webView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the WebView from its parent before destroying it, then unregisters the download
        // receiver if one was registered.
        if (mBinding.webView != null && mBinding.webView.parent != null) {
            (mBinding.webView.parent as ViewGroup).removeView(mBinding.webView)
            mBinding.webView.destroy()
        }
        mDownloadBroadcast?.let { unregisterReceiver(it) }
    }

    // js 调用
    inner class BackToApp {

        @JavascriptInterface
        fun webSendData(type: String, data: String) {
            // Only logs what the page sends and does not act on it.
            Log.d("webSendData", "type---$type======data------$data")
        }

        @JavascriptInterface
        fun getLocationStatus(): String {
            // Returns one of two fixed strings depending on the GET_LOCATION preference, which
            // defaults to false.
            return if (SPUtils.getInstance().getBoolean(Constants.GET_LOCATION, false)) {
                "已收集"
            } else {
                "末收集"
            }
        }
    }

    private fun download(url: String) {

        val fileName = "公交"
        val path: File = File(filesDir, fileName)
        val filePath = path.absolutePath

        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val request = DownloadManager.Request(Uri.parse(url))
        // The notification stays visible while downloading and after completion, and the title
        // shows the target path.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(filePath)
        request.setMimeType("application/vnd.android.package-archive")
        //指定下载路径和下载文件名
        val downloadFile: File = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filePath)

        // Removes any earlier file at that location before the new download is enqueued.
        if (downloadFile.exists()) downloadFile.delete()

        request.setDestinationInExternalFilesDir(
            this,
            Environment.DIRECTORY_DOWNLOADS, filePath
        )

        // Stores the id so the receiver can match the completion broadcast to this request.
        downloadId = manager.enqueue(request)

        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS)
        // Unregisters the previous receiver before registering a new one, so only one is active
        // and it points at the newest file.
        mDownloadBroadcast?.let { unregisterReceiver(it) }
        mDownloadBroadcast = DownloadBroadcast(downloadFile)
        registerReceiver(mDownloadBroadcast, filter)
    }
}
