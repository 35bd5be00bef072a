/*
 * Shows an app-information page inside MainActivity, sharing the activity-scoped MainVm with it.
 * Row clicks open fixed pages in WebActivity, copy a share text, open the system browser, or ask
 * the view model for an update check or the agreement links. observeData collects the view model's
 * two result flows, toggles the activity's loading dialog and reacts to each result. Agreement
 * links load on demand: a click records the wanted link in mType, and the later agreement result
 * opens that link through checkAgreement.
 */
package cn.zaltador.big.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.big.MainVm
import cn.zaltador.big.R
import cn.zaltador.big.base.BaseActivity
import cn.zaltador.big.databinding.FragmentAppInfoBinding
import cn.zaltador.big.model.Agreement
import cn.zaltador.big.model.UIUpdate
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.WebActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AppInfoFragment : Fragment() {

    lateinit var mBinding: FragmentAppInfoBinding

    /**
     * Scoped to the activity, so this page and MainActivity share one MainVm, including any
     * agreement it has already cached.
     */
    private val mVM: MainVm by lazy {
        ViewModelProvider(requireActivity())[MainVm::class.java]
    }

    /**
     * Which agreement link a click asked for: 1 opens the privacy policy, 2 the permission
     * information. It is set before getAgreement so checkAgreement can open the right page once
     * the result arrives.
     */
    private var mType = 1

    /**
     * onHiddenChanged does not fire on the first show, so the white, light status bar is set here
     * as well, while this page is shown.
     */
    override fun onStart() {
        super.onStart()
        // A hidden page must not override the status bar set by whichever page is showing.
        if (isHidden) return
        BarUtils.setStatusBarLightMode(requireActivity(), true)
        BarUtils.setStatusBarColor(requireActivity(), ColorUtils.getColor(R.color.white));
    }

    /**
     * Hiding the page restores a blue bar with light icons; showing it again sets the white bar
     * with dark icons.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            BarUtils.setStatusBarLightMode(requireActivity(), false)
            BarUtils.setStatusBarColor(requireActivity(), ColorUtils.getColor(R.color.blue));
        } else {
            BarUtils.setStatusBarLightMode(requireActivity(), true)
            BarUtils.setStatusBarColor(requireActivity(), ColorUtils.getColor(R.color.white));

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentAppInfoBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        mBinding.ivBack.setOnClickListener {
            (requireActivity() as MainActivity).closeAppInfoPage()
        }
        mBinding.vgUpdate.setOnClickListener {
            // The result arrives through checkUpdateFlow, handled in observeData.
            mVM.checkUpdate()
        }
        mBinding.vgPrivacy.setOnClickListener {
            mType = 1
            // With a cached agreement the page opens at once; otherwise it is fetched and
            // checkAgreement opens it from the SUCCESS or ERROR branch.
            if (mVM.mAgreement != null) {
                WebActivity.start(
                    requireActivity(),
                    mVM.mAgreement!!.privacy_policy_url
                )
            } else {
                mVM.getAgreement()
            }
        }
        mBinding.vgPersonalInfo.setOnClickListener {
            WebActivity.start(
                requireActivity(),
                "file:///android_asset/personalInformation.html"
            )
        }
        mBinding.vgSdkInfo.setOnClickListener {
            WebActivity.start(
                requireActivity(),
                "file:///android_asset/sdk.html"
            )
        }
        mBinding.vgPermission.setOnClickListener {
            mType = 2
            // Same path as the privacy row, but with mType 2 so the permission link is the one
            // opened.
            if (mVM.mAgreement != null) {
                WebActivity.start(
                    requireActivity(),
                    mVM.mAgreement!!.permission_information_url
                )
            } else {
                mVM.getAgreement()
            }
        }
        mBinding.vgRecommend.setOnClickListener {
            (requireActivity() as BaseActivity).copyToClipboard("推荐一个无广告、大字清晰的公交查询软件给你。点击下载：https://m.busapp.example/app_busbig")
            ToastUtils.showShort("下载链接已复制")
        }
        mBinding.vgICP.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("https://beian.miit.gov.cn")
            startActivity(intent)
        }
        mBinding.vgFeedback.setOnClickListener {
            WebActivity.start(
                requireActivity(),
                "https://forms.busapp.example/share/base/form/FORM_ID_PLACEHOLDER"
            )
        }
    }

    /**
     * Both flows use collectLatest, so a new emission cancels any unfinished handling of the
     * previous one.
     */
    private fun observeData() {
        lifecycleScope.launch {
            mVM.getAgreementFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.START -> {
                        (requireActivity() as BaseActivity).showLoading("获取数据中...")
                    }
                    UIUpdate.State.SUCCESS -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        // A success without data is handled like an error, falling back to the
                        // built-in links.
                        it.data?.let { agreement -> checkAgreement(agreement) } ?: run {
                            checkAgreement(null)
                        }

                    }
                    UIUpdate.State.ERROR -> {
                        // On failure the page still opens, using the built-in links from
                        // checkAgreement.
                        checkAgreement(null)
                        (requireActivity() as BaseActivity).hideLoading()
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            mVM.checkUpdateFlow.collectLatest {
                when (it.state) {
                    UIUpdate.State.START -> {
                        (requireActivity() as BaseActivity).showLoading("获取数据中...")
                    }

                    UIUpdate.State.SUCCESS -> {
                        (requireActivity() as BaseActivity).hideLoading()
                        // If data is null, only the loading dialog is hidden and the label stays
                        // unchanged.
                        it.data?.let {
                            if (it.update) {
                                mBinding.tvVersion.text = "升级到最新版本"
                            } else {
                                mBinding.tvVersion.text = "已是最新版本"
                                // Disabling the row stops further checks once the app is reported
                                // up to date.
                                mBinding.vgUpdate.isEnabled = false
                                ToastUtils.showShort("已是最新版本")
                            }
                        }

                    }

                    UIUpdate.State.ERROR -> {

                        (requireActivity() as BaseActivity).hideLoading()
                    }
                    else -> {}
                }
            }
        }
    }


    fun checkAgreement(agreement: Agreement?) {
        // A null agreement is replaced by fixed fallback links, so a failed fetch still opens a
        // page.
        val links = agreement ?: Agreement(
            "https://m.busapp.example/privacy/privacyagreement.html?type=str&appname=安卓公交大字版 &version=",
            "https://m.busapp.example/privacy/permissioninformation.html?type=str&appname=安卓公交大字版 &version=",
            "https://m.busapp.example/privacy/useragreement.html?type=str&appname=安卓公交大字版 &version=",
            0
        )
        // Any mType other than 1 or 2 opens nothing.
        when (mType) {

            1 -> WebActivity.start(requireActivity(), links.privacy_policy_url)
            2 -> WebActivity.start(
                requireActivity(),
                links.permission_information_url
            )
        }
    }
}
