/*
 * Runs a screen that sends a verify code to the account's current email and, once the code checks
 * out, navigates on to binding an email. readArguments in onCreate configures the
 * VerifyCodeViewModel with purpose, verify type 2, the account email and a tag equal to this
 * class's simple name. That tag keys the timer added to VerifyCodeBundle, the countdown events
 * accepted from its shared event bus and the release in onDestroy. A send status of 3 starts the
 * timer and enables code entry, and a "VERIFY_SUCCESS" check result navigates forward.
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
import com.vallezo.galaxy.booxreader.account.data.VerifyCodeBundle
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentUnbindEmailBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnbindEmailFragment : BaseFragment() {

    override val fitStatusBar = true

    private val accountViewModel by activityViewModels<AccountCenterViewModel>()
    /**
     * A plain field rather than a provided view model, so each fragment instance gets a fresh one
     * and its state is not kept across recreation.
     */
    private val verifyCodeViewModel = VerifyCodeViewModel()

    private fun observeViewModels() {
        // Observed with the fragment as owner, so the callback can run while the view and binding
        // are gone.
        verifyCodeViewModel.verifyCodeSendStatus.observe(this) {
            // 3: the verify code has been sent
            if (it == 3) {
                // The timer is keyed by verifyCodeTag, the same simple name that
                // onVerifyCodeWaitTimeUpdate filters on and onDestroy releases.
                VerifyCodeBundle.addTimer(verifyCodeViewModel.verifyCodeTag, verifyCodeViewModel.resendWaitTime)
                binding.verifyCodeEdit.isEnabled = true
                binding.verifyCodeEdit.requestFocus()
            }
        }
        verifyCodeViewModel.verifyCodeCheckResult.observe(this) {
            if (it == "VERIFY_SUCCESS") {
                navigateToBindEmail()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read first so the tag and account are set before any observer or bus event
        // can use them.
        readArguments()
        observeViewModels()
        VerifyCodeBundle.eventBus.ensureRegister(this)
    }

    override fun onDestroy() {
        VerifyCodeBundle.eventBus.ensureUnRegister(this)
        // Releases the timer under the same key used by addTimer.
        VerifyCodeBundle.release(UnbindEmailFragment::class.java.simpleName)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyCodeWaitTimeUpdate(event: VerifyCodeNotifyEvent) {
        // The bus is shared through VerifyCodeBundle, so events for other keys are dropped here.
        if (event.key != UnbindEmailFragment::class.java.simpleName) {
            return
        }
        // leftTime is truncated by toInt before being posted.
        verifyCodeViewModel.verifyCodeWaitTime.postValue(event.leftTime.toInt())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener(this::onBackClick)
        binding.nextButton.setOnClickListener(this::onNextClick)
        binding.verifyCodeButton.setOnClickListener(this::onSendCodeClick)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onNextClick(view: View) {
        verifyCodeViewModel.checkVerifyResult()
    }

    private fun onSendCodeClick(view: View) {
        verifyCodeViewModel.sendVerifyCodeWithSubscribe(requireActivity())
    }

    lateinit var binding: FragmentUnbindEmailBinding

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = FragmentUnbindEmailBinding.inflate(inflater, root, false)
        // Uses the view lifecycle so data-binding observers stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.verifyCodeViewModel = verifyCodeViewModel
        return binding.root
    }

    fun readArguments() {
        // With no arguments, the view model keeps its defaults and gets no email or tag.
        this.arguments?.run {
            UnbindEmailFragmentArgs.fromBundle(this).apply {
                verifyCodeViewModel.purpose = purpose
                // 2: verify by email
                verifyCodeViewModel.verifyType = 2
                verifyCodeViewModel.socialAccount.value = accountViewModel.requireAccount().email
                verifyCodeViewModel.verifyCodeTag = UnbindEmailFragment::class.java.simpleName
            }
        }
    }

    fun navigateToBindEmail() {
        // The !! throws if either value is null.
        val socialAccount: String = verifyCodeViewModel.socialAccount.value!!
        val verifyCode = verifyCodeViewModel.verifyCode.value!!
        val purpose = verifyCodeViewModel.purpose
        val action = UnbindEmailFragmentDirections.
        actionFragmentUnbindPhoneToBindEmail(socialAccount, verifyCode, purpose)
        findNavController().navigate(action)
    }
}
