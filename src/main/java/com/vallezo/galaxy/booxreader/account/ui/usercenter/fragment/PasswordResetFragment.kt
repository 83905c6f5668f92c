/*
 * Screen for resetting a password. Navigation arguments fill the view model's purpose, social
 * account and token, and the layout binds that view model directly. The fragment listens for
 * string events from the view model. A success event unwinds to the main reader screen, opens
 * login and shows a toast; visibility events switch the matching field between masked and plain
 * text. The back button only hands off to the activity's back handling.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.viewmodel.PasswordResetViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentPasswordResetBinding

/**
 * 密碼重置界面
 */
class PasswordResetFragment : BaseFragment() {
    override val fitStatusBar: Boolean = true

    /**
     * Built directly as a field initializer, so its state lasts only as long as this fragment
     * instance.
     */
    private val viewModel = PasswordResetViewModel()
    private lateinit var binding: FragmentPasswordResetBinding
    /**
     * Lazy because findNavController needs the fragment attached to a navigation host, which is
     * not yet the case when the fragment is constructed.
     */
    private val navController: NavController by lazy { findNavController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
        observeEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
    }

    private fun observeEvents() {
        // Uses the fragment itself as lifecycle owner, so the observer is registered once in
        // onCreate and stays active across view recreation; the handlers rely on binding having
        // been set by then.
        viewModel.events.observe(this) {
            // Unrecognised event strings fall through with no action.
            when (it) {
                "RESET_PASSWORD_SUCCESS" -> onResetSuccess()
                "NEW_PASSWORD_VISIBILITY_CHANGED" -> {
                    updateNewPasswordVisibility()
                }

                "OLD_PASSWORD_VISIBILITY_CHANGED" -> {
                    updateConfirmPasswordVisibility()
                }
            }
        }
    }

    private fun updateNewPasswordVisibility() {
        // HideReturnsTransformationMethod shows the text as typed and PasswordTransformationMethod
        // masks it; the icon is swapped to match.
        if (viewModel.isNewPasswordVisible) {
            binding.newPasswordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.showNewPasswordButton.setImageResource(R.drawable.icon_visible)
        } else {
            binding.newPasswordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.showNewPasswordButton.setImageResource(R.drawable.icon_invisible)
        }
    }

    private fun updateConfirmPasswordVisibility() {
        if (viewModel.isConfirmPasswordVisible) {
            binding.confirmPasswordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.showConfirmPasswordButton.setImageResource(R.drawable.icon_visible)
        } else {
            binding.confirmPasswordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.showConfirmPasswordButton.setImageResource(R.drawable.icon_invisible)
        }
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = FragmentPasswordResetBinding.inflate(inflater, root, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.passwordViewModel = viewModel

        return binding.root
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun readArguments() {
        arguments?.let {
            val args = PasswordResetFragmentArgs.fromBundle(it)
            viewModel.purpose = args.purpose
            viewModel.socialAccount = args.socialAccount
            viewModel.token = args.token
        }
    }

    private fun onResetSuccess() {
        // Pops back to the reader main screen and keeps it, since inclusive is false, then opens
        // login on top of it.
        navController.popBackStack(R.id.fragment_reader_main, false)
        navController.navigate(R.id.action_fragment_to_login)
        ToastUtils.show(R.string.user_tip_password_reset_success)
    }
}
