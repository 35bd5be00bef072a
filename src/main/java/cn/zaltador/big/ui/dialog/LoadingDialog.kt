/*
 * Shows a non-cancelable loading indicator with an optional message. newInstance puts the text in
 * the arguments, and onCreate and onViewCreated both read it back. The text view is hidden when
 * the message is null or empty and shows the message otherwise.
 */
package cn.zaltador.big.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.zaltador.big.Constants
import cn.zaltador.big.R

/**
 * Package cn.zaltador.big.ui.dialog
 * Description:加载Dialog
 */
class LoadingDialog : DialogFragment() {
    private lateinit var mTvLoading: TextView
    private var mLoadingText: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onViewCreated reads the same key again, so when arguments exist the shown value comes
        // from there.
        mLoadingText = arguments?.getString(Constants.INTENT_EXTRA_TEXT)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            val params = attributes
            params.apply {
                gravity = Gravity.CENTER; width =
                WindowManager.LayoutParams.WRAP_CONTENT; height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            attributes = params
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the view is returned, so back presses cannot close the dialog; it must be
        // dismissed by the code that showed it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_loading, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvLoading = view.findViewById(R.id.tv_Loading)

        arguments?.let {
            // The empty default turns a missing key into an empty string, which the check below
            // treats like null and so hides the label.
            it.getString(Constants.INTENT_EXTRA_TEXT, "")?.let { text -> mLoadingText = text }
        }

        if (mLoadingText.isNullOrEmpty()) {
            mTvLoading.visibility = View.GONE
        } else {
            mTvLoading.visibility = View.VISIBLE
            mTvLoading.text = mLoadingText
        }
    }

    companion object {

        fun newInstance(loadingText: String): LoadingDialog {
            val args = Bundle()
            val fragment = LoadingDialog()
            args.putString(Constants.INTENT_EXTRA_TEXT, loadingText)
            fragment.arguments = args
            return fragment
        }
    }
}
