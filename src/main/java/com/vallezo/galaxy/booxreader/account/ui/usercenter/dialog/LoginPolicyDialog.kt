/*
 * Asks the user to accept the privacy and service policies. OK runs onAgree and then closes the
 * dialog, while Cancel only closes it. The two policy links each open a PolicyDialog of the
 * matching type on top, without closing this one. The window's width and dim level come from
 * dimension resources.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.PolicyType
import com.vallezo.galaxy.booxreader.databinding.DialogLoginPolicyBinding

/**
 * 同意隐私政策
 */
class LoginPolicyDialog(
    private val context: Context,
    private val onAgree : () -> Unit
) : Dialog(context, R.style.commonDialog) {

    private val binding by lazy {
        DialogLoginPolicyBinding.inflate(LayoutInflater.from(context))
    }

    private fun bindListeners() {
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnOk.setOnClickListener { onOkClick(it) }
        binding.tvPrivacyPolicy.setOnClickListener { onPrivacyClick(it) }
        binding.tvServicePolicy.setOnClickListener { onServiceClick(it) }
        window?.apply {
            val windowLayoutParams = attributes
            // Width is a fraction of the screen width; for example, a 1000 px screen with a ratio
            // of 0.8 gives 800 px. Height follows the content.
            windowLayoutParams.width = (ResManager.getScreenWidth() * ResManager
                .getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio)
            ).toInt()
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            setDimAmount(
                ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_dim_amount)
            )
        }

    }

    private fun onCancelClick(view: View){
        dismiss()
    }

    private fun onOkClick(view: View){
        // onAgree runs before dismiss, so the callback runs while this dialog is still showing.
        onAgree()
        dismiss()
    }

    private fun onPrivacyClick(view: View){
        showPolicy(PolicyType.PRIVACY)
    }

    private fun onServiceClick(view: View){
        showPolicy(PolicyType.SERVICE)
    }
    private fun showPolicy(policyType: PolicyType) {
        val dialog = PolicyDialog(context, policyType)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        bindListeners()
    }

}
