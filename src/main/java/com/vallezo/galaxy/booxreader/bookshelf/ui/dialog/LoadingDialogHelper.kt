/*
 * Creates one loading dialog lazily from the activity returned by getActivity and reuses it across
 * show calls. dismissLoadingDialog hides it after delayMillis. onDestroyView dismisses it at once
 * and drops the reference, so the next show builds a new dialog.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.app.Activity
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import com.vallezo.galaxy.booxreader.common.view.LoadingDialog

class LoadingDialogHelper(
    private val delayMillis: Long = 100,
    private val getActivity: () -> Activity?
) {

    var loadingDialog: LoadingDialog? = null
        private set

    fun showLoadingDialog() {
        if (loadingDialog == null) {
            // When getActivity returns null, no dialog is created and this show does nothing; the
            // next call tries again.
            loadingDialog = getActivity()?.createLoadingDialog()
        }
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismissWithDelay(delayMillis)
    }

    fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
