/*
 * Logs the local account out through the account provider, passing a numeric reason and echoing it
 * to the debug log.
 */
package com.vallezo.android.sdk.data.account.request.local

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.request.cloud.BaseAccountRequest
import com.vallezo.android.sdk.data.couchbase.CouchDBManager

/**
 * 登出账户
 * */
class LogoutLocalOnyxAccountRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {

    /**
     * Stays 0 unless setLogoutReason is called before execute.
     */
    private var logoutReason = 0

    override fun execute() {
        CouchDBManager.onyxAccountProvider.logOut(logoutReason)
        Debug.i(LogoutLocalOnyxAccountRequest::class.java, "LogoutOnyxAccountRequest: $logoutReason")
    }

    /**
     * Returns this so it can be chained with execute.
     */
    fun setLogoutReason(reason: Int): LogoutLocalOnyxAccountRequest {
        logoutReason = reason
        return this
    }
}
