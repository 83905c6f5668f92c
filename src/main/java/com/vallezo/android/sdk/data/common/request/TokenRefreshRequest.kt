/*
 * Refreshes the account token through the V1 account service when a user is logged in, writes the
 * new token onto the stored account and saves it, then returns the token. When no user is logged
 * in, or on any throwable along the way, it returns an empty string instead.
 */
package com.vallezo.android.sdk.data.common.request

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.TokenBean
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.utils.RetrofitExt

import okhttp3.HttpUrl

class TokenRefreshRequest : BaseCloudRequest() {

    companion object {
        /**
         * Built once, when the companion is first touched, from the token held at that moment;
         * only the request URL is kept, and the call itself is never executed here.
         */
        val tokenRefreshUrl: HttpUrl =
            ServiceFactory.getOnyxApiV1Service(CloudAccountService::class.java).refreshToken(AccountDataBundle.getAccountToken()).request().url
    }

    override fun execute(): String {
        val isLogin = AccountDataBundle.isAlreadyLogin

        return if (!isLogin) {
            ""
        } else try {
            val tokenBean = (RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV1Service(CloudAccountService::class.java).refreshToken(
                    AccountDataBundle.getAccountToken())) as TokenBean)
            val newToken = tokenBean.token!!

            val onyxAccount = AccountDataBundle.getOnyxAccount()
            onyxAccount!!.token = newToken
            CouchDBManager.getOnyxAccountProvider().saveAccount(onyxAccount)

            newToken
        } catch (throwable: Throwable) {
            ""
        }
    }
}
