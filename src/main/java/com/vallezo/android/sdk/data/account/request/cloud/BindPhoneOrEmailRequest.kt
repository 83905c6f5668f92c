/*
 * Binds a phone number or email to the account on the server, then mirrors the change into the
 * locally stored account and saves it. The local model is read only after the server call returns,
 * and it must exist, because the !! throws when no account is stored.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.BindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.utils.RetrofitExt

class BindPhoneOrEmailRequest constructor(private val bindArgs: BindPhoneOrEmailArgs): BaseCloudRequest() {

    override fun execute() {
        RetrofitExt.executeAndGetResponse(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
            .bindPhoneOrEmail(bindArgs))
        val localModel = AccountDataBundle.getOnyxAccount()!!
        updateAccountInfo(localModel)
        CouchDBManager.getOnyxAccountProvider().saveAccount(localModel)
    }

    /**
     * Copies only non-null fields: areaCode whenever present, and verifiedAccount into phone or
     * email depending on boundAccountType. Any other type value leaves both untouched; for
     * example, type "phone" with "123" sets phone to "123".
     */
    private fun updateAccountInfo(localAccount: OnyxAccountModel) {
        bindArgs.areaCode?.let { localAccount.areaCode = it }
        bindArgs.verifiedAccount?.let {
            when(bindArgs.boundAccountType) {
                "phone" -> { localAccount.phone = it }
                "email" -> { localAccount.email = it }
            }
        }
    }
}
