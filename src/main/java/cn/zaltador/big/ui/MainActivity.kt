/*
 * Hosts a WebView that loads the URL from the launch intent and links it to native features. A
 * JavaScript object named "android" lets the page ask for location permission or open the app-info
 * fragment, and results go back to the page by calling its initialize() and authLocation(...)
 * functions. onCreate runs setup in a fixed order: listeners, MainVm flow collectors for update
 * checks and APK downloads, WebView settings, then initData. initData starts location, loads the
 * page or shows a retry dialog, asks for an update check and registers the download receiver. Page
 * downloads go through the system DownloadManager, and downloadId links each enqueue in download()
 * to checkStatus() when the completion broadcast arrives.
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
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.big.App
import cn.zaltador.big.Constants
import cn.zaltador.big.MainVm
import cn.zaltador.big.R
import cn.zaltador.big.base.BaseActivity
import cn.zaltador.big.databinding.ActivityMainBinding
import cn.zaltador.big.model.UIUpdate
import cn.zaltador.big.ui.dialog.AppAlertDialog
import cn.zaltador.big.ui.dialog.AppDownloadDialog
import cn.zaltador.big.ui.dialog.AppUpdateDialog
import cn.zaltador.big.ui.dialog.PermissionDialog
import cn.zaltador.big.ui.fragment.AppInfoFragment
import com.baidu.location.LocationClient
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Puts url under Constants.INTENT_URL; initData reads it back from the intent to decide
         * what the WebView loads.
         */
        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(Constants.INTENT_URL, url)
            activity.startActivity(intent)
        }
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so the first access creates it and
     * it survives configuration changes.
     */
    val mVM by lazy {
        ViewModelProvider(this)[MainVm::class.java]
    }
    /**
     * Inflated lazily; onCreate hands its root to setContentView before any other method touches
     * the views.
     */
    val mBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Non-null only after initData has registered it, which is why initData and onDestroy check it
     * before unregistering.
     */
    private var mDownloadBroadcast: DownloadBroadcast? = null
    /**
     * Holds the id from DownloadManager.enqueue in download(), and checkStatus filters its query
     * by it. It stays 0 until the first enqueue, and each later download overwrites it, so only
     * the most recent download is checked.
     */
    private var downloadId: Long = 0
    /**
     * Created on the first "2" call from the page and afterwards only shown or hidden, so back
     * handling can compare fragments against this one instance.
     */
    private var mAppInfoFragment: AppInfoFragment? = null
    /**
     * Stays null until startBDLocation first runs with permission granted, then the same client is
     * reused.
     */
    private var mLocationClient: LocationClient? = null
    var url: String? = null
    var mAppDownloadDialog: AppDownloadDialog? = null


    inner class BackToApp {
        @JavascriptInterface
        fun webSendData(type: String) {
            //1-获取定位权限,2-查看app详情
            if (type == "1") {
                // Type "1" passes no result callback, so the default no-op is used, and the page
                // learns the outcome through authLocation.
                showPermissionDialog()
            } else if (type == "2") {
                //展示app详情页面
                if (null == mAppInfoFragment) {
                    mAppInfoFragment = AppInfoFragment()
                    // The first request adds the fragment to vgContainer visible and without a
                    // back-stack entry, so the back callback in setListener is what closes it.
                    FragmentUtils.add(
                        supportFragmentManager,
                        mAppInfoFragment as AppInfoFragment,
                        mBinding.vgContainer.id,
                        false,
                        false
                    )
                } else {
                    // Later requests re-show the existing hidden instance, so its state is kept.
                    FragmentUtils.show(mAppInfoFragment as AppInfoFragment)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        (application as App).initSDK()
        // Listeners and collectors are in place before initData calls mVM.checkUpdate, so the
        // update result already has a collector.
        setListener()
        observeData()
        initView()
        initData()
    }

    override fun initData() {
        super.initData()
        //已有定位权限时开始定位，网页加载完成后通知网页
        if (XXPermissions.isGranted(this@MainActivity, Permission.ACCESS_FINE_LOCATION)) {
            // Records the location flag in preferences; the granted path in showPermissionDialog
            // writes the same flag.
            SPUtils.getInstance().put(Constants.GET_LOCATION, true)
            startBDLocation()
        }

        BarUtils.setStatusBarColor(this@MainActivity, ColorUtils.getColor(R.color.blue))
        url = intent.getStringExtra(Constants.INTENT_URL)
        // Connectivity is checked only once here. When offline, a dialog offers exit or retry
        // instead of loading.
        if (NetworkUtils.isConnected()) {
            url?.let { loadView(it) }
        } else {
            AppAlertDialog.newInstance {
                title = "温馨提示"
                content = "请检查您手机的网络并刷新"
                setBtnLeft("退出应用") {
                    AppUtils.exitApp()
                }
                // Retry reloads the url but dismisses the dialog only if a connection exists at
                // the moment of the tap. Tapping while still offline keeps the dialog open for
                // another try.
                setBtnRight("刷新") {
                    url?.let { loadView(it) }
                    if (NetworkUtils.isConnected()) {
                        dismissAllowingStateLoss()
                    }
                }
                // Each newInstance builder block in this file ends by returning the dialog itself.
                this
            }.show(supportFragmentManager, "")
        }
        //app更新
        mVM.checkUpdate()

        //下载apk
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Notification clicks are handled by DownloadBroadcast as well as completions.
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS)
        // If initData runs again, the earlier receiver is unregistered first, so only one is ever
        // registered.
        if (null != mDownloadBroadcast) {
            unregisterReceiver(mDownloadBroadcast)
        }
        mDownloadBroadcast = DownloadBroadcast()
        registerReceiver(mDownloadBroadcast, intentFilter)
    }


    fun loadView(url: String) {
        mBinding.webView.loadUrl(url)
    }


    override fun initView() {
        super.initView()
        //设置webView
        setWebSetting()
    }

    /**
     * The callback is created enabled, so every system back press goes through handleOnBackPressed
     * instead of the default handling.
     */
    override fun setListener() {
        super.setListener()
        //返回拦截事件
        onBackPressedDispatcher.addCallback(object :
            OnBackPressedCallback(true) {
            // When the info fragment is visible, back only hides it. When it is hidden or was
            // never created, the activity finishes without stepping back through WebView history.
            override fun handleOnBackPressed() {
                mAppInfoFragment?.let {
                    if (it.isHidden) {
                        finish()
                    } else {
                        closeAppInfoPage()
                    }
                } ?: run {
                    finish()
                }
            }
        })
    }

    override fun observeData() {
        super.observeData()
        // Both collectors run in lifecycleScope until the activity is destroyed. collectLatest
        // cancels the handling of a value once a newer one arrives.
        lifecycleScope.launch {
            //检查更新
            mVM.checkUpdateFlow.collectLatest {
                // Only SUCCESS with update == true shows a dialog; every other state is ignored.
                when (it.state) {
                    UIUpdate.State.SUCCESS -> {
                        it.data?.let { updateInfo ->
                            if (updateInfo.update) {
                                AppUpdateDialog.newInstance(updateInfo) {
                                    setBtnAgreeClickListener {
                                        dismissAllowingStateLoss()
                                        // Agreeing starts mVM.downloadApk, whose progress comes
                                        // back through downloadApkFlow in the collector below.
                                        mVM.downloadApk(updateInfo.url)
                                    }
                                    setBtnRefuseClickListener {
                                        dismissAllowingStateLoss()
                                    }
                                    this
                                }.show(supportFragmentManager, "")
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            //下载apk
            mVM.downloadApkFlow.collectLatest {
                when (it.state) {
                    // forceUpdate chooses the buttons. A forced update offers only
                    // cancel-and-exit, while an optional update offers cancel or continue in the
                    // background.
                    UIUpdate.State.START -> {
                        mAppDownloadDialog = AppDownloadDialog.newInstance {
                            if (this@MainActivity.mVM.forceUpdate) {
                                onlyShowBtnLeft()
                                setBtnLeft("取消下载退出应用") {
                                    mVM.cancelDownload()
                                    dismissAllowingStateLoss()
                                    AppUtils.exitApp()
                                }
                            } else {
                                setBtnLeft("取消下载") {
                                    mVM.cancelDownload()
                                    dismissAllowingStateLoss()
                                }
                                // Only dismisses the dialog; the download goes on, and the later
                                // SUCCESS still triggers installation.
                                setBtnRight("后台下载") {
                                    dismissAllowingStateLoss()
                                }
                            }
                            this
                        }
                        // Kept in a field so the SUCCESS and ERROR branches can dismiss it; each
                        // START replaces it.
                        mAppDownloadDialog!!.show(supportFragmentManager, "")
                    }

                    UIUpdate.State.SUCCESS -> {
                        // Installs from mVM.apkPath. This path is separate from the temp.apk file
                        // that page downloads write through DownloadManager.
                        mAppDownloadDialog?.dismissAllowingStateLoss()
                        //安装apk
                        AppUtils.installApp(mVM.apkPath)
                    }

                    UIUpdate.State.ERROR -> {
                        mAppDownloadDialog?.dismissAllowingStateLoss()
                        ToastUtils.showShort(it.message)
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * Called from initView, before initData loads the url, so settings, the JS interface and the
     * clients are in place for the first load.
     */
    @SuppressLint("SetJavaScriptEnabled", "InlinedApi")
    private fun setWebSetting() {
        val webSetting = mBinding.webView.settings
        //是否支持JS
        webSetting.javaScriptEnabled = true
        //支持通过JS打开新窗口
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        //会自动缩放以适应屏幕的大小
        webSetting.useWideViewPort = true
        //适配手机屏幕
        webSetting.loadWithOverviewMode = true
        //对画面进行缩放
        webSetting.setSupportZoom(true)
        //原网页基础上缩放
        webSetting.builtInZoomControls = true
        //隐藏原生缩放控件
        webSetting.displayZoomControls = false
        //是否允许定位
        webSetting.setGeolocationEnabled(true)
        //开启本地DOM存储
        webSetting.domStorageEnabled = true
        //允许访问ContentProvider
        webSetting.allowContentAccess = true
        //允许WebView使用File协议
        webSetting.allowFileAccess = true
        // Appends a fixed suffix to the WebView's default user agent, so every request from this
        // WebView carries it.
        webSetting.userAgentString = "${webSetting.userAgentString}/8684BusBigApp"
        //初始网页自动放大、缩小
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        //http与https混合的页面：https页面中的http图片等资源照常加载，http脚本不加载
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        //隐藏滚动条
        mBinding.webView.isVerticalScrollBarEnabled = false
        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSetting.setSafeBrowsingEnabled(false)
        }
        // 交互接口(定义web和java的交互事件)
        mBinding.webView.addJavascriptInterface(BackToApp(), "android")
        // WebClient handles progress, geolocation prompts and JS dialogs. AppWebViewClient handles
        // navigation and page-finished, and AppDownLoadListener handles downloads.
        mBinding.webView.webChromeClient = WebClient()
        mBinding.webView.webViewClient = AppWebViewClient()
        mBinding.webView.setDownloadListener(AppDownLoadListener())
        // This is a static switch that applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity lifecycle to the WebView so it pauses and resumes with the screen.
        mBinding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.webView.onPause()
        // Location updates stop whenever the activity leaves the foreground.
        stopBDLocation()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its parent before destroy(), then the receiver registered
        // in initData is unregistered.
        if (mBinding.webView.parent != null) {
            val viewGroup: ViewGroup = mBinding.webView.parent as ViewGroup
            viewGroup.removeView(mBinding.webView)
            mBinding.webView.destroy()
        }
        if (null != mDownloadBroadcast) {
            unregisterReceiver(mDownloadBroadcast)
        }
    }


    /**
     * 处理网页加载进度、定位权限请求与JS弹窗
     */
    private inner class WebClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar is hidden at 0 and at 100 and shown for anything in between; for example,
            // progress 45 makes it visible.
            if (newProgress == 100 || newProgress == 0) {
                mBinding.progressBar.visibility = View.GONE
            } else {
                mBinding.progressBar.visibility = View.VISIBLE
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        /**
         * With permission already granted, the origin is allowed and remembered (retain = true).
         * Otherwise the user's answer from the dialog is passed as both allow and retain.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback
        ) {
            if (XXPermissions.isGranted(this@MainActivity, Permission.ACCESS_FINE_LOCATION)) {
                callback.invoke(origin, true, true)
            } else {
                showPermissionDialog { callback.invoke(origin, it, it) }
            }
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // Alerts are confirmed at once without showing the message, and returning true tells
            // the WebView the alert was handled.
            result?.confirm()
            return true
        }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // Confirm dialogs are always answered as cancelled, so the page's confirm() returns
            // false.
            result?.cancel()
            return true
        }
    }

    private inner class AppWebViewClient : WebViewClient() {
        /**
         * Every navigation is handled here and returns true. http and https URLs load in this
         * WebView, while other schemes go to an ACTION_VIEW intent; any exception, such as no app
         * handling the scheme, is caught and dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            try {
                // A null request yields the string "null", which does not start with http, so it
                // takes the intent branch.
                val url: String = request?.url.toString()
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view?.loadUrl(url)
                } else {
                    //直接跳转
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }
            } catch (e: Exception) {
            }
            return true
        }

        //网页加载完成后调用js中的方法，已有定位权限时通知网页
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // initialize() is called after every finished page, including later navigations, not
            // only the first load.
            view?.evaluateJavascript(
                "javascript:initialize()",
                null
            )
            // Tells each finished page about an already granted permission, because the page
            // cannot query Android permissions itself.
            if (XXPermissions.isGranted(this@MainActivity, Permission.ACCESS_FINE_LOCATION)) {
                view?.evaluateJavascript(
                    "javascript:authLocation(true)",
                    null
                )
            }
        }
    }

    fun getMAppInfoFragment(): AppInfoFragment? {
        return mAppInfoFragment
    }

    /**
     * Setting null makes the next "2" request from the page create and add a new fragment.
     */
    fun setMAppInfoFragment(mAppInfoFragment: AppInfoFragment?) {
        this.mAppInfoFragment = mAppInfoFragment
    }

    /**
     * Hides rather than removes, so handleOnBackPressed and back() can later find the same
     * instance hidden.
     */
    fun closeAppInfoPage() {
        mAppInfoFragment?.let {
            FragmentUtils.hide(it)
        }
    }

    /**
     * Shows a WebFragment for url in the container of the info page.
     */
    fun showWebFragment(url: String) {
        val fragment = WebFragment()
        fragment.arguments = Bundle().apply { putString("link", url) }
        // Each call adds a new fragment, so repeated calls stack pages, and back() removes them
        // from the top.
        FragmentUtils.add(supportFragmentManager, fragment, mBinding.vgContainer.id)
    }

    /**
     * Closes the page on top of the container (the info page is hidden, as the back key does);
     * with none open, finishes.
     */
    fun back() {
        // The topmost page is the last visible fragment in vgContainer. For example, with the info
        // page shown and then a WebFragment added, the first back() removes the WebFragment, the
        // second hides the info page and the third finishes.
        supportFragmentManager.fragments.lastOrNull { it.id == mBinding.vgContainer.id && !it.isHidden }?.let {
            if (it == mAppInfoFragment) closeAppInfoPage() else FragmentUtils.remove(it)
        } ?: finish()
    }

    /**
     * onResult defaults to a no-op, and runOnUiThread is needed because the JavaScript bridge
     * calls this method off the main thread.
     */
    private fun showPermissionDialog(onResult: (Boolean) -> Unit = {}) {
        runOnUiThread {
            // Shared by both grant paths: report true, store the flag, tell the page
            // authLocation(true), then start location.
            val granted: () -> Unit = {
                onResult(true)
                SPUtils.getInstance().put(Constants.GET_LOCATION, true)
                mBinding.webView.evaluateJavascript(
                    "javascript:authLocation(true)",
                    null
                )
                startBDLocation()
            }
            PermissionDialog.newInstance {
                setBtnRefuseClickListener {
                    dismissAllowingStateLoss()
                    onResult(false)
                }
                setBtnAgreeClickListener {
                    dismissAllowingStateLoss()
                    // If permission is already granted, for example from system settings, the
                    // system request is skipped.
                    if (XXPermissions.isGranted(
                            this@MainActivity,
                            Permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        granted.invoke()
                    } else {
                        XXPermissions.with(this)
                            .permission(Permission.ACCESS_FINE_LOCATION)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean
                                ) {
                                    granted.invoke()
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    doNotAskAgain: Boolean
                                ) {
                                    // A denial reports false, then shows a settings prompt if the
                                    // denial is permanent or a toast otherwise. The page is then
                                    // told authLocation(false); the refuse button reports false
                                    // but does not call authLocation.
                                    super.onDenied(permissions, doNotAskAgain)
                                    onResult(false)
                                    if (XXPermissions.isPermanentDenied(
                                            this@MainActivity,
                                            Permission.ACCESS_FINE_LOCATION
                                        )
                                    ) {
                                        AppAlertDialog.newInstance {
                                            title = "温馨提示"
                                            content = "您已拒绝了定位权限,请前往设置页打开定位权限"
                                            setBtnLeft("知道了") {
                                                dismissAllowingStateLoss()
                                            }
                                            setBtnRight("去设置") {
                                                dismissAllowingStateLoss()
                                                // Opens the system permission screen, because a
                                                // permanently denied permission can no longer be
                                                // requested with a dialog.
                                                XXPermissions.startPermissionActivity(
                                                    this@MainActivity,
                                                    Permission.ACCESS_FINE_LOCATION
                                                )
                                            }
                                            this
                                        }.show(supportFragmentManager, "")
                                    } else {
                                        ToastUtils.showShort("您已拒绝授权定位权限")
                                    }
                                    mBinding.webView.evaluateJavascript(
                                        "javascript:authLocation(false)",
                                        null
                                    )
                                }
                            })

                    }
                }
                this
            }.show(supportFragmentManager, "")
        }
    }


    /**
     * Does nothing without permission. Otherwise it creates the client once, starts it and binds
     * it to the WebView through enableAssistantLocation.
     */
    fun startBDLocation() {
        //获取定位权限
        if (XXPermissions.isGranted(this@MainActivity, Permission.ACCESS_FINE_LOCATION)) {
            //定位 start
            if (null == mLocationClient) {
                initBDLocation()
            }
            mLocationClient?.start()
            mLocationClient?.enableAssistantLocation(mBinding.webView)
        }
    }


    private fun stopBDLocation() {
        // Does nothing when no client was ever created.
        mLocationClient?.stop()
        mLocationClient?.disableAssistantLocation()
    }


    private inner class AppDownLoadListener : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            // Every download link in the page goes to download(). userAgent, mimetype and the
            // other arguments are ignored, and the file is always saved as an APK.
            url?.let {
                download(it)
            }
        }
    }

    private fun download(downloadUrl: String) {
        //获取DownloadManger 服务
        val downloadMgr = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        //创建请求
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
        //下载中和下载完成后都在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        //设置推送栏的标题
        request.setTitle("应用下载")
        //设置文件类型为apk
        request.setMimeType("application/vnd.android.package-archive")
        // Every download writes to temp.apk in the app's external Downloads folder, and an earlier
        // copy is deleted first so the new download reuses that name.
        val downloadFile =
            File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.apk")
        if (downloadFile.exists()) {
            downloadFile.delete()
        }
        request.setDestinationInExternalFilesDir(
            this@MainActivity,
            Environment.DIRECTORY_DOWNLOADS,
            "temp.apk",
        )
        //提交请求，获取下载id
        downloadId = downloadMgr.enqueue(request)
    }


    /**
     * Completion broadcasts lead to checkStatus. Notification clicks open the system downloads
     * list with FLAG_ACTIVITY_NEW_TASK, needed because the start comes from a receiver's context;
     * other actions are ignored.
     */
    inner class DownloadBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                checkStatus()
            } else if (intent.action == DownloadManager.ACTION_NOTIFICATION_CLICKED) {
                val viewDownloadIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                viewDownloadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(viewDownloadIntent)
            }
        }
    }

    /**
     * Completion broadcasts for any download end up here, but the query is filtered to the stored
     * downloadId. An empty result closes the cursor and returns.
     */
    fun checkStatus() {
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = manager.query(query)
        if (!cursor.moveToFirst()) {
            cursor.close()
            return
        }
        val idColumn = cursor.getColumnIndex(DownloadManager.COLUMN_ID)
        query.setFilterById(if (cursor.isNull(idColumn)) 0 else cursor.getInt(idColumn).toLong())
        // From API 24 the local URI column is read, and below that the local filename column; a
        // null column gives a null path and skips installation.
        val path: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
            if (cursor.isNull(columnIndex)) {
                null
            } else {
                cursor.getString(columnIndex)
            }
        } else {
            val columnIndex =
                cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)
            if (cursor.isNull(columnIndex)) {
                null
            } else {
                cursor.getString(columnIndex)
            }
        }
        // Reading the status column rather than assuming success matters because
        // ACTION_DOWNLOAD_COMPLETE is sent for failed downloads too.
        if (cursor.moveToFirst()) {
            val statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            // A missing status becomes -1, which matches no constant and falls through to else;
            // every branch closes the cursor.
            val status = if (cursor.isNull(statusColumn)) -1 else cursor.getInt(statusColumn)
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    //下载完成，安装apk
                    if (path != null) {
                        //path format is  "file:///storage/..../...
                        AppUtils.installApp(Uri.parse(path).path)
                    }
                    cursor.close()
                }
                DownloadManager.STATUS_FAILED -> {
                    //关闭下载管理
                    cursor.close()
                }
                else -> cursor.close()
            }
        }
    }

    private fun initBDLocation() {
        // Built with applicationContext, so the client keeps a reference to the application rather
        // than to this activity.
        mLocationClient = LocationClient(applicationContext)
    }

}
