/*
 * Adds a Fragment helper that shows a warning-style dialog for closing the account. The cancel
 * callback runs cancelCallback, and the confirm callback runs logOff, ignoring the two arguments
 * it receives.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog

import androidx.fragment.app.Fragment
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R

fun Fragment.showLogoffDialog(cancelCallback: () -> Unit, logOff: () -> Unit){
    CommonDialog.Builder(requireContext())
        .setWarning(true)
        .setTitle(R.string.user_title_logoff_account)
        .setMessage(R.string.user_tip_logoff_warning)
        .setCancelText(R.string.user_title_continue_use)
        .setConfirmText(R.string.user_title_confirm_logoff)
        .setCancelCallback { cancelCallback() }
        .setConfirmCallback { _, _ -> logOff() }.create().show()
}
