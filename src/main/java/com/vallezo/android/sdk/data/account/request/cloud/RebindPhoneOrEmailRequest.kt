/*
 * Rebinds the account to a new phone or email on the server, then copies the change into the
 * locally stored account and saves it. The server call runs first, so if it throws, the local
 * record is left as it was.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.RebindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetResponse

class RebindPhoneOrEmailRequest(private val rebindArgs: RebindPhoneOrEmailArgs) : BaseCloudRequest() {

    override fun execute() {
        ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .rebindPhoneOrEmail(rebindArgs).executeAndGetResponse()

        // A local account must exist; if getOnyxAccount returns null, this throws after the server
        // call has already run.
        val localAccount = AccountDataBundle.getOnyxAccount()!!
        updateAccountInfo(localAccount)
        CouchDBManager.getOnyxAccountProvider().saveAccount(localAccount)
    }

    private fun updateAccountInfo(localAccount: OnyxAccountModel) {
        val accountType = rebindArgs.accountType
        // Only the exact strings "phone" and "email" change fields, and "phone" also copies the
        // new area code. Any other type leaves the account unchanged, but it is still saved.
        if (accountType == "phone") {
            localAccount.phone = rebindArgs.newAccount
            localAccount.areaCode = rebindArgs.newAreaCode
        } else if (accountType == "email") {
            localAccount.email = rebindArgs.newAccount
        }
    }
}
