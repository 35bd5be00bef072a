/*
 * Shows a permission prompt with up to two buttons whose labels and actions come from setBtnAgree
 * and setBtnRefuse. Those setters must run before the dialog is created, because onCreateDialog
 * makes a button visible and wires its throttled clicks only when its text was already set. Any
 * dismissal of the dialog ends in the onDismiss callback through the overridden onDismiss.
 */
package cn.zaltador.big.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.zaltador.big.R
import cn.zaltador.big.common.clicksThrottleFirst
import cn.zaltador.big.databinding.DialogPermissionBinding
import cn.zaltador.big.ui.base.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxkotlin.addTo

class PermissionDialog : BaseDialogFragment() {
    private lateinit var binding: DialogPermissionBinding

    var onDismiss: (() -> Unit)? = null

    private var mBtn1Text: String? = null
    private var mBtn1Click: (() -> Unit)? = null

    private var mBtn2Text: String? = null
    private var mBtn2Click: (() -> Unit)? = null
    var cancelAble = false

    var clickOutsideCancelAble = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.layoutInflater?.let {
            binding =
                DataBindingUtil.inflate(it, R.layout.dialog_permission, null, false)

            // A button with no text set stays as the layout defines it and gets no click handler.
            mBtn1Text?.let { btn1Text ->
                binding.btn1.visibility = View.VISIBLE
                binding.btn1.text = btn1Text
                // The click lambda is read when the click arrives, and the subscription is added
                // to the base class's compositeDisposable.
                binding.btn1.clicksThrottleFirst().subscribe {
                    mBtn1Click?.invoke()
                }.addTo(compositeDisposable)
            }

            mBtn2Text?.let { btn2Text ->
                binding.btn2.visibility = View.VISIBLE
                binding.btn2.text = btn2Text
                binding.btn2.clicksThrottleFirst().subscribe {
                    mBtn2Click?.invoke()
                }.addTo(compositeDisposable)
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
        isCancelable = cancelAble
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requireDialog().setCanceledOnTouchOutside(clickOutsideCancelAble)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * This runs on every dismissal, including a cancel by back key or outside touch when those are
     * allowed. A LoadingDialog, by contrast, calls its callback only on the back key.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    /**
     * Stores the text and action for btn1. Calling it again before the dialog is created replaces
     * both.
     */
    fun setBtnAgree(text: String, body: () -> Unit) {
        mBtn1Text = text
        mBtn1Click = body
    }

    fun setBtnRefuse(text: String, body: () -> Unit) {
        mBtn2Text = text
        mBtn2Click = body
    }


    companion object {
        fun newInstance(body: (PermissionDialog) -> PermissionDialog): PermissionDialog {
            return body(PermissionDialog())
        }
    }

}
