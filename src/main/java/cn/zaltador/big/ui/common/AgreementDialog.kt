/*
 * A dialog asking the user to accept the privacy policy, user agreement and permission notice,
 * with its title and text picked by a State and each document name linking to a web page taken
 * from AgreementInfo. Callers build it through newInstance, set the state, the info and the two
 * button callbacks, then show it. onCreateDialog inflates the layout, wires clicks to the
 * callbacks and fills in the text. onCreateView then applies the transparent background and the
 * cancel flags, and onDismiss forwards to the caller's hook.
 */
package cn.zaltador.big.ui.common

import android.app.Activity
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
import cn.zaltador.big.databinding.DialogAgreementBinding
import cn.zaltador.big.model.AgreementInfo
import cn.zaltador.big.ui.WebActivity
import cn.zaltador.big.ui.base.BaseDialogFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxkotlin.addTo

class AgreementDialog : BaseDialogFragment() {
    private lateinit var binding: DialogAgreementBinding
    /**
     * Button callbacks set through setBtnUp and setBtnDown; while null, a click does nothing.
     */
    private var mBtn1Click: (() -> Unit)? = null
    private var mBtn2Click: (() -> Unit)? = null
    private var mBtn1Text: String? = null
    private var mBtn2Text: String? = null

    var alertTitle: String? = null
    var alertContent: String? = null
    /**
     * Both cancel flags are off by default and are read in onCreateView.
     */
    var cancelAble = false
    /**
     * Runs after any dismissal, whether from a button, the back key or an outside touch.
     */
    var onDismiss: (() -> Unit)? = null
    var clickOutsideCancelAble = false

    /**
     * When null, setContent is skipped and the layout's own title and text stay.
     */
    private var agreementInfo: AgreementInfo? = null

    /**
     * A null state falls to the empty branch in setContent, so the layout's defaults remain.
     */
    var mState: State? = null

    companion object {
        /**
         * Returns whatever body returns, so the block should end by returning the receiver.
         */
        fun newInstance(body: AgreementDialog.() -> AgreementDialog): AgreementDialog {
            return AgreementDialog().body()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.layoutInflater?.let {
            binding = DataBindingUtil.inflate(it, R.layout.dialog_agreement, null, false)
            // The stored callback is read at click time, so a callback set after the dialog is
            // created is still used.
            binding.btn1.clicksThrottleFirst().subscribe {
                mBtn1Click?.invoke()
            }.addTo(compositeDisposable)

            binding.btn2.clicksThrottleFirst().subscribe {
                mBtn2Click?.invoke()
            }.addTo(compositeDisposable)

            // Text is filled only here, so calling setState or setAgreementInfo after the dialog
            // is created leaves the shown text unchanged.
            agreementInfo?.let { setContent(it) }
        }


        // The inflated root is the whole dialog view; the buttons come from the layout, not from
        // the builder.
        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
    }


    fun setBtnUp(body: () -> Unit) {
        mBtn1Click = body
    }

    fun setBtnDown(body: () -> Unit) {
        mBtn2Click = body
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateDialog has already run by this point, so the dialog exists and requireDialog
        // below does not throw.
        dialog?.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))  // dialog 背景。透明色背景
        }
        // The flags are applied each time the view is created, so a later change only takes effect
        // on the next creation.
        isCancelable = cancelAble        // 设置按返回键是否可以取消 dialog
        requireDialog().setCanceledOnTouchOutside(clickOutsideCancelAble)
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    fun setAgreementInfo(agreementInfo: AgreementInfo) {
        this.agreementInfo = agreementInfo
    }

    private fun setContent(agreementInfo: AgreementInfo) {
        // Each state sets a title and a spanned body in which the three bracketed document names
        // are blue and clickable.
        when (mState) {
            State.NONE -> {
                binding.tvTitle.text = "隐私保护提示"
                // In SpanUtils each setter styles the segment appended just before it, so every
                // setClickSpan belongs to the document name before it.
                SpanUtils.with(binding.tvContent)
                    .append("欢迎使用“8684公交大字版”！\n我们非常重视你的个人信息和隐私保护。在您使用“8684公交大字版\n”服务之前，请仔细阅读")
                    .append("《隐私政策》")
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, privacyClick)
                    .append("、").append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, userClick)
                    .append("和").append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, permissionClick)
                    .append("我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。")
                    .create()
            }
            State.REJECTION -> {
                binding.tvTitle.text = "温馨提示"
                SpanUtils.with(binding.tvContent)
                    .append("“8684公交大字版”仅会将您的信息用于提供服务和改善体验，我们将全力保障您的信息安全，请同意后使用。\n若您不同意本")
                    .append("《隐私政策》")
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, privacyClick)
                    .append("、").append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, userClick)
                    .append("和").append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, permissionClick)
                    .append("，很遗憾我们将无法为您提供完整的产品和服务。")
                    .create()
                // Only this branch relabels the buttons, to agree-and-continue and exit; the other
                // states keep the layout's labels.
                binding.btn1.text = "同意并继续使用"
                binding.btn2.text = "退出应用"
            }
            State.UPDATE -> {
                binding.tvTitle.text = "安全协议更新提醒"
                SpanUtils.with(binding.tvContent)
                    .append("欢迎使用“8684公交大字版”！\n为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了《隐私政策》、《用户协议》和《功能权限说明》，以向您说明我们正在收集和使用您相关个人信息的处理规则。\n请您仔细阅读")
                    .append("《隐私政策》")
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, privacyClick)
                    .append("、").append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, userClick)
                    .append("和").append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(ColorUtils.getColor(R.color.blue), true, permissionClick)
                    .append("，我们将为您提供更好的服务并尽全力保护您的个人信息安全。")
                    .create()
            }
            else -> {

            }
        }


    }

    /**
     * Each link reads agreementInfo when clicked and opens that address in WebActivity, passing an
     * empty string when the info or the URL is missing.
     */
    private val privacyClick = View.OnClickListener {
        WebActivity.start(requireActivity() as Activity, agreementInfo?.privacy_policy_url ?: "")
    }

    private val userClick = View.OnClickListener {
        WebActivity.start(requireActivity() as Activity, agreementInfo?.user_agent_url ?: "")
    }

    private val permissionClick = View.OnClickListener {
        WebActivity.start(requireActivity() as Activity, agreementInfo?.permission_information_url ?: "")
    }

    fun setState(state: State) {
        mState = state
    }

    enum class State {
        NONE,
        UPDATE,
        REJECTION
    }
}
