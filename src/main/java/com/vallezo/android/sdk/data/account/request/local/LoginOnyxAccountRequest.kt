/*
 * Builds a local account record from the cloud login results held in the AccountContext, then
 * replaces whatever account was stored before with it. It also records the token update time and
 * logs the login.
 */
package com.vallezo.android.sdk.data.account.request.local

import com.vallezo.android.sdk.data.account.AccountLogUtils
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.account.request.cloud.BaseAccountRequest
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.utils.MMKVAccount
import com.vallezo.android.sdk.data.utils.MMKVUtils

class LoginOnyxAccountRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {

    override fun execute() {
        val onyxAccountModel = OnyxAccountModel()
        // cloudOnyxAccount, accountIntentArgs and clusterInfo must already be set on the context;
        // each !! throws NullPointerException otherwise.
        onyxAccountModel.updateAttribute(accountContext.cloudOnyxAccount!!)
        onyxAccountModel.token = accountContext.token
        onyxAccountModel.loginType = accountContext.accountIntentArgs!!.loginType
        onyxAccountModel.areaCode = accountContext.accountIntentArgs?.areaCode
        onyxAccountModel.clusterId = accountContext.clusterInfo!!.clusterId
        onyxAccountModel.tokenExpiredAt = accountContext.tokenExpiredAt
        // log out any previous account before logging in the new one
        CouchDBManager.onyxAccountProvider.logOut(1)
        CouchDBManager.onyxAccountProvider.logIn(onyxAccountModel)
        // Timestamp in epoch milliseconds, taken after the new account is stored.
        with(MMKVAccount) { MMKVUtils.setLastTokenUpdateTime(System.currentTimeMillis()) }
        AccountLogUtils.i(LoginOnyxAccountRequest::class.java, "login onyx account")
    }
}
