/*
 * Runs log-off for an account linked to Microsoft. requestMicrosoftAuth starts an auth request,
 * and the returned Intent goes to handleMicrosoftLogOff or straight to handleAuthResult. The
 * result then passes through a chain: the result action gives AuthResultArgs, a
 * MicrosoftLogOffAction is built from its idToken, any error is shown as a toast, and a local
 * LogoutOnyxAccountAction runs with cloud logout skipped. When that logout emits, a success dialog
 * is shown and the host activity is finished. Two disposables hold the auth request and the result
 * chain, and disposeActions cancels both.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.vallezo.android.sdk.base.extension.finishActivity
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.bean.AuthResultArgs
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.MicrosoftLogOffAction
import com.vallezo.galaxy.booxreader.account.hilt.IAccountAuthEntryPoint
import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.showLogoffDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment.LogOffAgreementFragmentDirections
import com.vallezo.galaxy.booxreader.common.action.MessageDialogAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import javax.inject.Inject

@HiltViewModel
class MicrosoftVerifyViewModel @Inject constructor() : BaseViewModel() {
    /**
     * Holds the request started by requestMicrosoftAuth, not the log-off chain, and only
     * disposeActions disposes it.
     */
    private var logoffDisposable: Disposable? = null
    private var authDisposable: Disposable? = null
    /**
     * Resolved on first use from the application-level Hilt entry point, asking the creator for
     * the "microsoft" variant.
     */
    private val microsoftAccountAuth: IAccountAuth by lazy {
        EntryPointAccessors.fromApplication(
            ResManager.getAppContext(), IAccountAuthEntryPoint::class.java
        )
            .accountAuthCreator
            .create("microsoft")
            .accountAuth
    }

    private fun getAccountAuth(): IAccountAuth = microsoftAccountAuth

    /**
     * Shows the log-off dialog with two callbacks: one navigates from the mixed-verify screen to
     * the account center, and the other passes the same Intent to handleAuthResult.
     */
    fun handleMicrosoftLogOff(fragment: Fragment, data: Intent?) {
        fragment.showLogoffDialog({
            fragment.findNavController()
                .navigate(
                    LogOffAgreementFragmentDirections
                        .actionFragmentMixedVerifyToAccountCenter()
                )
        }, {
            handleAuthResult(fragment, data)
        })
    }

    fun handleAuthResult(fragment: Fragment, data: Intent?) {
        // Cancels any earlier result chain so that a second result does not run two log-offs at
        // the same time.
        authDisposable?.dispose()
        // Because each step uses ?., a null auth action or a null build leaves authDisposable null
        // and nothing runs. doOnError only shows the toast, and the error still ends the chain
        // before the local logout.
        authDisposable = getAccountAuth()
            .createAuthResultAction(fragment.requireContext(), data)
            ?.build()
            ?.flatMap(MicrosoftLogOffMapper.instance)
            ?.doOnError(ErrorToastConsumer.instance)
            ?.flatMap(LogoutActionMapper.instance)
            ?.subscribe {
                // Runs once for each item that the local logout emits.
                showLogoffSuccess(fragment)
            }
    }

    fun requestMicrosoftAuth(fragment: Fragment) {
        // Passes a loading dialog built from the fragment's context and request code 1002.
        logoffDisposable = getAccountAuth()
            .createRequestAuth(fragment, fragment.requireContext().createLoadingDialog(), 1002)
            ?.execute()

    }

    /**
     * This subscription is not stored, so disposeActions does not cancel the dialog or the finish
     * that follows it.
     */
    private fun showLogoffSuccess(fragment: Fragment) {
        MessageDialogAction(
            fragment.requireActivity(),
            R.string.user_title_logoff_success,
            R.string.user_tip_logoff_thanks)
            .build()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(FinishActivityConsumer(fragment))
            .subscribe()
    }

    fun disposeActions() {
        logoffDisposable?.dispose()
        authDisposable?.dispose()
    }

    /**
     * Ignores the Boolean from the Microsoft log-off, so any value it emits leads to a local
     * logout.
     */
    private class LogoutActionMapper : Function<Boolean, ObservableSource<out LogoutOnyxAccountAction>> {
        override fun apply(t: Boolean): ObservableSource<out LogoutOnyxAccountAction> {
            return createLogoutAction(t)
        }

        // The cloud session is already closed by the Microsoft log-off, only the local account is logged out
        private fun createLogoutAction(value: Boolean): ObservableSource<out LogoutOnyxAccountAction> {
            return LogoutOnyxAccountAction().apply {
                skipCloudLogout = true
            }.build()
        }

        companion object {
            val instance = LogoutActionMapper()
        }

    }

    /**
     * Only the idToken of the auth result is used.
     */
    private class MicrosoftLogOffMapper : Function<AuthResultArgs, ObservableSource<out Boolean>> {
        override fun apply(t: AuthResultArgs): ObservableSource<out Boolean> {
            return createLogOffAction(t)
        }

        private fun createLogOffAction(it: AuthResultArgs): ObservableSource<out Boolean> {
            return MicrosoftLogOffAction(it.idToken).build()
        }

        companion object {
            val instance = MicrosoftLogOffMapper()
        }

    }

    /**
     * A Throwable whose localized message is null shows no toast.
     */
    private class ErrorToastConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            showError(t)
        }

        private fun showError(t: Throwable) {
            t.localizedMessage?.let {
                ToastUtils.show(it, true)
            }
        }

        companion object {
            val instance = ErrorToastConsumer()
        }
    }

    /**
     * Ignores the dialog's Boolean, so any emission finishes the host activity.
     */
    private class FinishActivityConsumer(private val fragment: Fragment) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            finishHostActivity(t)
        }

        private fun finishHostActivity(value: Boolean) {
            fragment.finishActivity()
        }

    }

}
