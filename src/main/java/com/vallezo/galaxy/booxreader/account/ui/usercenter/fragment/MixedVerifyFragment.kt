/*
 * Runs a code-based identity check by phone or email for one of three purposes: account logoff
 * ("destroy"), "password_reset" or "password_recover". Two VerifyCodeViewModel instances, one per
 * channel, are set up from the navigation arguments in onCreate. Their send status and check
 * result are observed, and both are registered on the VerifyCodeBundle event bus. Once the view
 * exists, refreshPurposeUi trims the tabs and locks the inputs, and the tab listener shows only
 * the selected channel's layout. A successful check then leads to the password reset screen or,
 * after logoff, to the main screen.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.utils.AreaCodeUtil
import com.vallezo.android.sdk.extension.selectTab
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.AreaCodeModel
import com.vallezo.galaxy.booxreader.account.data.VerifyCodeBundle
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.AreaCodeDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.showLogoffDialog
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel
import com.vallezo.galaxy.booxreader.common.action.MessageDialogAction
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import com.vallezo.galaxy.booxreader.databinding.FragmentMixedVerifyBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MixedVerifyFragment : BaseFragment() {
    override val fitStatusBar: Boolean = true

    private lateinit var binding: FragmentMixedVerifyBinding
    /**
     * Set only in readArguments, so the fragment needs arguments. refreshPurposeUi and
     * dispatchVerifyAction read this lateinit field and would fail if it was never assigned.
     */
    private lateinit var purpose: String

    /**
     * Updated by the tab listener and kept as a fragment field, so a recreated view reselects the
     * last tab in bindClickListeners.
     */
    private var selectedTabPosition: Int = 0
    /**
     * Assigned anew on each showAreaCodeDialog call. onAreaCodeSelected can only run from that
     * dialog's callback, so the field is initialised before it is dismissed there.
     */
    private lateinit var areaCodeDialog: AreaCodeDialog


    /**
     * Lazy, so findNavController is looked up once, on first navigation, when the fragment is
     * attached to a host.
     */
    private val navControllerLazy = lazy { findNavController() }
    private val navController get() = navControllerLazy.value
    /**
     * Channel models are created per fragment instance. readArguments tells them apart through
     * verifyType and verifyCodeTag.
     */
    private val phoneViewModel = VerifyCodeViewModel()
    private val emailViewModel = VerifyCodeViewModel()

    override fun setContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentMixedVerifyBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, the LiveData fields used in the layout expressions would not
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.phoneViewModel = phoneViewModel
        binding.emailViewModel = emailViewModel
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
        observeViewModelEvents()
        VerifyCodeBundle.apply {
            // The models are registered here and unregistered in onDestroy, so they stay on the
            // bus for the whole fragment lifetime, not just while the view exists.
            eventBus.ensureRegister(phoneViewModel)
            eventBus.ensureRegister(emailViewModel)
        }
    }

    override fun onDestroy() {
        VerifyCodeBundle.apply {
            eventBus.ensureUnRegister(phoneViewModel)
            eventBus.ensureUnRegister(emailViewModel)
            // Releases the resend timers added under these tags when a code was sent.
            release(phoneViewModel.verifyCodeTag)
            release(emailViewModel.verifyCodeTag)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshPurposeUi()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener {
            onBackClick()
        }

        // Both selection and reselection route through onTabChanged, so tapping the current tab
        // still re-shows its layout. The position is stored after the layout switch.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onTabChanged(tab!!)
                selectedTabPosition = binding.tabLayout.selectedTabPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabChanged(tab!!)
                selectedTabPosition = binding.tabLayout.selectedTabPosition
            }
        })
        // The listener is attached before this call, so any callback the selection triggers
        // already shows the matching layout.
        binding.tabLayout.selectTab(selectedTabPosition)

        binding.phoneVerifyLayout.areaCodeText.setOnClickListener {
            onAreaCodeTextClick()
        }
        binding.phoneVerifyLayout.areaCodeSelector.setOnClickListener {
            onAreaCodeSelectorClick()
        }
        binding.phoneVerifyLayout.verifyCodeButton.setOnClickListener {
            onPhoneVerifyClick()
        }
        binding.phoneVerifyLayout.nextButton.setOnClickListener {
            onPhoneNextClick()
        }
        binding.emailVerifyLayout.verifyCodeButton.setOnClickListener {
            onEmailVerifyClick()
        }
        binding.emailVerifyLayout.nextButton.setOnClickListener {
            onEmailNextClick()
        }
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * Matches tabs by content description against the phone and email titles rather than by index.
     * This keeps working after refreshPurposeUi removes a tab and shifts the indices. A tab with
     * any other description leaves the layouts unchanged.
     */
    private fun onTabChanged(tab: TabLayout.Tab) {
        val tabTitle = tab.contentDescription
        val phoneTabTitle = ResManager.getStringSafely(R.string.user_title_phone)
        val emailTabTitle = ResManager.getStringSafely(R.string.user_title_email)
        when (tabTitle) {
            phoneTabTitle -> {
                showVerifyLayout(binding.phoneVerifyLayout.root)
            }

            emailTabTitle -> {
                showVerifyLayout(binding.emailVerifyLayout.root)
            }
        }
    }

    private fun onAreaCodeTextClick() {
        showAreaCodeDialog()
    }

    private fun onAreaCodeSelectorClick() {
        showAreaCodeDialog()
    }

    private fun onPhoneVerifyClick() {
        phoneViewModel.sendVerifyCodeWithSubscribe(requireActivity())
    }

    private fun onEmailVerifyClick() {
        emailViewModel.sendVerifyCodeWithSubscribe(requireActivity())
    }

    private fun onPhoneNextClick() {
        proceedVerify(phoneViewModel)
    }

    private fun onEmailNextClick() {
        proceedVerify(emailViewModel)
    }

    /**
     * For logoff, the user first goes through the logoff dialog. Its first callback just returns
     * to the previous screen, and its second continues with dispatchVerifyAction. Every other
     * purpose dispatches straight away.
     */
    private fun proceedVerify(viewModel: VerifyCodeViewModel) {
        // 注销的提示
        if (viewModel.purpose != "destroy") {
            dispatchVerifyAction(viewModel)
            return
        }

        this.showLogoffDialog({ navigateToAccountCenter() }, { dispatchVerifyAction(viewModel) }, )
    }

    /**
     * Branches on the fragment's purpose, which readArguments sets to the same value as
     * viewModel.purpose. Purposes other than the three handled ones do nothing here. The outcome
     * arrives later through verifyCodeCheckResult.
     */
    private fun dispatchVerifyAction(viewModel: VerifyCodeViewModel) {
        when (purpose) {
            "destroy" -> {
                // 账户注销流程
                viewModel.logoffWithPhoneEmail()
            }

            "password_reset", "password_recover" -> {
                // 重置密码流程，校验验证码
                viewModel.checkVerifyResult()
            }
        }

    }

    private fun navigateToAccountCenter() {
        navController.navigateUp()
    }

    private fun navigateToMain() {
        navController.navigate(
            MixedVerifyFragmentDirections.actionFragmentMixedVerifyToMain()
        )
    }

    /**
     * Both socialAccount and verifyCode are asserted non-null here, so this must only run after a
     * successful check with both filled in. The token from the model is passed along for the reset
     * screen.
     */
    private fun navigateToPasswordReset(viewModel: VerifyCodeViewModel) {
        navController.navigate(
            MixedVerifyFragmentDirections.actionFragmentMixedVerifyToPasswordReset(
                viewModel.purpose,
                viewModel.socialAccount.value!!,
                viewModel.verifyCode.value!!,
                viewModel.token
            )
        )
    }

    /**
     * Navigation to main happens only when the message dialog's observable emits, switched to the
     * main thread first.
     */
    private fun showLogoffSuccess() {
        MessageDialogAction(
            requireActivity(),
            R.string.user_title_logoff_success,
            R.string.user_tip_logoff_thanks
        ).build().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            navigateToMain()
        }.subscribe()
    }

    /**
     * Only the phone model receives the new code. postValue applies it asynchronously, and the
     * property id passed below is what triggers the binding refresh.
     */
    private fun onAreaCodeSelected(model: AreaCodeModel) {
        phoneViewModel.areaCode.postValue(model.code)
        // 通知数据绑定刷新
        phoneViewModel.notifyPropertyChanged(9)
        areaCodeDialog.dismiss()
    }

    /**
     * 验证成功
     */
    private fun handleVerifySuccess(viewModel: VerifyCodeViewModel) {
        when (purpose) {
            "password_reset", "password_recover" -> {
                navigateToPasswordReset(viewModel)
            }
        }
    }


    /**
     * The current area code is asserted non-null. It comes from readArguments when the account has
     * one, or from the model's own initial value.
     */
    private fun showAreaCodeDialog() {
        areaCodeDialog = AreaCodeDialog(
            requireContext(),
            {
                onAreaCodeSelected(it)
            },
            phoneViewModel.areaCode.value!!
        )
        areaCodeDialog.show()
    }

    /**
     * 设置viewModel
     * 查看[MixedVerifyFragmentArgs]
     */
    private fun readArguments() {
        arguments?.let {
            val args = MixedVerifyFragmentArgs.fromBundle(it)
            purpose = args.purpose
            phoneViewModel.apply {
                purpose = args.purpose
                verifyType = 1
                verifyCodeTag = "${MixedVerifyFragment::class.java.simpleName}:1"
            }
            emailViewModel.apply {
                purpose = args.purpose
                verifyType = 2
                verifyCodeTag = "${MixedVerifyFragment::class.java.simpleName}:2"
            }

            // 如果当前用户有手机或邮箱绑定信息 则优先使用用户绑定的手机或邮箱
            val account = AccountDataBundle.getOnyxAccount()
            val areaCode = AreaCodeUtil.getTrimmedAreaCode(account?.areaCode)
            account?.apply {
                phoneViewModel.apply {
                    // A missing phone or email becomes an empty string, so the account fields are
                    // never null in the models when an account exists.
                    socialAccount.value = phone ?: ""
                }

                emailViewModel.apply {
                    socialAccount.value = email ?: ""
                }
            }

            // A blank trimmed area code leaves both models with their initial area code.
            if (areaCode.isNotBlank()) {
                phoneViewModel.areaCode.value = areaCode
                emailViewModel.areaCode.value = areaCode
            }
        }
    }

    /**
     * The tab trimming runs once per view creation, after readArguments has set purpose. The
     * indices assume phone is at position 0 and email at position 1 in the layout.
     */
    private fun refreshPurposeUi() {
        when (this.purpose) {
            "password_recover" -> {
                // 移除没有配置的登录方式
                if (!AppConfigManager.isSupportLoginType(1)) {
                    binding.tabLayout.removeTabAt(0)
                }
            }

            "destroy", "password_reset" -> {
                // 移除当前账号未绑定的验证方式
                val account = AccountDataBundle.getOnyxAccount()
                // A null account removes no tab. A blank but non-null phone or email also keeps
                // its tab.
                account?.apply {
                    if (phone == null) {
                        binding.tabLayout.removeTabAt(0)
                    }

                    if (email == null) {
                        binding.tabLayout.removeTabAt(1)
                    }
                }
            }
        }

        // 重置密码和注销时不允许修改账号，提前将账号输入框置灰
        when (purpose) {
            "password_reset", "destroy" -> {
                // For reset and logoff the account is prefilled from the signed-in user, so
                // editing the phone, area code and email is blocked, and the area code picker and
                // clear button are hidden.
                binding.phoneVerifyLayout.areaCodeText.isEnabled = false
                binding.phoneVerifyLayout.areaCodeSelector.isEnabled = false
                binding.phoneVerifyLayout.areaCodeSelector.visibility = View.GONE
                binding.phoneVerifyLayout.phoneEdit.isEnabled = false
                binding.phoneVerifyLayout.clearButtonWrapper.visibility = View.GONE

                binding.emailVerifyLayout.emailEdit.isEnabled = false
            }
        }

        // 是否显示邮箱或短信发送提示语
        val showSubTitleTip =
            arrayListOf("password_reset", "password_recover")
                .contains(purpose)
        // For the two password purposes the argument is false, so the tip follows that branch. For
        // logoff and any other purpose it is true.
        binding.subTitleTipText.setViewVisibleOrGone(!showSubTitleTip)
    }

    private fun observeViewModelEvents() {
        // The observers are tied to the fragment lifecycle and registered in onCreate, before
        // binding exists. LiveData only delivers once the fragment is started, which comes after
        // setContentView has run.
        phoneViewModel.verifyCodeSendStatus.observe(this) {
            when (it) {
                // Status 3 starts the resend countdown under this channel's tag, then enables and
                // focuses the code field.
                3 -> {
                    VerifyCodeBundle.addTimer(
                        phoneViewModel.verifyCodeTag,
                        phoneViewModel.resendWaitTime
                    )
                    binding.phoneVerifyLayout.verifyCodeEdit.isEnabled = true
                    binding.phoneVerifyLayout.verifyCodeEdit.requestFocus()
                }
            }
        }

        // The check result is one of two strings. VERIFY_SUCCESS continues per purpose,
        // LOGOFF_SUCCESS shows the farewell dialog, and any other value is ignored.
        phoneViewModel.verifyCodeCheckResult.observe(this) {
            when (it) {
                "VERIFY_SUCCESS" -> {
                    handleVerifySuccess(phoneViewModel)
                }

                "LOGOFF_SUCCESS" -> {
                    showLogoffSuccess()
                }
            }
        }

        emailViewModel.verifyCodeSendStatus.observe(this) {
            when (it) {
                3 -> {
                    VerifyCodeBundle.addTimer(
                        emailViewModel.verifyCodeTag,
                        phoneViewModel.resendWaitTime
                    )
                    binding.emailVerifyLayout.verifyCodeEdit.isEnabled = true
                    binding.emailVerifyLayout.verifyCodeEdit.requestFocus()
                }

            }
        }

        emailViewModel.verifyCodeCheckResult.observe(this) {
            when (it) {
                "VERIFY_SUCCESS" -> {
                    handleVerifySuccess(emailViewModel)
                }

                "LOGOFF_SUCCESS" -> {
                    showLogoffSuccess()
                }
            }
        }
    }

    /**
     * Hiding both layouts before showing one leaves exactly one visible. Invisible rather than
     * gone keeps the hidden layout's space.
     */
    private fun showVerifyLayout(verifyLayout: View) {
        binding.phoneVerifyLayout.root.setViewVisibleOrInvisible(false)
        binding.emailVerifyLayout.root.setViewVisibleOrInvisible(false)
        verifyLayout.setViewVisibleOrInvisible(true)
    }
}
