/*
 * Shows a web page in a WebView whose address comes from the "link" argument, with a back button
 * that calls MainActivity.back. It shares the activity-scoped AppViewModel, so files downloaded
 * from the page go through the same download tracking and LiveData as the rest of the activity.
 * Links to http and https stay inside the WebView, and other schemes are handed to the system as
 * ACTION_VIEW intents. Setup runs in onActivityCreated, after onCreateView has bound the layout
 * and the view model.
 */
package cn.zaltador.big.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.big.R
import cn.zaltador.big.common.clicksThrottleFirst
import cn.zaltador.big.databinding.FragmentWebBinding
import cn.zaltador.big.ui.base.BaseAppFragment
import io.reactivex.rxkotlin.addTo

class WebFragment : BaseAppFragment() {

    private lateinit var binding: FragmentWebBinding
    private lateinit var vm: AppViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping to the activity returns the same AppViewModel instance that MainActivity and
        // other fragments use.
        vm = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setWebSetting()
        initView()
        observeLiveData()
        // Nothing loads when the fragment has no arguments; a missing key yields the default
        // instead of null.
        arguments?.getString("link","")?.let {
            binding.webView.loadUrl(it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setWebSetting() {
        val webSetting = binding.webView.settings
        webSetting.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            setGeolocationEnabled(true)
            domStorageEnabled = true
            // Cached copies are used even when stale, and the network is used only on a cache
            // miss.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            setDatabaseEnabled(true)
            allowContentAccess = true
            allowFileAccess = true
            // Appends a fixed suffix to the platform's default user agent instead of replacing it.
            userAgentString = userAgentString + "/8684BusBigApp"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            // Lets an https page load some insecure subresources instead of blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.webChromeClient = WebClient()
        binding.webView.webViewClient = AppWebViewClient()
        // Exposes BackToApp to page scripts as the global object "android".
        binding.webView.addJavascriptInterface(BackToApp(), "android")
        WebView.setWebContentsDebuggingEnabled(false)
        // Page downloads go to vm.download with the title "Downloading <url>"; because download
        // ignores a URL that is already running, repeated taps do not start a second stream.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            vm.download(url, "正在下载$url")
        }
    }

    override fun initView() {
        super.initView()
        // Throttled clicks stop a burst of taps from calling back() several times; the
        // subscription joins the base fragment's compositeDisposable.
        binding.ivBack.clicksThrottleFirst().subscribe {
            (requireActivity() as MainActivity).back()
        }.addTo(compositeDisposable)
    }

    override fun observeLiveData() {
        super.observeLiveData()
    }


    private inner class WebClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }


    private inner class AppWebViewClient : WebViewClient() {

        /**
         * Returning true keeps the WebView from loading the request by itself. Web URLs are loaded
         * again explicitly, and other schemes such as tel: go to ACTION_VIEW. Exceptions are
         * swallowed, for example when no app can handle the scheme. A null request yields the
         * string "null", which takes the ACTION_VIEW branch.
         */
        override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
            try {
                val url = request?.url.toString()
                if (url.startsWith("http://") || url.startsWith("https://")) webView?.loadUrl(url)
                else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: Exception) {
            }
            return true

        }

        //监听网页加载完成
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    /**
     * Page scripts can call either webSendData overload, and both return without acting.
     */
    inner class BackToApp {

        @JavascriptInterface
        fun webSendData(state: Int) {
        }

        @JavascriptInterface
        fun webSendData(state: String, json: String) {
        }
    }

}
