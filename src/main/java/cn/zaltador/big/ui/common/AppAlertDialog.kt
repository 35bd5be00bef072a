/*
 * Shows a custom alert dialog with an optional title, scrolling content and either a left/right
 * button pair or a single bottom button, each with its own click callback. Callers set the public
 * properties and button setters, usually inside the receiver lambda of newInstance. onCreateDialog
 * reads that state once to fill the layout, onCreateView then applies the cancel flags, and
 * onActivityCreated sizes the window. Changes made after the dialog is created are not read again.
 * Dismissal is passed on to the onDismiss callback.
 */
package cn.zaltador.big.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.zaltador.big.R
import cn.zaltador.big.common.clicksThrottleFirst
import cn.zaltador.big.databinding.DialogAppAlertBinding
import cn.zaltador.big.ui.base.BaseDialogFragment
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxkotlin.addTo

class AppAlertDialog : BaseDialogFragment() {

    private var mBtn1Text: String? = null
    private var mBtn1Click: (() -> Unit)? = null
    private var mBtn2Text: String? = null
    private var mBtn2Click: (() -> Unit)? = null
    private var mBtn3Text: String? = null
    private var mBtn3Click: (() -> Unit)? = null
    public var alertTitle: String? = null
    public var alertContent: String? = null
    private lateinit var binding: DialogAppAlertBinding
    public var onDismiss: (() -> Unit)? = null
    public var cancelAble = false
    public var leftBtnPositive = false
    public var bottomBtnPositive = false
    public var clickOutsideCancelAble = false
    public var isShowClose = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = activity?.layoutInflater
        if (layoutInflater != null) {
            // binding is assigned only when the fragment has an activity; every later step in this
            // method reads it.
            binding = DataBindingUtil.inflate(
                /* inflater = */ layoutInflater,
                /* layoutId = */ R.layout.dialog_app_alert,
                /* parent = */ null,
                /* attachToParent = */ false
            )
        }

        // The left and bottom buttons cannot be used together: setting both to non-empty text
        // throws before any view is filled in.
        if (!mBtn3Text.isNullOrEmpty() && !mBtn1Text.isNullOrEmpty()) {
            throw Throwable("请检查按钮参数设置")
        }

        // 标题处理
        if (alertTitle != null) {
            // The check is only for null, so an empty title still makes the view visible.
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = alertTitle
        }

        // 更新内容处理
        if (alertContent != null) {
            binding.svContent.visibility = View.VISIBLE
            binding.tvContent.text = alertContent
        }


        // 文案内容


        binding.tvContent.text = alertContent


        // 按钮初始化
        if (binding.btn1 != null) {

        }

        // Visibility uses a null check, but the divider below uses isNullOrEmpty. With left text
        // "" and right text "OK", both buttons show but the divider does not.
        if (mBtn1Text != null) {
            binding.btn1.visibility = View.VISIBLE
            binding.btn1.text = mBtn1Text
            // 防重复点击
            binding.btn1.clicksThrottleFirst().subscribe { mBtn1Click?.invoke() }
                .addTo(compositeDisposable)
        }

        if (mBtn2Text != null) {
            binding.btn2.visibility = View.VISIBLE
            binding.btn2.text = mBtn2Text
            // 防重复点击
            binding.btn2.clicksThrottleFirst().subscribe { mBtn2Click?.invoke() }
                .addTo(compositeDisposable)
        }

        if (!mBtn1Text.isNullOrEmpty() && !mBtn2Text.isNullOrEmpty()) {
            binding.vLine.visibility = View.VISIBLE
        }

        if (mBtn3Text != null) {
            binding.vLine.visibility = View.GONE
            binding.btn3.visibility = View.VISIBLE
            binding.btn3.text = mBtn3Text
            // 防重复点击
            binding.btn3.clicksThrottleFirst().subscribe { mBtn3Click?.invoke() }
                .addTo(compositeDisposable)
        }

        if (leftBtnPositive) {
            binding.btn1.setTextColor(ColorUtils.getColor(R.color.blue))
            binding.btn2.setTextColor(ColorUtils.getColor(R.color.black))
        }


        // Removing the stroke and using white text sets the bottom button apart. The button's fill
        // comes from the layout.
        if (bottomBtnPositive) {
            binding.btn3.strokeWidth = 0
            binding.btn3.setTextColor(ColorUtils.getColor(R.color.white))
        }

        val builder = MaterialAlertDialogBuilder(requireContext())
        val dialog = builder.setView(binding.root)
            .create()
        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists from onCreateDialog here, so requireDialog succeeds. Both
        // flags must be set before the dialog is shown.
        isCancelable = cancelAble
        requireDialog().setCanceledOnTouchOutside(clickOutsideCancelAble)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 禁用默认的背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismiss handling, for every dismissal, whether it comes
        // from a button or a cancel.
        onDismiss?.invoke()
    }

    /**
     * Stores the text and callback only. They are read in onCreateDialog, so call this before
     * showing the dialog.
     */
    fun setBtnLeft(text: String, body: () -> Unit) {
        this.mBtn1Text = text
        this.mBtn1Click = body
    }

    fun setBtnRight(text: String, body: () -> Unit) {
        this.mBtn2Text = text
        this.mBtn2Click = body
    }

    fun setBtnBottom(text: String, body: () -> Unit) {
        this.mBtn3Text = text
        this.mBtn3Click = body
    }

    /*
    左按钮是否是正向色
     */
    fun setLeftBtnPositive(): Unit {
        this.leftBtnPositive = true
    }

    fun setBottomBtnPositive(): Unit {
        this.bottomBtnPositive = true
    }

    companion object {
        /**
         * Returns whatever body returns, so the lambda must end with this, e.g. newInstance {
         * setBtnBottom("Go") {}; this }.
         */
        fun newInstance(body: AppAlertDialog.() -> AppAlertDialog): AppAlertDialog {
            val appAlertDialog = AppAlertDialog()
            return body(appAlertDialog)
        }
    }


}
