/*
 * Runs the step that confirms the signed-in account's current phone number with a verification
 * code before the bind-phone screen opens. In onCreate the account's phone, area code, the
 * navigation purpose and a tag equal to this class's simple name are loaded into a fragment-owned
 * VerifyCodeViewModel. Observers then react to its status and result. Send starts a resend
 * countdown keyed by that tag, and bus events carrying the same key feed the remaining seconds
 * back into the view model. Next checks the code, and a "VERIFY_SUCCESS" result navigates on with
 * the phone and code. onDestroy unregisters from the bus and releases the timer.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.galaxy.booxreader.account.data.VerifyCodeBundle
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentUnbindPhoneBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnbindPhoneFragment : BaseFragment() {

    private val accountViewModel: AccountCenterViewModel by activityViewModels()
    /**
     * Built directly rather than through a ViewModelProvider, so it belongs to this fragment
     * instance and is not shared with other screens.
     */
    val verifyCodeViewModel = VerifyCodeViewModel()

    lateinit var binding: FragmentUnbindPhoneBinding

    override val fitStatusBar: Boolean
        get() = true

    private fun observeViewModel() {
        // Observed with the fragment as owner because this runs in onCreate, before a view
        // lifecycle exists; status 3 only follows a send-button click, so the binding is inflated
        // by then.
        verifyCodeViewModel.verifyCodeSendStatus.observe(this) { status ->
            // Once the code has been sent, start the resend countdown and let the user type the code
            if (status == 3) {
                // The timer key must match the tag that onVerifyCodeWaitTimeUpdate filters on and
                // that onDestroy releases.
                VerifyCodeBundle.addTimer(verifyCodeViewModel.verifyCodeTag, verifyCodeViewModel.resendWaitTime)
                binding.verifyCodeEdit.isEnabled = true
                binding.verifyCodeEdit.requestFocus()
            }
        }

        verifyCodeViewModel.verifyCodeCheckResult.observe(this) { result ->
            if (result == "VERIFY_SUCCESS") {
                navigateToBindPhone()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readArguments runs first so the view model already has its account data and tag when the
        // observers and bus are attached. It returns early without arguments, leaving the view
        // model unfilled.
        readArguments()
        observeViewModel()
        VerifyCodeBundle.eventBus.ensureRegister(this)
    }

    override fun onDestroy() {
        VerifyCodeBundle.eventBus.ensureUnRegister(this)
        // Releases the countdown under the same key it was created with, so the timer does not
        // outlive the screen.
        VerifyCodeBundle.release(UnbindPhoneFragment::class.java.simpleName)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyCodeWaitTimeUpdate(event: VerifyCodeNotifyEvent) {
        // The bus is shared, so countdown events for other keys are ignored here.
        if (event.key != UnbindPhoneFragment::class.java.simpleName) {
            return
        }
        // leftTime is narrowed to Int; postValue hands the value to the main thread for the
        // binding.
        verifyCodeViewModel.verifyCodeWaitTime.postValue(event.leftTime.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { onBackClick() }
        binding.nextButton.setOnClickListener { onNextClick() }
        binding.verifyCodeButton.setOnClickListener { onVerifyCodeClick() }
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentUnbindPhoneBinding.inflate(inflater, container, false)
        // Ties data-binding observation to the view's lifecycle, so it stops when the view is
        // destroyed.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.verifyCodeViewModel = verifyCodeViewModel
        return binding.root
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    private fun onNextClick() {
        verifyCodeViewModel.checkVerifyResult()
    }

    private fun onVerifyCodeClick() {
        verifyCodeViewModel.sendVerifyCodeWithSubscribe(requireActivity())
    }

    private fun readArguments() {
        val fragmentArgs = arguments ?: return
        val args = UnbindPhoneFragmentArgs.fromBundle(fragmentArgs)
        val account = accountViewModel.requireAccount()
        verifyCodeViewModel.purpose = args.purpose
        verifyCodeViewModel.verifyType = 1
        verifyCodeViewModel.socialAccount.value = account.phone
        // A blank area code leaves the view model's existing value untouched.
        if (!account.areaCode.isNullOrBlank()) {
            verifyCodeViewModel.areaCode.value = account.areaCode
        }
        verifyCodeViewModel.verifyCodeTag = UnbindPhoneFragment::class.java.simpleName
    }

    private fun navigateToBindPhone() {
        // Both values are read with !!, so this relies on them being set by the time verification
        // succeeds; a null throws here.
        val account = verifyCodeViewModel.socialAccount.value!!
        val captcha = verifyCodeViewModel.verifyCode.value!!
        val navDirections = UnbindPhoneFragmentDirections.actionFragmentUnbindPhoneToBindPhone(account, captcha, verifyCodeViewModel.purpose)
        findNavController().navigate(navDirections)
    }
}
