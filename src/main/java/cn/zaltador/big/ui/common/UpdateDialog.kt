/*
 * Shows a version's update log in a dialog with up to two optional buttons. Callers build it
 * through newInstance, setting the public fields and button handlers before it is shown.
 * onCreateDialog reads those values once to fill the inflated layout, onCreateView then applies
 * the cancel flags to the created dialog, and onDismiss forwards to the callback. Button click
 * subscriptions go into the inherited compositeDisposable.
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
import cn.zaltador.big.databinding.DialogUpdateBinding
import cn.zaltador.big.model.VersionInfo
import cn.zaltador.big.ui.base.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxkotlin.addTo

class UpdateDialog : BaseDialogFragment() {
    companion object {
        /**
         * The lambda must return the dialog itself, e.g. { setInfo(info); this }.
         */
        inline fun newInstance(body: UpdateDialog.() -> UpdateDialog) = UpdateDialog().body()
    }

    var cancelAble = false
    var clickOutsideCancelAble = false
    var versionInfo: VersionInfo? = null
    var onDismiss: (() -> Unit)? = null

    private var mBtn1Text: String? = null
    private var mBtn1Click: (() -> Unit)? = null
    private var mBtn2Text: String? = null
    private var mBtn2Click: (() -> Unit)? = null

    private lateinit var binding: DialogUpdateBinding

    /**
     * Values set after this runs are not shown, since the layout is filled only here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            it.layoutInflater?.let { inflater ->
                binding = DataBindingUtil.inflate(inflater, R.layout.dialog_update, null, false)
                versionInfo?.let { info ->
                    val buffer = StringBuffer()
                    info.updatelog?.let { log ->
                        for ((index, content) in log.withIndex()) {
                            buffer.append(content)
                            if (index < log.size - 1) {
                                buffer.append("\n")
                            }
                        }
                    }
                    binding.tvContent.text = buffer.toString()
                }

                // A button whose text was never set keeps its layout defaults and gets no handler;
                // an empty string hides it.
                mBtn1Text?.let {
                    binding.btn1.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    binding.btn1.text = it
                    binding.btn1.clicksThrottleFirst().subscribe { mBtn1Click?.invoke(); }.addTo(compositeDisposable)
                }

                mBtn2Text?.let {
                    binding.btn2.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    binding.btn2.text = it
                    binding.btn2.clicksThrottleFirst().subscribe { mBtn2Click?.invoke(); }.addTo(compositeDisposable)
                }
            }

        }
        return MaterialAlertDialogBuilder(requireContext())
                .setView(binding.root)
                .create()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // These flags are applied here because the dialog exists only after onCreateDialog, and
        // requireDialog throws if there is none.
        isCancelable = cancelAble
        requireDialog().setCanceledOnTouchOutside(clickOutsideCancelAble)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()

    }

    /**
     * The "up" button fills btn1 and the "down" button fills btn2.
     */
    fun setBtnUp(text: String, body: () -> Unit) {
        mBtn1Text = text
        mBtn1Click = body
    }

    fun setBtnDown(text: String, body: () -> Unit) {
        mBtn2Text = text
        mBtn2Click = body
    }

    fun setInfo(info: VersionInfo) {
        versionInfo = info
    }

}
