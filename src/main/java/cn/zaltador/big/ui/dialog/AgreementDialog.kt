/*
 * Shows a centered dialog that cannot be cancelled and asks the user to accept privacy terms. Its
 * body is styled text with blue, non-underlined links, and each link opens WebActivity on a URL
 * from an Agreement read out of the fragment arguments. newInstance puts the update flag and the
 * Agreement into the arguments, then passes the new dialog to a caller lambda that registers the
 * refuse and agree callbacks. onViewCreated reads the arguments back and picks one of two texts.
 * The first refuse press switches the dialog to a confirmation text, and only a later refuse press
 * runs the refuse callback.
 */
package cn.zaltador.big.ui.dialog

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.zaltador.big.R
import cn.zaltador.big.databinding.DialogAppAgreementAlertBinding
import cn.zaltador.big.model.Agreement
import cn.zaltador.big.ui.WebActivity
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils

class AgreementDialog : DialogFragment() {

    /**
     * Refuse callback, run only once confirmModel is true; while it is null, a refuse press in
     * confirmation mode does nothing.
     */
    private var mBtnLeftClick: (() -> Unit)? = null
    /**
     * Agree callback, run on every agree press in either mode.
     */
    private var mBtnRightClick: (() -> Unit)? = null

    /**
     * Inflated on first access, so onCreateView and setConfirmModelContent work on the same view
     * tree; that first access needs the fragment attached, because requireActivity throws
     * otherwise.
     */
    private val mBinding by lazy {
        DialogAppAgreementAlertBinding.inflate(
            requireActivity().layoutInflater
        )
    }

    // Set after the first refusal, when the dialog shows its confirmation text
    private var confirmModel = false
    /**
     * Taken from the arguments; true selects the text saying the terms were updated, false selects
     * the first-launch text.
     */
    private var mIsUpdateAgreement = false
    /**
     * Holds every link URL. It must be non-null by the time any link is tapped, because each click
     * handler dereferences it with !!.
     */
    private var mAgreementInfo: Agreement? = null

    /**
     * Window styling is done here because the dialog's window exists once the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            // Clears the window's own background so only the layout's background is drawn.
            window?.setBackgroundDrawable(null)

            window?.attributes?.let { attr ->
                attr.gravity = Gravity.CENTER
                attr.width = WindowManager.LayoutParams.MATCH_PARENT
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT
                // Assigning the attributes back is what makes the window apply the new gravity and
                // size; editing the object alone does not update the window.
                window?.attributes = attr
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by back press, so the dialog can only be closed by what the button
        // callbacks do.
        isCancelable = false

        dialog?.window?.setBackgroundDrawableResource(R.color.transparency)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the shared lazily inflated root; the width and height come from the window
        // settings in onStart.
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are written only by newInstance; without them the flag stays false and
        // mAgreementInfo stays null.
        val bundle = arguments
        bundle?.let {
            mIsUpdateAgreement = it.getBoolean(IS_UPDATE, false)
            mAgreementInfo = it.getParcelable(INFO)
        }
        // The update text lists the three links twice, once to announce the change and once to ask
        // the user to read them, while the first-launch text lists them once.
        if (mIsUpdateAgreement) {
            mBinding.apply {
                tvTitle.text = "隐私保护提示  "
                // In SpanUtils, setForegroundColor and setClickSpan apply to the segment appended
                // just before them, so only each bracketed title becomes a link; create() then
                // writes the whole text into tvContent, replacing what was there.
                SpanUtils.with(tvContent)
                    .append("欢迎使用“8684公交大字版”！\n为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了")
                    .append("《隐私政策》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Opens the privacy policy URL in WebActivity from this dialog's
                            // activity.
                            WebActivity.start(requireActivity(), mAgreementInfo!!.privacy_policy_url)
                        }

                        // Overrides ClickableSpan's default drawing, which underlines the link and
                        // uses the theme link color, so the link stays plain blue like its
                        // foreground color.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Opens the user agreement URL.
                            WebActivity.start(requireActivity(), mAgreementInfo!!.user_agent_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("和")
                    .append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Opens the permission information URL.
                            WebActivity.start(requireActivity(), mAgreementInfo!!.permission_information_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("，以向您说明我们正在收集和使用您相关个人信息的处理规则。\n请您仔细阅读")
                    .append("《隐私政策》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.start(requireActivity(), mAgreementInfo!!.privacy_policy_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.start(requireActivity(), mAgreementInfo!!.user_agent_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("和")
                    .append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.start(requireActivity(), mAgreementInfo!!.permission_information_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("，我们将为您提供更好的服务并尽全力保护您的个人信息安全。")
                    .create()
            }
        } else {
            // First-launch text: the three links once, then a prompt to press agree.
            mBinding.apply {
                tvTitle.text = "隐私保护提示  "
                SpanUtils.with(tvContent)
                    .append("欢迎使用“8684公交大字版”！\n" +
                            " 我们非常重视你的个人信息和隐私保护。在您使用“8684公交”服务之前，请仔细阅读")
                    .append("《隐私政策》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.start(requireActivity(), mAgreementInfo!!.privacy_policy_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("、")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.start(requireActivity(), mAgreementInfo!!.user_agent_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("和")
                    .append("《功能权限说明》")
                    .setForegroundColor(ColorUtils.getColor(R.color.blue))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebActivity.start(requireActivity(), mAgreementInfo!!.permission_information_url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ColorUtils.getColor(R.color.blue)
                            ds.isUnderlineText = false
                        }
                    })
                    .append("，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n\n如果您同意此政策，请点击“同意”并开始使用我们的产品和服务。")
                    .create()
            }
        }
        // Set once, after the text; setConfirmModelContent later relabels these same buttons
        // without replacing the listeners, so the refuse listener reads confirmModel at the moment
        // of each click.
        mBinding.apply {
            // The first refusal only switches to the confirmation text
            btnRefuse.setOnClickListener {
                // Example: the first refuse press finds confirmModel false and calls
                // setConfirmModelContent, and the dialog stays open; the second press finds it
                // true and runs mBtnLeftClick. Neither button dismisses the dialog on its own.
                if (confirmModel) {
                    mBtnLeftClick?.invoke()
                } else {
                    setConfirmModelContent()
                }
            }

            btnAgree.setOnClickListener {
                // Runs in both modes, so agreeing after a refusal uses the same callback as
                // agreeing straight away.
                mBtnRightClick?.invoke()
            }
        }
    }

    /**
     * Calling it again replaces the earlier callback; it should be called before the user can
     * press the button, usually inside newInstance's lambda.
     */
    fun setBtnRefuseClickListener(body: () -> Unit) {
        mBtnLeftClick = body
    }

