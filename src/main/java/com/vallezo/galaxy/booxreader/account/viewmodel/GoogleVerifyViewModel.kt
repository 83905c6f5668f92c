/*
 * Drives a Google-backed account log-off from a fragment. requestGoogleAuth starts a Google
 * sign-in request with a loading dialog. handleGoogleLogOff takes the sign-in result intent and
 * first shows a confirmation dialog. On confirmation, the result becomes an id token, which goes
 * to the Google log-off action; the local account is then logged out without a cloud logout, and a
 * success dialog closes the activity. Both subscriptions are kept so disposeActions can cancel
 * them.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.extension.finishActivity
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.GoogleLogOffAction
import com.vallezo.galaxy.booxreader.account.hilt.IAccountAuthEntryPoint
import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.showLogoffDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment.LogOffAgreementFragmentDirections
import com.vallezo.galaxy.booxreader.common.action.MessageDialogAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class GoogleVerifyViewModel : BaseViewModel() {

    /**
     * Resolved from the application-level Hilt entry point on first use, so the "google" auth
     * implementation is only created when a request or result is handled.
     */
    private val googleAccountAuth: IAccountAuth by lazy {
        EntryPointAccessors.fromApplication(
            ResManager.appContext,
            IAccountAuthEntryPoint::class.java
        ).accountAuthCreator.create("google").accountAuth
    }

    private var requestDisposable: Disposable? = null
    private var authResultDisposable: Disposable? = null

    fun handleGoogleLogOff(fragment: Fragment, data: Intent?) {
        // The first lambda navigates back to the account center; the second runs the log-off
        // chain.
        fragment.showLogoffDialog(
            { fragment.findNavController().navigate(LogOffAgreementFragmentDirections.actionFragmentMixedVerifyToAccountCenter()) },
            { verifyAuthResult(fragment, data) }
        )
    }

    private fun verifyAuthResult(fragment: Fragment, data: Intent?) {
        // Cancels any earlier chain so a second confirmation does not run two log-offs at once.
        authResultDisposable?.dispose()
        // If createAuthResultAction returns null, nothing runs and the field becomes null. An
        // error from the auth result or the Google log-off is shown as a toast, and the later
        // steps don't run.
        authResultDisposable = googleAccountAuth.createAuthResultAction(fragment.requireContext(), data)?.build()
            ?.flatMap { GoogleLogOffAction(it.idToken).build() }
            ?.doOnError { t -> t.localizedMessage?.apply { ToastUtils.show(this, true) } }
            ?.flatMap { LogoutOnyxAccountAction().apply { skipCloudLogout = true }.build() }
            ?.subscribe { showLogOffSuccess(fragment) }
    }

    private fun showLogOffSuccess(fragment: Fragment) {
        // The activity finishes only after the dialog emits, on the main thread.
        MessageDialogAction(fragment.requireActivity(), R.string.user_title_logoff_success, R.string.user_tip_logoff_thanks)
            .build().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { fragment.finishActivity() }
            .subscribe()
    }

    fun requestGoogleAuth(fragment: Fragment) {
        // 1001 is the request code for the Google sign-in result
        requestDisposable =
            googleAccountAuth.createRequestAuth(fragment, fragment.requireContext().createLoadingDialog(), 1001)?.execute()
    }

    fun disposeActions() {
        requestDisposable?.dispose()
        authResultDisposable?.dispose()
    }
}
