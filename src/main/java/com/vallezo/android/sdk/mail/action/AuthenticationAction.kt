/*
 * Checks whether a feed link still asks for login with the given account, and keeps or drops the
 * stored account to match. The check runs on the core scheduler. The save or delete then runs on
 * the DB scheduler. The emitted value is the needsLogin flag itself.
 */
package com.vallezo.android.sdk.mail.action

import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.vallezo.android.sdk.mail.utils.AuthenticatorUtils
import com.vallezo.android.sdk.mail.utils.UrlChecker
import io.reactivex.rxjava3.core.Observable

class AuthenticationAction(val feed: Feed, val linkAccountModel: LinkAccountModel) : BaseOpdsAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return Observable.just(feed)
                .observeOn(getCoreScheduler())
                .map { checkLogin() }
                .observeOn(getDBScheduler())
                .doOnNext { updateAccountModel(it) }
    }

    fun checkLogin(): Boolean {
        AuthenticatorUtils.setAuthenticator(linkAccountModel)

        // With an empty username the check gets null credentials, not empty strings.
        return if (linkAccountModel.username.isEmpty()) {
            UrlChecker.needsLogin(feed.link, null, null)
        } else {
            UrlChecker.needsLogin(feed.link,
                    linkAccountModel.username,
                    linkAccountModel.password)
        }
    }

    /**
     * true deletes the stored model and false saves it, so only credentials that passed the check
     * stay stored.
     */
    fun updateAccountModel(needsLogin: Boolean) {
        if (needsLogin) {
            AuthenticatorUtils.deleteAccountModel(linkAccountModel)
        } else {
            AuthenticatorUtils.saveAccountModel(linkAccountModel)
        }
    }
}
