/*
 * Shows an update prompt for an UpdateInfo passed through the fragment arguments. newInstance
 * stores the info and runs the caller's lambda on the new fragment to register button callbacks.
 * onViewCreated then fills the cover, title and numbered log. Each button only forwards to its
 * callback, leaving dismissal to the caller.
 */
package cn.zaltador.big.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.zaltador.big.R
import cn.zaltador.big.databinding.DialogAppUpdatetBinding
import cn.zaltador.big.model.UpdateInfo

class AppUpdateDialog : DialogFragment() {
    /**
     * Inflated once on first use with the activity's inflater, so it needs an attached activity.
     */
    private val mBinding by lazy {
        DialogAppUpdatetBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Stays null until the matching setter runs; until then clicks do nothing.
     */
    private var mBtnRefuseClick: (() -> Unit)? = null
    private var mBtnAgreeClick: (() -> Unit)? = null
    private var mInfo: UpdateInfo? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            val params = attributes

            params.apply {
                // Centers the window and sizes it to its content.
                gravity = Gravity.CENTER; width = WindowManager.LayoutParams.WRAP_CONTENT; height =
                    WindowManager.LayoutParams.WRAP_CONTENT
            }
            attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(R.color.transparency)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            mInfo = args.getParcelable(INFO)
            mInfo?.let { info ->
                if (info.force_update) {
                    mBinding.ivCover.setImageResource(R.mipmap.img_force_update_cover)
                    mBinding.tvTitle.text = "强制更新"
                }

                // Entries are numbered from 1 with newlines only between them, so ["a", "b"] gives
                // "1.a" then "2.b" on the next line; an empty log adds nothing.
                info.updatelog.forEachIndexed { index, s ->
                    mBinding.tvContent.append("${index + 1}.$s")
                    if (index < info.updatelog.size - 1) {
                        mBinding.tvContent.append("\n")
                    }
                }
            }
        }

        mBinding.btnRefuse.setOnClickListener {
            mBtnRefuseClick?.invoke()
        }

        mBinding.btnAgree.setOnClickListener {
            mBtnAgreeClick?.invoke()
        }
    }

    fun setBtnRefuseClickListener(body: () -> Unit) {
        mBtnRefuseClick = body
    }

    fun setBtnAgreeClickListener(body: () -> Unit) {
        mBtnAgreeClick = body
    }

    companion object {
        private const val INFO = "info"

        /**
         * The lambda runs on the fragment after the arguments are set, and its result is what the
         * caller gets back, so it should end by returning this.
         */
        fun newInstance(info: UpdateInfo, body: (AppUpdateDialog.() -> AppUpdateDialog)): AppUpdateDialog {
            val args = Bundle()
            args.putParcelable(INFO, info)
            val fragment = AppUpdateDialog()
            fragment.arguments = args
            return fragment.body()
        }
    }
}
