/*
 * Shows a non-cancelable dialog that collects a user name and password. Confirm passes both texts
 * to confirmCallback and then dismisses, unless confirmDismiss is false; in that case the caller
 * can keep the dialog open and mark fields with setUserError or setPasswordError. Typing in either
 * field clears both error states. Cancel calls cancelCallback and always dismisses. The lazy
 * binding is a single instance shared by onCreate and the setters.
 */
package com.vallezo.android.sdk.mail.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.mail.databinding.DialogInputAuthenticationBinding
import com.vallezo.android.sdk.ui.R

class InputAuthenticationDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    var confirmCallback: ((dialog: InputAuthenticationDialog, user: String, password: String) -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    /**
     * Set this to false when the caller validates input inside confirmCallback and must leave the
     * dialog up to show errors.
     */
    var confirmDismiss = true
    private val binding:DialogInputAuthenticationBinding by lazy {
        DialogInputAuthenticationBinding.inflate(LayoutInflater.from(context))
    }

    private fun onConfirmClicked(view: View?) {
        confirmCallback?.invoke(this, binding.editUser.text.toString(), binding.editPassword.text.toString())
        if (confirmDismiss) {
            dismiss()
        }
    }

    private fun onCancelClicked(view: View?) {
        cancelCallback?.invoke()
        // Cancel dismisses even when confirmDismiss is false.
        dismiss()
    }

    private fun initListeners() {
        // Any edit in either field hides both error messages, so a stale error never stays next to
        // new input.
        binding.editUser.setTextChangeCallback { _, _ ->
            binding.layoutEditUser.isErrorEnabled = false
            binding.layoutEditPassword.isErrorEnabled = false
        }
        binding.editPassword.setTextChangeCallback { _, _ ->
            binding.layoutEditUser.isErrorEnabled = false
            binding.layoutEditPassword.isErrorEnabled = false
        }
        binding.tvConfirm.click { onConfirmClicked(it) }
        binding.tvCancel.click { onCancelClicked(it) }
    }

    private fun configureWindow() {
        window?.let { window ->
            (window.attributes as WindowManager.LayoutParams).apply {
                // The width is the screen width times the ratio; for example, a 1080 px screen
                // with a ratio of 0.8 gives 864 px.
                width = (ResManager.getScreenWidth() * ResManager.getFloat(R.dimen.dialog_size_ratio)).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
                window.setDimAmount(ResManager.getFloat(R.dimen.dialog_dim_amount))
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // A value of 0 turns off the window's enter and exit animations.
                window.setWindowAnimations(0)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        setCancelable(false)
        configureWindow()
        initListeners()
    }

    fun setPasswordError(error: CharSequence?) {
        binding.layoutEditPassword.error = error
    }

    fun setUserError(error: CharSequence?) {
        binding.layoutEditUser.error = error
    }
}
