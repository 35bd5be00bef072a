/*
 * Shows download progress in a DialogFragment that is configured the same way as the alert: button
 * labels, colors, click actions and cancel flags are set before showing and applied to the views
 * in onViewCreated. It also collects downloadApkFlow from the activity-scoped MainVm, so it
 * follows whatever state the activity's download writes there. Progress updates move the bar and
 * the percent text. Success starts installing the file at mVM.apkPath, and an error shows a short
 * toast.
 */
package cn.zaltador.big.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.big.MainVm
import cn.zaltador.big.databinding.DialogAppDownloadBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import cn.zaltador.big.model.UIUpdate

class AppDownloadDialog : DialogFragment() {

    companion object {
        fun newInstance(body: AppDownloadDialog.() -> AppDownloadDialog): AppDownloadDialog =
            AppDownloadDialog().body()
    }

    /**
     * Because this is lateinit, reading it before onCreateView has run throws.
     */
    internal lateinit var mBinding: DialogAppDownloadBinding
    var gravity: Int? = null
    //取消对话框是否可以关闭
    var canCancel: Boolean = false
    var canceledOnTouchOutside: Boolean = false

    private var mBtnLeftText: String? = null
    private var mBtnLeftTextColor: Int? = null
    private var mBtnLeftClick: (() -> Unit)? = null
    private var mBtnRightText: String? = null
    private var mBtnRightTextColor: Int? = null
    private var mBtnRightClick: (() -> Unit)? = null
    private var onlyShowBtnLeft: Boolean = false

    /**
     * The instance comes from the activity's ViewModelProvider, so the dialog shares the
     * activity's MainVm. The first access fails if the fragment is not attached.
     */
    internal val mVM: MainVm by lazy { ViewModelProvider(requireActivity())[MainVm::class.java] }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        mBinding = DialogAppDownloadBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts before the buttons are set up, but it only uses mBinding, which
        // onCreateView has already assigned.
        observeData()
        mBtnLeftText?.let {
            mBinding.btnLeft.text = it
            mBinding.btnLeft.setOnClickListener { mBtnLeftClick?.invoke() }
        }

        mBtnRightText?.let {
            mBinding.btnRight.text = it
            mBinding.btnRight.setOnClickListener { mBtnRightClick?.invoke() }
        }

        mBtnLeftTextColor?.let {
            mBinding.btnLeft.setTextColor(ContextCompat.getColor(requireContext(), it))
        }

        mBtnRightTextColor?.let {
            mBinding.btnRight.setTextColor(ContextCompat.getColor(requireContext(), it))
        }

        // As in the alert dialog, only the right button can be hidden.
        mBinding.btnRight.visibility = if (onlyShowBtnLeft) View.GONE else View.VISIBLE
    }

    fun setBtnLeft(text: String, body: () -> Unit) {
        mBtnLeftText = text
        mBtnLeftClick = {
            body.invoke()
        }
    }

    fun setBtnRight(text: String, body: () -> Unit) {
        mBtnRightText = text
        mBtnRightClick = {
            body.invoke()
        }
    }

    fun setLeftBtnColor(@ColorRes color: Int) {
        mBtnLeftTextColor = color
    }

    fun setRightBtnColor(@ColorRes color: Int) {
        mBtnRightTextColor = color
    }

    fun onlyShowBtnLeft() {
        onlyShowBtnLeft = true
    }

    private fun observeData() {
        // The fragment's lifecycleScope keeps this collector running until the fragment is
        // destroyed. collectLatest drops the handling of an older value once a newer one arrives.
        lifecycleScope.launch {
            mVM.downloadApkFlow.collectLatest {
                when(it.state){
                    UIUpdate.State.PROGRESS->{
                        val progress = it.data
                        // A PROGRESS update whose data is null leaves the bar and the text as they
                        // were.
                        if (progress!=null){
                            // Both lengths are narrowed with toInt before use. For example, length
                            // 5000 and currentLength 2500 fill the bar halfway.
                            mBinding.progressBar.max  = progress.length.toInt()
                            mBinding.progressBar.progress = progress.currentLength.toInt()
                            // The percentage is truncated, not rounded: a progress of 0.456 shows
                            // "45%".
                            mBinding.tvProgress.text = "${(progress.progress*100).toInt()}%"
                        }
                    }
                    UIUpdate.State.SUCCESS->{
                        // Installs from mVM.apkPath. The dialog stays open here, and dismissing it
                        // is left to the buttons.
                        AppUtils.installApp(mVM.apkPath)
                    }
                    UIUpdate.State.ERROR->{
                        // The dialog stays open after an error, and the bar keeps its last value.
                        ToastUtils.showShort("下载出错")
                    }
                    else->{

                    }
                }
            }
        }
    }
}