    /**
     * Same contract as the refuse setter, for the agree button.
     */
    fun setBtnAgreeClickListener(body: () -> Unit) {
        mBtnRightClick = body
    }

    /**
     * Moves the dialog into confirmation mode and never back.
     */
    private fun setConfirmModelContent() {
        mBinding.apply {
            // The new labels make the refuse button read as exiting the app, and the agree button
            // as agreeing and continuing.
            btnRefuse.text = "退出应用"
            btnAgree.text = "同意并继续使用"
            // After this, the refuse listener runs the callback instead of coming back here.
            confirmModel = true
            tvTitle.text = "温馨提示 "
            // Replaces the body with a text explaining that without consent the service cannot be
            // fully provided, again linking the three documents.
            SpanUtils.with(tvContent)
                .append("“8684公交大字版”仅会将您的信息用于提供服务和改善体验，我们将全力保障您的信息安全，请同意后使用。\n" +
                        " 若您不同意本")
                .append("《隐私政策》")
                .setForegroundColor(ColorUtils.getColor(R.color.blue))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebActivity.start(requireActivity(), mAgreementInfo!!.privacy_policy_url)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.blue)
                        ds.isUnderlineText = false
                    }
                })
                .append("、")
                .append("《用户协议》")
                .setForegroundColor(ColorUtils.getColor(R.color.blue))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebActivity.start(requireActivity(), mAgreementInfo!!.user_agent_url)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.blue)
                        ds.isUnderlineText = false
                    }
                })
                .append("和")
                .append("《功能权限说明》")
                .setForegroundColor(ColorUtils.getColor(R.color.blue))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebActivity.start(requireActivity(), mAgreementInfo!!.permission_information_url)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorUtils.getColor(R.color.blue)
                        ds.isUnderlineText = false
                    }
                })
                .append("，很遗憾我们将无法为您提供完整的产品和服务。")
                .create()
        }
    }

    private fun viewAgreement() {

    }

    companion object {

        /**
         * Argument keys, private so that newInstance is the only shown code that writes them.
         */
        private const val IS_UPDATE = "isUpdate"
        private const val INFO = "info"

        /**
         * The lambda gets the new dialog as receiver and must return a dialog, and newInstance
         * returns whatever it returns; the setters return Unit, so a typical lambda registers
         * callbacks and ends with this, e.g. newInstance(true, info) { setBtnAgreeClickListener {
         * … }; this }.
         */
        fun newInstance(update: Boolean = false, info: Agreement? = null, body: AgreementDialog.() -> AgreementDialog) =
            AgreementDialog()
                .apply {
                    // Arguments are stored in a Bundle so that onViewCreated can read the flag and
                    // the Agreement back.
                    arguments = Bundle().apply {
                        putBoolean(IS_UPDATE, update)
                        // With the default null, the key is stored with no value and
                        // mAgreementInfo stays null, so no link may be tapped.
                        putParcelable(INFO, info)
                    }

                }.let { body.invoke(it) }
    }
}
