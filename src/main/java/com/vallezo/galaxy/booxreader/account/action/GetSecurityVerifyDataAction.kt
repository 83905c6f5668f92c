/*
 * Asks the user for security verification data through a dialog and emits it as a single string.
 * create first calls ensureClusterInfo, moves to the main UI scheduler because the dialog must be
 * built and shown there, and then hands off to requestVerifyData. The dialog's verify, dismiss and
 * cancel callbacks all report into one PublishSubject, which is the Observable returned to the
 * caller. Non-blank data is passed to done on the subject, and blank data becomes an error.
 * Closing the dialog without submitting anything, or cancelling it, becomes an AbortException.
 */
package com.vallezo.galaxy.booxreader.account.action

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.exception.AbortException
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.SecurityVerificationDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference

class GetSecurityVerifyDataAction(activityContext: Context): BaseAccountAction<String>() {

    init {
        setActivityContext(activityContext)
    }

    override fun create(): Observable<String> {
        val singleSource = ensureClusterInfo()
            .observeOn(mainUIScheduler)
            .flatMap { requestVerifyData() }

        return singleSource
    }


    private fun requestVerifyData(): Observable<String> {
        // Holds whatever the dialog last reported, blank or not, so that onDismiss can tell a
        // close after a submission from a close with no submission at all.
        val result = AtomicReference<String>()
        // The subject is returned only after show, so results are delivered once the user acts in
        // the dialog.
        val subject = PublishSubject.create<String>()
        val dialog: Dialog = SecurityVerificationDialog(getActivityContext()!!, getClusterInfo()!!)
            .setVerifyListener( object : SecurityVerificationDialog.OnVerifyListener {
                override fun receiveVerifyData(verifyData: String) {
                    result.set(verifyData)
                    // A blank value is still stored in result above, so the dismiss that follows
                    // it raises no extra abort.
                    if (isVerifyDataValid(verifyData)) {
                        subject.done(verifyData)
                    } else {
                        subject.onError(Exception("security verify fail"))
                    }
                }

            })
        // Dismissing without having received any data counts as a cancel
        dialog.setOnDismissListener { onDismiss(di = it, result, subject = subject) }
        dialog.setOnCancelListener { onCancel(di = it, subject) }
        dialog.show()
        return subject
    }


    private fun onDismiss(di: DialogInterface, result: AtomicReference<String>, subject: PublishSubject<String>) {
        if (result.get() == null) {
            sendAbort(subject)
        }
    }
    private fun onCancel(di: DialogInterface, subject: PublishSubject<String>) {
        sendAbort(subject)
    }

    private fun sendAbort(observer: Observer<String>) {
        observer.onError(AbortException("security verify cancel"))
    }

    /**
     * Shows the failure toast as a side effect whenever it returns false.
     */
    private fun isVerifyDataValid(verifyData: String): Boolean {
        return if (verifyData.isNotBlank()) {
            true
        } else {
            ToastUtils.show(R.string.security_verification_failed_tip)
            false
        }
    }
}
