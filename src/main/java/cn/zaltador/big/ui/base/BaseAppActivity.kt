/*
 * Base activity holding one shared set of Rx subscriptions, disposed for good in onDestroy, plus
 * empty setup hooks that subclasses may override.
 */
package cn.zaltador.big.ui.base

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

open class BaseAppActivity : AppCompatActivity() {
    protected val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    open fun initData() {}
    open fun initView() {}
    open fun observeLiveData() {}
}
