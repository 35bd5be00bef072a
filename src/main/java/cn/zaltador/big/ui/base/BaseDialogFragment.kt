/*
 * Base dialog fragment whose Rx subscriptions are cleared in onDestroy, so the set can still take
 * new ones afterwards.
 */
package cn.zaltador.big.ui.base

import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable

open class BaseDialogFragment : DialogFragment() {
    protected val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
}
