/*
 * Gates a flow on login. create reads the login flag on the main thread through LoginStateMapper
 * and shows a login guide dialog when the user is signed out. TruePredicate then lets the value
 * through only when the user is signed in, so a signed-out user gets a completion with no item and
 * downstream steps never run.
 */
package com.vallezo.galaxy.booxreader.account.action

import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class CheckLoginStateAction(private val activityContext: Context) : RxBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .map(LoginStateMapper)
            .map { handleLoginState(it) }
            .filter(TruePredicate)
    }

    fun handleLoginState(inLoginState: Boolean): Boolean {
        var result = inLoginState
        if (!inLoginState) {
            showLoginGuideDialog()
            result = false
        }
        return result
    }

    /**
     * This is the dialog's confirm callback. Its body is empty, so confirming triggers nothing
     * here.
     */
    fun onLoginConfirmed() {
    }

    fun showLoginGuideDialog() {
        CommonDialog.Builder(activityContext)
            .setTitle(R.string.title_login)
            .setMessage(R.string.user_tip_login_to_enjoy_more)
            .setCancelText(R.string.title_decide_later)
            .setConfirmText(R.string.title_goto_login)
            .setConfirmCallback { _, _ -> onLoginConfirmed() }
            .create()
            .show()
    }

}
