/*
 * Base fragment that ties its Rx subscriptions to both the view and the fragment lifecycles, and
 * shows a loading dialog through the child fragment manager.
 */
package cn.zaltador.big.ui.base

import androidx.fragment.app.Fragment
import cn.zaltador.big.ui.common.LoadingDialog
import io.reactivex.disposables.CompositeDisposable

open class BaseAppFragment : Fragment() {
    protected val compositeDisposable = CompositeDisposable()

    /**
     * Subscriptions made for the view end with it, so a view built again starts without them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear in onDestroyView, dispose makes any later add dispose its subscription at
        // once.
        compositeDisposable.dispose()
    }

    private var loadingDialog: LoadingDialog? = null

    fun showLoading(body: (() -> Unit)? = null) {
        // The earlier dialog is dismissed first so only the newest one stays tracked, and allowing
        // state loss means no exception if this runs after state is saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = LoadingDialog.newInstance {
            it.onDismiss = body
            it
        }
        loadingDialog!!.show(childFragmentManager, "")
    }

    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
    }

    open fun initData() {}
    open fun initView() {}
    open fun observeLiveData() {}
}
