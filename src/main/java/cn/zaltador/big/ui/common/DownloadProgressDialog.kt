/*
 * Shows a progress dialog for one download, fed by the progress LiveData of the activity-scoped
 * AppViewModel. A caller builds it through newInstance and sets url, title and the flags before
 * showing it, because onCreateDialog and onCreateView read them once. Each progress event whose
 * url equals this dialog's url updates the percent text and the bar, and a value of 100 or more
 * dismisses the dialog. The two buttons only forward throttled clicks to the lambdas given by
 * setBtnCancel and setBtnBackground, which are looked up when the click arrives.
 */
package cn.zaltador.big.ui.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.big.R
import cn.zaltador.big.common.clicksThrottleFirst
import cn.zaltador.big.databinding.DialogDownloadProgressBinding
import cn.zaltador.big.ui.AppViewModel
import cn.zaltador.big.ui.base.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxkotlin.addTo

class DownloadProgressDialog : BaseDialogFragment() {
    private lateinit var vm: AppViewModel
    private lateinit var binding: DialogDownloadProgressBinding

    private var mBackgroundClick: (() -> Unit)? = null
    private var mCancelClick: (() -> Unit)? = null

    var url: String? = null
    var title: String? = null
    var cancelAble = false
    var clickOutsideCancelAble = false
    var hideBackground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept through configuration changes, so the dialog built again still has url and callbacks.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.layoutInflater?.let {

            // Scoped to the activity, so this dialog shares one AppViewModel instance with the
            // activity's other fragments.
            vm = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)

            binding = DataBindingUtil.inflate(it, R.layout.dialog_download_progress, null, false)
            observeLiveData()

            // Removes the background button together with its divider line.
            if (hideBackground) {
                binding.btnBackground.visibility = View.GONE
                binding.vLine.visibility = View.GONE
            }

            // The callback is read when the click arrives, so setBtnCancel still works if it is
            // called after the dialog is built; with none set, the click does nothing.
            binding.btnCancel.clicksThrottleFirst().subscribe {
                mCancelClick?.invoke()
            }.addTo(compositeDisposable)

            binding.btnBackground.clicksThrottleFirst().subscribe {
                mBackgroundClick?.invoke()
            }.addTo(compositeDisposable)

            // A null or empty title keeps whatever text the layout gives tvTitle.
            if (!title.isNullOrEmpty()) {
                binding.tvTitle.text = title
            }
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates the dialog before onCreateView, so the dialog already exists here
        // and the flags can be applied to it.
        isCancelable = cancelAble
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requireDialog().setCanceledOnTouchOutside(clickOutsideCancelAble)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Shows progress only for this dialog's url and closes once the download is complete
    private fun observeLiveData() {
        vm.ldDownloadProgress.observe(this) {
            if (it.url == url) {
                binding.tvProgress.text = "${it.progress}%"
                binding.pbProgress.progress = it.progress
                // For example, an event of 100 for this url first shows 100% and then closes the
                // dialog. The state-loss variant lets the dismissal run even after the host has
                // saved its state.
                if (it.progress >= 100) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    fun setBtnCancel(body: () -> Unit) {
        mCancelClick = body
    }

    fun setBtnBackground(body: () -> Unit) {
        mBackgroundClick = body
    }

    fun hideBackgroundBtn() {
        hideBackground = true
    }


    companion object {
        fun newInstance(body: (DownloadProgressDialog) -> DownloadProgressDialog): DownloadProgressDialog {
            return body(DownloadProgressDialog())
        }
    }
}
