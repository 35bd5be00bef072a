/*
 * Decides at launch whether the user must accept the agreement or can go straight to the main
 * screen. It asks MainVm for the current agreement and collects the result flow. The stored
 * accepted version is compared with the agreement's revise_code, and the dialog is shown when it
 * is lower or the request fails. observeData runs before initData, so the collector is started
 * before the request is issued.
 */
package cn.zaltador.big.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.big.Constants
import cn.zaltador.big.MainVm
import cn.zaltador.big.base.BaseActivity
import cn.zaltador.big.databinding.ActivityStartBinding
import cn.zaltador.big.model.Agreement
import cn.zaltador.big.model.UIUpdate
import cn.zaltador.big.ui.dialog.AgreementDialog
import com.blankj.utilcode.util.SPUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StartActivity : BaseActivity() {


    private val mBinding by lazy {
        ActivityStartBinding.inflate(layoutInflater)
    }

    /**
     * Obtained through ViewModelProvider with this activity as owner, so it is scoped to the
     * activity.
     */
    private val mVM by lazy {
        ViewModelProvider(this).get(MainVm::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        observeData()
        initData()
    }


    override fun initData() {
        super.initData()
        mVM.getAgreement()
    }

    override fun initView() {
        super.initView()
    }

    override fun setListener() {
        super.setListener()

    }

    override fun observeData() {
        super.observeData()

        lifecycleScope.launch {
            mVM.getAgreementFlow.collectLatest {
                // Only SUCCESS and ERROR act; any other state, such as loading, is ignored.
                when (it.state) {
                    UIUpdate.State.SUCCESS -> {
                        // The stored version defaults to -1 when nothing was accepted. For
                        // example, stored 3 with revise_code 3 goes to main, and stored 2 with
                        // revise_code 3 shows the dialog.
                        it.data?.let { agreement ->

                            if (SPUtils.getInstance()
                                    .getInt(Constants.AGREEMENT_VERSION, -1) >= agreement.revise_code
                            ) goMain()
                            else showDialog(agreement)

                        } ?: showDialog(null)
                    }
                    UIUpdate.State.ERROR -> {
                        showDialog(null)
                    }
                    else -> {}
                }

            }
        }
    }


    private fun showDialog(agreement: Agreement?) {
        val prevVer = SPUtils.getInstance().getInt(Constants.AGREEMENT_VERSION, -1)
        // isUpdate is true only for a loaded agreement newer than the stored one. For example,
        // stored -1 with revise_code 1 gives true, and a null agreement gives false.
        val isUpdate = agreement != null && agreement.revise_code > prevVer
        // Without a loaded agreement, a fixed fallback with revise_code 0 supplies the links shown
        // in the dialog.
        AgreementDialog.newInstance(isUpdate,
            agreement ?: Agreement(
                "https://m.transit.example/privacy/privacyagreement.html?type=str&appname=安卓公交大字版 &version=",
                "https://m.transit.example/privacy/permissioninformation.html?type=str&appname=安卓公交大字版 &version=",
                "https://m.transit.example/privacy/useragreement.html?type=str&appname=安卓公交大字版 &version=", 0
            )
        ) {
            setBtnAgreeClickListener {
                // The version is saved only for a loaded agreement, so accepting the fallback
                // stores nothing and the check runs again on the next launch.
                agreement?.let {
                    SPUtils.getInstance().put(Constants.AGREEMENT_VERSION, it.revise_code)
                }
                goMain()
            }
            setBtnRefuseClickListener {
                finish()
            }
            // The builder lambda returns the configured dialog as its result.
            this
        }.show(supportFragmentManager, "")
    }

    /**
     * Finishes after starting MainActivity, so Back does not return to this screen.
     */
    fun goMain() {
        MainActivity.start(this, "https://big.transit.example/")
        finish()
    }
}
