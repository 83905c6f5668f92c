/*
 * Runs a screen that binds or rebinds an email account with a verification code. Navigation
 * arguments are copied into a per-fragment VerifyCodeViewModel, which the layout binding also
 * uses, so the entered email and code are read back from it when the bind or rebind action is
 * built. Once the send status reaches 3, a timer in VerifyCodeBundle is started. It reports the
 * remaining wait through a shared event bus, and events are filtered by this class's simple name.
 * On success, the purpose argument decides whether to go up or to the main destination.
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
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.VerifyCodeBundle
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentBindEmailBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindEmailFragment : BaseFragment() {

    /**
     * 是否适配状态栏
     */
    override val fitStatusBar: Boolean = true

    private lateinit var binding: FragmentBindEmailBinding

    private val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Built once per fragment instance and handed to the layout binding in setContentView, so the
     * click handlers and the layout read the same state.
     */
    private val viewModel = VerifyCodeViewModel()

    private fun observeVerifyCodeSendStatus() {
        // Observed with the fragment as lifecycle owner because it is registered in onCreate,
        // before any view exists. On status 3, a timer is started under verifyCodeTag with
        // resendWaitTime, and the code field is enabled and focused. This touches binding, so the
        // status must not reach 3 before setContentView has run.
        viewModel.verifyCodeSendStatus.observe(this) {
            if (it == 3) {
                VerifyCodeBundle.addTimer(viewModel.verifyCodeTag, viewModel.resendWaitTime)
                binding.verifyCodeEdit.isEnabled = true
                binding.verifyCodeEdit.requestFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so that purpose and verifyCodeTag are set before the observer can start a
        // timer and before onViewCreated reads purpose.
        loadArguments()
        observeVerifyCodeSendStatus()
        VerifyCodeBundle.eventBus.ensureRegister(this)
    }

    override fun onDestroy() {
        VerifyCodeBundle.eventBus.ensureUnRegister(this)
        // Releases under the class simple name, the same key that loadArguments stores as
        // verifyCodeTag, so the timer started for this screen is the one cleaned up.
        VerifyCodeBundle.release(BindEmailFragment::class.java.simpleName)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyCodeWaitTimeUpdate(event: VerifyCodeNotifyEvent) {
        // The bus is shared through VerifyCodeBundle, so events meant for other keys are dropped
        // here.
        if (event.key != BindEmailFragment::class.java.simpleName) {
            return
        }
        // The remaining time is converted with toInt and posted to the LiveData the layout
        // observes.
        viewModel.verifyCodeWaitTime.postValue(event.leftTime.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateButtonsVisibility()

        initClickListeners()
    }

    private fun initClickListeners() {
        binding.emailEdit.requestFocus()
        binding.backButton.setOnClickListener { v -> handleBackClick(v) }
        binding.skipButton.setOnClickListener { v -> handleSkipClick(v) }
        binding.nextButton.setOnClickListener { v -> handleNextClick(v) }
        binding.verifyCodeButton.setOnClickListener { v -> handleVerifyCodeClick(v) }
    }

    private fun handleBackClick(v: View) {
        activity?.onBackPressed()
    }

    private fun handleSkipClick(v: View) {
        activity?.finish()
    }

    private fun handleNextClick(v: View) {
        // Which action runs depends only on the view model's isRebindMode.
        if (viewModel.isRebindMode()) {
            rebindSocialAccount()
        } else {
            bindSocialAccount()
        }
    }

    private fun handleVerifyCodeClick(v: View) {
        viewModel.sendVerifyCodeWithSubscribe(requireActivity())
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The only assignment of the lateinit binding. Every later use, including the click
        // listeners and the send-status observer, depends on this having run first.
        binding = FragmentBindEmailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.verifyCodeViewModel = viewModel
        return binding.root
    }

    private fun bindSocialAccount() {
        // Account and code come from the view model's LiveData values, which stay null if the
        // layout never set them.
        val action = BindPhoneOrEmailAction(
            BindPhoneOrEmailArgs().apply {
                boundAccountType = "email"
                verifiedAccount = viewModel.socialAccount.value
                code = viewModel.verifyCode.value
            }
        )
        // With OnyxErrorHandler in scope, subscribeWithErrorHandler is available. doOnError shows
        // the timeout message before that handler receives the error.
        with(OnyxErrorHandler) {
            action.build()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    ToastUtils.show(R.string.user_title_bind_success)
                    handleBindSuccess()
                }
                .doOnError { OnyxErrorHandler.showTimeoutMessage(it) }
                .subscribeWithErrorHandler()
        }
    }

    private fun rebindSocialAccount() {
        // The old account and code come from the navigation arguments, while the new account, code
        // and area code come from user input. The area code is passed through AreaCodeUtil to get
        // its prefixed form.
        val action = RebindPhoneOrEmailAction(
            RebindPhoneOrEmailArgs().apply {
                accountType = "email"
                oldAccount = viewModel.oldSocialAccount
                oldVerifiedCode = viewModel.oldVerifyCode
                newAccount = viewModel.socialAccount.value
                newVerifiedCode = viewModel.verifyCode.value
                newAreaCode =
                    AreaCodeUtil.getPrefixedAreaCode(viewModel.areaCode.value)
            }
        )
        with(OnyxErrorHandler) {
            action.build()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    ToastUtils.show(R.string.user_title_bind_success)
                    handleBindSuccess()
                }
                .doOnError { OnyxErrorHandler.showTimeoutMessage(it) }
                .subscribeWithErrorHandler()
        }
    }

    private fun handleBindSuccess() {
        // For any other purpose, only the success toast is shown and the screen stays open.
        when (viewModel.purpose) {
            "bind", "rebind" -> navigateBack()
            "bind_email_after_login" -> navigateToMain()
        }
    }

    private fun updateButtonsVisibility() {
        // Only the after-login flow swaps Back for Skip. For other purposes the layout's own
        // visibility is kept.
        if (viewModel.purpose == "bind_email_after_login") {
            binding.backButton.setViewVisibleOrInvisible(false)
            binding.skipButton.setViewVisibleOrInvisible(true)
        }
    }

    private fun loadArguments() {
        // With no arguments nothing is set, not even verifyCodeTag, so timers would be keyed by
        // the view model's default tag.
        arguments?.let {
            val bindEmailFragmentArgs = BindEmailFragmentArgs.fromBundle(it)
            viewModel.purpose = bindEmailFragmentArgs.purpose
            viewModel.verifyType = 2
            viewModel.oldSocialAccount = bindEmailFragmentArgs.oldSocialAccount
            viewModel.oldVerifyCode = bindEmailFragmentArgs.oldVerifyCode
            viewModel.verifyCodeTag = BindEmailFragment::class.java.simpleName
        }
    }

    private fun navigateBack() {
        navController.navigateUp()
    }

    private fun navigateToMain() {
        // Goes through the generated navigation direction instead of popping, because the
        // after-login flow has no earlier screen to return to.
        val action = BindEmailFragmentDirections.actionFragmentBindEmailToMain()
        navController.navigate(action)
    }
}
