/*
 * Shows a loading dialog on a transparent window background, with its cancel behaviour taken from
 * cancelAble and clickOutsideCancelAble, which must be set before it is shown. The back key is
 * handled on its own path: it dismisses the dialog and calls onDismiss, whatever cancelAble says.
 */
package cn.zaltador.big.ui.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.zaltador.big.R
import cn.zaltador.big.databinding.DialogLoadingBinding
import cn.zaltador.big.ui.base.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class LoadingDialog : BaseDialogFragment() {
    private lateinit var binding: DialogLoadingBinding

    var onDismiss: (() -> Unit)? = null
    var cancelAble = false
    var clickOutsideCancelAble = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.layoutInflater?.let {
            binding =
                DataBindingUtil.inflate(it, R.layout.dialog_loading, null, false)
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
        // Returning true consumes the back key, so the dialog's own cancel handling does not see
        // it. In this class, onDismiss runs only on this path and not on other dismissals.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss()
                onDismiss?.invoke()
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
        requireDialog().setCanceledOnTouchOutside(clickOutsideCancelAble)
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    companion object {
        /**
         * The lambda receives a fresh dialog and must return the one to show, usually the same
         * instance after setting its fields.
         */
        fun newInstance(body: (LoadingDialog) -> LoadingDialog): LoadingDialog {
            return body(LoadingDialog())
        }
    }
}
