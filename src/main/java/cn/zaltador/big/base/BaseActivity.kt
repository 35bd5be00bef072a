/*
 * Gives activities a shared base: overridable setup hooks for views, data, observers and
 * listeners, one loading dialog tracked in a single field, and a clipboard helper.
 */
package cn.zaltador.big.base

import android.content.ClipData
import android.content.ClipboardManager
import androidx.fragment.app.FragmentActivity
import cn.zaltador.big.ui.dialog.LoadingDialog
import com.blankj.utilcode.util.BarUtils

open class BaseActivity : FragmentActivity() {
    private var mLoadingDialog: LoadingDialog? = null

    open fun initView() {
        BarUtils.transparentStatusBar(window)
    }

    open fun initData() {}

    open fun observeData() {}

    open fun setListener() {}

    open fun showLoading(loadingText: String) {
        // Dismisses any dialog still showing before the reference is replaced, so repeated calls
        // leave only one loading dialog on screen.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = LoadingDialog.newInstance(loadingText)
        mLoadingDialog?.show(supportFragmentManager, "loading")
    }

    open fun hideLoading() {
        mLoadingDialog?.dismissAllowingStateLoss()
    }

    fun copyToClipboard(text: String) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText("copy", text)
        )
    }
}
