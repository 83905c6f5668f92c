/*
 * Checks a feed link's credentials as an Rx chain that moves between the database, core and
 * main-thread schedulers. The stored account model is loaded once and the link is probed with it.
 * An AuthException is routed through retryWhen to a credentials dialog, and its confirm button
 * re-runs the probe with the typed values. The dialog, authSubject and authModel are shared across
 * these retries, and doFinally closes both dialogs however the chain ends.
 */
package com.vallezo.android.sdk.mail.action

import android.app.Activity
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.mail.R
import com.vallezo.android.sdk.mail.dialog.InputAuthenticationDialog
import com.vallezo.android.sdk.mail.exceptions.AuthException
import com.vallezo.android.sdk.mail.exceptions.CancelAuthException
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.vallezo.android.sdk.mail.utils.AuthenticatorUtils
import com.vallezo.android.sdk.mail.utils.UrlChecker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

class InputAuthenticationAction(private val inputFeed: Feed) : BaseOpdsAction<Boolean>() {

    /**
     * Loaded once and then reused, so the username and password written by the dialog's confirm
     * callback survive each resubscription.
     */
    private lateinit var authModel: LinkAccountModel
    private var dialog: InputAuthenticationDialog? = null
    private var authSubject: PublishSubject<Boolean>? = null

    override fun create(): Observable<Boolean> {
        return Observable.just(inputFeed)
            .observeOn(getDBScheduler())
            .map { getAuthModel() }
            .observeOn(getCoreScheduler())
            .map { verifyCredentials(it) }
            .observeOn(mainUIScheduler)
            // Auth failures show the credentials dialog and retry once the user confirms
            .retryWhen { t -> t.flatMap((AuthErrorMapper(this))) }
            .observeOn(getDBScheduler())
            .doOnNext { needsLogin -> updateAccountModel(needsLogin) }
            .observeOn(mainUIScheduler)
            .doFinally { dismissDialog(this) }
    }

    /**
     * Clears the global authenticator first so the probe uses only the credentials passed here; an
     * empty username probes with no credentials. Needing login throws AuthException, which
     * retryWhen turns into the dialog; every path that returns yields false.
     */
    private fun verifyCredentials(authModel: LinkAccountModel): Boolean {
        AuthenticatorUtils.resetAuthenticator()
        if (authModel.username.isEmpty()) {
            if (UrlChecker.needsLogin(inputFeed.link, null, null)) {
                throw AuthException()
            }
            return false
        }
        if (UrlChecker.needsLogin(inputFeed.link, authModel.username, authModel.password)) {
            throw AuthException()
        }
        return false
    }

    private fun getAuthModel(): LinkAccountModel {
        // Credentials are keyed by the link of the feed this one came from, falling back to this
        // feed's own link.
        val sourceFrom = inputFeed.sourceFrom ?: inputFeed
        if (!this::authModel.isInitialized) {
            authModel = AuthenticatorUtils.loadAccountModel(sourceFrom.link) ?: LinkAccountModel()
        }
        return authModel
    }

    private fun handleAuthError(throwable: Throwable): Observable<Boolean> {
        // Without a live activity no dialog can be shown, so the error ends the chain.
        val activity = getActivity() ?: return Observable.error(throwable)
        return if (throwable is AuthException) {
            // The first failure opens the dialog; a failure after a confirm keeps the same dialog,
            // marks both fields as errors and waits on the same subject for the next confirm.
            if (dialog == null) {
                showAuthDialog(activity)
            } else {
                dismissLoadingDialog()
                dialog!!.setUserError(ResManager.getStringSafely(R.string.require_username_tip))
                dialog!!.setPasswordError(ResManager.getStringSafely(R.string.require_password_tip))
                authSubject!!
            }
        } else {
            Observable.error(throwable)
        }
    }

    private fun showAuthDialog(activity: Activity): Observable<Boolean> {
        authSubject = PublishSubject.create()
        dialog = InputAuthenticationDialog(activity).apply {
            confirmDismiss = false
            // authModel is already initialised here because getAuthModel ran before any
            // AuthException; emitting true makes retryWhen resubscribe the upstream chain.
            confirmCallback = { _, username, password ->
                authModel.username = username
                authModel.password = password
                showLoadingDialog(R.string.verifyinging)
                authSubject!!.onNext(true)
            }
            // Erroring the subject ends the retries, so the chain fails with CancelAuthException.
            cancelCallback = {
                authSubject!!.onError(CancelAuthException())
            }
            show()
        }
        return authSubject!!
    }

    private fun updateAccountModel(needsLogin: Boolean) {
        // True deletes the stored model; false saves it and installs it as the global
        // authenticator for later requests.
        if (needsLogin) {
            AuthenticatorUtils.deleteAccountModel(authModel)
            return
        }
        AuthenticatorUtils.saveAccountModel(authModel)
        AuthenticatorUtils.setAuthenticator(authModel)
    }

    private class AuthErrorMapper(private val action: InputAuthenticationAction) :
        Function<Throwable, ObservableSource<out Boolean>> {
        override fun apply(t: Throwable): ObservableSource<out Boolean> {
            return action.handleAuthError(t)
        }
    }

    private fun dismissDialog(action: InputAuthenticationAction) {
        action.dismissLoadingDialog()
        action.dialog?.dismiss()
    }

}
