/*
 * Shows an alert as a DialogFragment, configured by setting fields before it is shown and copying
 * them onto the inflated views in onViewCreated. newInstance runs a receiver lambda on a fresh
 * instance so callers configure it inline. The setters only store values, so they must run before
 * the view is created to take effect. The cancel flags are applied to the dialog in onCreateView.
 */
package cn.zaltador.big.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import cn.zaltador.big.databinding.DialogAppAlertBinding

class AppAlertDialog : DialogFragment() {

    companion object {
        /**
         * Whatever the body lambda returns is what newInstance returns, so the lambda has to end
         * by yielding its receiver.
         */
        fun newInstance(body: AppAlertDialog.() -> AppAlertDialog): AppAlertDialog =
            AppAlertDialog().body()
    }

    private lateinit var mBinding: DialogAppAlertBinding

    var title: String? = null
    var content: String? = null
    var gravity: Int? = null
    var canCancel: Boolean = false
    var canceledOnTouchOutside: Boolean = false

    private var mBtnLeftText: String? = null
    private var mBtnLeftTextColor: Int? = null
    private var mBtnLeftClick: (() -> Unit)? = null
    private var mBtnRightText: String? = null
    private var mBtnRightTextColor: Int? = null
    private var mBtnRightClick: (() -> Unit)? = null

    private var onlyShowBtnLeft: Boolean = false

    override fun onStart() {
        super.onStart()
        // Removes the window's default background so only what the inflated layout draws is
        // visible.
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flags are read once here, so changing canCancel or canceledOnTouchOutside after the
        // view is created does nothing.
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.setCancelable(canCancel)
        mBinding = DialogAppAlertBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title?.let { mBinding.tvTitle.text = it }
        // A null content hides the body text view instead of leaving the layout's own text
        // showing.
        content?.let { mBinding.tvContent.text = it } ?: also { mBinding.tvContent.visibility = View.GONE }
        gravity?.let { mBinding.tvContent.gravity = it }
        mBtnLeftText?.let {
            mBinding.btnLeft.text = it
            // A listener is attached only when a label was set, and a click runs only the
            // callback, so closing the dialog is up to that callback.
            mBinding.btnLeft.setOnClickListener { mBtnLeftClick?.invoke() }
        }

        mBtnRightText?.let {
            mBinding.btnRight.text = it
            mBinding.btnRight.setOnClickListener { mBtnRightClick?.invoke() }
        }

        mBtnLeftTextColor?.let {
            mBinding.btnLeft.setTextColor(ContextCompat.getColor(requireContext(), it))
        }

        mBtnRightTextColor?.let {
            mBinding.btnRight.setTextColor(ContextCompat.getColor(requireContext(), it))
        }

        // Only the right button is ever hidden; the left button's visibility is not touched here.
        mBinding.btnRight.visibility = if (onlyShowBtnLeft) View.GONE else View.VISIBLE
    }


    fun setBtnLeft(text: String, body: () -> Unit) {
        mBtnLeftText = text
        mBtnLeftClick = {
            body.invoke()
        }
    }

    fun setBtnRight(text: String, body: () -> Unit) {
        mBtnRightText = text
        mBtnRightClick = {
            body.invoke()
        }
    }

    /**
     * Holds a color resource id, which ContextCompat resolves only when the view is built.
     */
    fun setLeftBtnColor(@ColorRes color: Int) {
        mBtnLeftTextColor = color
    }

    fun setRightBtnColor(@ColorRes color: Int) {
        mBtnRightTextColor = color
    }

    fun onlyShowBtnLeft() {
        onlyShowBtnLeft = true
    }
}
