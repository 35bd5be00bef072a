/*
 * Shows a non-cancelable permission prompt with refuse and agree buttons and takes no arguments.
 * newInstance runs the caller's lambda on a new fragment to register the callbacks. Each button
 * click only forwards to its callback, so any dismissal is left to the caller.
 */
package cn.zaltador.big.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.zaltador.big.R
import cn.zaltador.big.databinding.DialogAppPermissionAlertBinding

class PermissionDialog : DialogFragment() {
    /**
     * Inflated once on first use with the activity's inflater, so it needs an attached activity.
     */
    private val mBinding by lazy {
        DialogAppPermissionAlertBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Null until set; until then a click does nothing.
     */
    private var mBtnRefuseClick: (() -> Unit)? = null
    private var mBtnAgreeClick: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            val params = attributes

            params.apply {
                // Unlike the update dialog, the window fills the screen width and takes its
                // content's height, centered.
                gravity = Gravity.CENTER; width = ViewGroup.LayoutParams.MATCH_PARENT; height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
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
        private const val IS_UPDATE = "isUpdate"
        private const val INFO = "info"

        fun newInstance(body: (PermissionDialog.() -> PermissionDialog)): PermissionDialog {
            // Whatever the lambda returns is handed back, so it should end with this after setting
            // the callbacks.
            return PermissionDialog().body()
        }
    }
}
