/*
 * Runs the settings screen: taps on its rows become calls on an activity-scoped AppViewModel, and
 * that view model's LiveData drives the version row. onCreateView gets the shared view model and
 * inflates the binding. onActivityCreated then calls initView, which subscribes throttled click
 * streams and adds them to compositeDisposable, and observeLiveData, which attaches observers tied
 * to viewLifecycleOwner. Rows that need server data ask the view model to load it while their
 * LiveData is still null, so a later tap acts on the loaded value. The download observers write
 * into the same version label that the version observer sets.
 */
package cn.zaltador.big.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.big.R
import cn.zaltador.big.common.clicksThrottleFirst
import cn.zaltador.big.databinding.FragmentSettingBinding
import cn.zaltador.big.model.DownloadProgressInfo
import cn.zaltador.big.model.UIStatusInfo
import cn.zaltador.big.model.VersionInfo
import cn.zaltador.big.ui.base.BaseAppFragment
import cn.zaltador.big.ui.common.UpdateDialog
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo

class SettingFragment : BaseAppFragment() {
    private lateinit var binding: FragmentSettingBinding
    lateinit var vm: AppViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoping to the host activity lets other fragments of that activity share this instance,
        // and loaded data outlives recreation of this fragment.
        vm = ViewModelProvider(
            requireActivity()
        ).get(AppViewModel::class.java)
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_setting,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both calls read binding and vm, so they must run after onCreateView has set those
        // lateinit fields.
        initView()
        observeLiveData()
    }

    override fun initView() {
        super.initView()
        // The cast throws ClassCastException if the host activity is not MainActivity.
        binding.ivBack.clicksThrottleFirst().subscribe {
            (requireActivity() as MainActivity).back()
        }.addTo(compositeDisposable)

        // A tap with no version info triggers a fetch. A tap with update false does nothing. A tap
        // with update true either calls download straight away, when isDownload returns true, or
        // shows the update dialog.
        binding.vgVersion.clicksThrottleFirst().subscribe {
            (vm.ldVersionInfo.value)?.let { info ->
                if (info.update) {
                    if (vm.isDownload(info.url)) {
                        vm.download(info.url)
                    } else {
                        // The builder lambda runs with the dialog as receiver and must return it,
                        // hence the trailing this.
                        UpdateDialog.newInstance {
                            setInfo(info)
                            setBtnUp("更新应用") {
                                // When force_update is true, this button leaves the dialog open
                                // and no second button is added below.
                                if (!info.force_update) dismissAllowingStateLoss()
                                vm.download(info.url)
                            }
                            if (!info.force_update) setBtnDown("晚点再说") {
                                dismissAllowingStateLoss()
                            }
                            this
                        }.show(childFragmentManager, "")
                    }
                }
            } ?: run {
                // No version info loaded yet: fetch it
                vm.getVersionInfo()
            }
        }.addTo(compositeDisposable)
        binding.vgPrivacy.clicksThrottleFirst().subscribe {
            // The first tap only loads the agreement. The else branch reads the value again, so
            // the non-null assertion depends on the null check just made.
            if (vm.ldAgreementInfo.value == null) vm.getAgreement()
            else {
                MainActivity.start(requireActivity(), vm.ldAgreementInfo.value!!.privacy_policy_url)
            }
        }.addTo(compositeDisposable)
        binding.vgPermission.clicksThrottleFirst().subscribe {
            if (vm.ldAgreementInfo.value == null) vm.getAgreement()
            else {
                MainActivity.start(requireActivity(), vm.ldAgreementInfo.value!!.permission_information_url)
            }
        }.addTo(compositeDisposable)

        binding.vgDownloadBusApk.clicksThrottleFirst().subscribe {
            (requireActivity() as MainActivity).showWebFragment("https://m.busapp.example/app_bus")
        }.addTo(compositeDisposable)
        binding.vgRecommend.clicksThrottleFirst().subscribe {
            ClipboardUtils.copyText("推荐一个无广告、大字清晰的公交查询软件给你。点击下载：https://m.busapp.example/app_busbig")
            ToastUtils.showShort("下载链接已复制")
        }.addTo(compositeDisposable)
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Only START, SUCCESS and ERROR change the loading indicator; other states are ignored.
        vm.ldUIStatusInfo.observe(viewLifecycleOwner) { uiInfo ->
            when (uiInfo.state) {
                UIStatusInfo.State.START -> {
                    showLoading()
                }
                UIStatusInfo.State.SUCCESS -> {
                    hideLoading()
                }
                UIStatusInfo.State.ERROR -> {
                    hideLoading()
                    ToastUtils.showShort("获取失败请重试")
                }
                else -> {}
            }
        }
        vm.ldVersionInfo.observe(viewLifecycleOwner) { info ->
            info?.let {
                // With update false the row is disabled, so its click stream emits nothing.
                binding.vgVersion.isEnabled = it.update
                if (it.update) binding.tvVersion.text = "升级到最新版本"
                else binding.tvVersion.text = "已是最新版本"
            }
        }
        vm.ldDownloadProgress.observe(viewLifecycleOwner) { info ->
            if (info.url == vm.ldVersionInfo.value?.url) {
                binding.tvVersion.text = "${info.progress}%"
            }
        }
        vm.ldDownloadUIStatusInfo.observe(viewLifecycleOwner) { info ->
            when (info.state) {
                UIStatusInfo.State.START -> {}
                UIStatusInfo.State.SUCCESS -> {}
                // An error re-enables the row so the user can tap again, and the label shows the
                // error message.
                UIStatusInfo.State.ERROR -> {
                    vm.ldVersionInfo.value?.let {
                        if (it.url == vm.ldVersionInfo.value?.url) {
                            binding.vgVersion.isEnabled = true
                            binding.tvVersion.text = info.message
                        }
                    }
                }
                // NONE restores the same enabled state and label that the version observer sets.
                UIStatusInfo.State.NONE -> {
                    vm.ldVersionInfo.value?.let {
                        if (it.url == vm.ldVersionInfo.value?.url) {
                            binding.vgVersion.isEnabled = it.update
                            if (it.update) binding.tvVersion.text = "升级到最新版本"
                            else binding.tvVersion.text = "已是最新版本"
                        }
                    }
                }
            }
        }
    }
}
