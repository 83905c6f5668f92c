/*
 * Binds or rebinds a phone number to the user's account with an SMS-style verification code, using
 * a VerifyCodeViewModel that the layout is data-bound to. Navigation arguments fill the view
 * model's purpose and old account data in onCreate. Tapping the code button sends a code; when the
 * send status reaches 3, a countdown timer is started in VerifyCodeBundle under this class's
 * simple name. Its ticks return over VerifyCodeBundle.eventBus and are filtered by that same key.
 * The next button picks rebind or bind, and onVerifySuccess then routes by purpose.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.action.BindPhoneOrEmailAction
import com.vallezo.android.sdk.data.account.action.RebindPhoneOrEmailAction
import com.vallezo.android.sdk.data.account.bean.BindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.bean.RebindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.utils.AreaCodeUtil
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.AreaCodeModel
import com.vallezo.galaxy.booxreader.account.data.VerifyCodeBundle
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.AreaCodeDialog
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import com.vallezo.galaxy.booxreader.databinding.FragmentBindPhoneBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindPhoneFragment : BaseFragment() {
    private val navController by lazy {
        findNavController()
    }
    /**
     * Constructed directly, so its state lives and dies with this fragment instance;
     * setContentView hands it to the binding.
     */
    private val verifyCodeViewModel = VerifyCodeViewModel()
    /**
     * Assigned only in showAreaCodeDialog; onAreaCodeSelected dismisses it and is reached only
     * through that dialog's callback.
     */
    private lateinit var areaCodeDialog: AreaCodeDialog
    private lateinit var binding: FragmentBindPhoneBinding
    override val fitStatusBar: Boolean = true

    private fun applyPurposeVisibility() {
        // Only "bind_phone_after_login" changes the buttons, hiding back and showing skip; other
        // purposes keep the layout's defaults.
        when (verifyCodeViewModel.purpose) {
            "bind_phone_after_login" -> {
                binding.backButton.setViewVisibleOrInvisible(false)
                binding.skipButton.setViewVisibleOrInvisible(true)
            }
        }
    }

    private fun readArguments() {
        arguments?.let {
            val bindPhoneFragmentArgs = BindPhoneFragmentArgs.fromBundle(it)
            verifyCodeViewModel.purpose = bindPhoneFragmentArgs.purpose
            // The type is fixed at 1 for every purpose, and the tag equals this class's simple
            // name, the key also used by the event filter and by the release in onDestroy.
            verifyCodeViewModel.verifyType = 1
            verifyCodeViewModel.oldSocialAccount = bindPhoneFragmentArgs.oldSocialAccount
            verifyCodeViewModel.oldVerifyCode = bindPhoneFragmentArgs.oldVerifyCode
            verifyCodeViewModel.verifyCodeTag = BindPhoneFragment::class.java.simpleName
        }
    }

    private fun navigateBack() {
        navController.navigateUp()
    }

    private fun navigateToMain() {
        val navigateToMain = BindPhoneFragmentDirections.actionFragmentBindPhoneToMain()
        navController.navigate(navigateToMain)
    }

    private fun onAreaCodeSelected(model: AreaCodeModel) {
        // postValue applies the new code asynchronously on the main thread, while the dialog is
        // dismissed at once.
        verifyCodeViewModel.areaCode.postValue(model.code)
        areaCodeDialog.dismiss()
    }

    private fun onVerifySuccess() {
        // Any purpose not listed does nothing on success: bind and rebind show a toast and go up,
        // while the after-login flow moves to the main destination.
        when (verifyCodeViewModel.purpose) {
            "bind" -> {
                ToastUtils.show(R.string.user_tip_bind_success)
                navigateBack()
            }
            "rebind" -> {
                ToastUtils.show(R.string.user_tip_rebind_success)
                navigateBack()
            }
            "bind_phone_after_login" -> {
                navigateToMain()
            }
        }
    }

    private fun rebindSocialAccount() {
        // The old account and old code come from the navigation arguments, and the new values are
        // read from the view model's LiveData at click time; the area code is prefixed here,
        // whereas bindSocialAccount sends it unprefixed.
        val args = RebindPhoneOrEmailArgs().apply {
            accountType = "phone"
            oldAccount = verifyCodeViewModel.oldSocialAccount
            oldVerifiedCode = verifyCodeViewModel.oldVerifyCode
            newAccount = verifyCodeViewModel.socialAccount.value
            newVerifiedCode = verifyCodeViewModel.verifyCode.value
            newAreaCode =
                AreaCodeUtil.getPrefixedAreaCode(verifyCodeViewModel.areaCode.value)
        }
        // The with block brings subscribeWithErrorHandler into scope; a failure first shows the
        // timeout message and then reaches that handler.
        with(OnyxErrorHandler) {
            RebindPhoneOrEmailAction(args).build()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onVerifySuccess()
                }.doOnError { OnyxErrorHandler.showTimeoutMessage(it) }
                .subscribeWithErrorHandler()
        }
    }

    private fun showAreaCodeDialog() {
        areaCodeDialog = AreaCodeDialog(
            requireContext(),
            ::onAreaCodeSelected,
            verifyCodeViewModel.areaCode.value!!
        )
        areaCodeDialog.show()
    }

    private fun confirmSkip() {
        // The flag is set right after the dialog is shown, not on confirm, so choosing "go bind"
        // and tapping skip again finishes the activity without asking.
        if (verifyCodeViewModel.isReconfirmed) {
            activity?.finish()
            return
        }
        CommonDialog.Builder(requireActivity())
            .setWarning(true).setTitle(com.vallezo.android.sdk.base.R.string.tip)
            .setMessage(R.string.user_tip_reconfirm_before_skip)
            .setConfirmText(R.string.user_title_continue_skip)
            .setCancelText(R.string.user_title_goto_bind)
            .setConfirmCallback { _, _ ->
                activity?.finish()
            }
            .setCancelable(false).create().show()
        verifyCodeViewModel.isReconfirmed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be read before the observers are added so that verifyCodeTag is already
        // set when a send status arrives.
        readArguments()
        addFragmentEvents()
        ensureRegister(VerifyCodeBundle.eventBus, this)
    }

    override fun onDestroy() {
        ensureUnRegister(VerifyCodeBundle.eventBus, this)
        // Drops the countdown timer stored under this screen's key, so it does not outlive the
        // fragment.
        VerifyCodeBundle.release(BindPhoneFragment::class.java.simpleName)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyCodeWaitTimeUpdate(event: VerifyCodeNotifyEvent) {
        // The shared bundle bus may carry countdown events for other screens; only events keyed to
        // this class update the wait time.
        if (event.key != BindPhoneFragment::class.java.simpleName) {
            return
        }
        verifyCodeViewModel.verifyCodeWaitTime.postValue(event.leftTime.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyPurposeVisibility()
        bindClickListeners()
    }

    private fun addFragmentEvents() {
        // Observed with the fragment as owner from onCreate, so the callback stays active for the
        // fragment's whole lifecycle.
        verifyCodeViewModel.verifyCodeSendStatus.observe(this) { integer ->
            // 3: the verify code was sent
            if (integer != null &&
                integer == 3
            ) {
                // The timer runs for resendWaitTime, and each tick comes back through
                // onVerifyCodeWaitTimeUpdate to refresh the displayed wait.
                VerifyCodeBundle.addTimer(
                    verifyCodeViewModel.verifyCodeTag,
                    verifyCodeViewModel.resendWaitTime
                )
                binding.verifyCodeEdit.isEnabled = true
                binding.verifyCodeEdit.requestFocus()
            }
        }
    }

    private fun bindClickListeners() {
        binding.phoneEdit.requestFocus()
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.skipButton.setOnClickListener {
            // The reconfirmation dialog is used only when hasPhoneLaw is true; otherwise skip
            // closes the activity at once.
            if (AppConfigManager.hasPhoneLaw()) {
                confirmSkip()
            } else {
                activity?.finish()
            }
        }
        binding.areaCodeText.setOnClickListener {
            showAreaCodeDialog()
        }
        binding.areaCodeSelector.setOnClickListener {
            showAreaCodeDialog()
        }
        binding.nextButton.setOnClickListener {
            // isRebindMode on the view model decides between the rebind and bind requests; both
            // end in onVerifySuccess.
            if (verifyCodeViewModel.isRebindMode()) {
                rebindSocialAccount()
            } else {
                bindSocialAccount()
            }
        }
        binding.verifyCodeButton.setOnClickListener {
            verifyCodeViewModel.sendVerifyCodeWithSubscribe(requireActivity())
        }
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = FragmentBindPhoneBinding.inflate(inflater, root, false);
        // A lifecycle owner is needed for the layout's LiveData expressions to update the views.
        binding.lifecycleOwner = viewLifecycleOwner;
        binding.verifyCodeViewModel = verifyCodeViewModel
        return binding.root
    }

    private fun bindSocialAccount() {
        // The values are read once, at click time; the area code is sent exactly as stored,
        // without AreaCodeUtil's prefix.
        val socialAccount = verifyCodeViewModel.socialAccount.value
        val verifyCode = verifyCodeViewModel.verifyCode.value
        val areaCode = verifyCodeViewModel.areaCode.value
        val args = BindPhoneOrEmailArgs().apply {
            boundAccountType = "phone"
            verifiedAccount = socialAccount
            this.areaCode = areaCode
            this.code = verifyCode
        }
        with(OnyxErrorHandler) {
            BindPhoneOrEmailAction(args).build()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onVerifySuccess()
                }.doOnError { OnyxErrorHandler.showTimeoutMessage(it) }
                .subscribeWithErrorHandler()
        }
    }

}
