/*
 * Sends edited account fields to the cloud. It then reloads the account through
 * ReloadAccountRequest, which also saves it locally, and only after that posts AccountInfoUpdated
 * on the shared event bus. Because of this order, listeners read the refreshed account, and no
 * event is posted if either call throws.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.UpdateAccountInfoBean
import com.vallezo.android.sdk.data.account.event.AccountInfoUpdated
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class UpdateAccountRequest(private val updateArgs: UpdateAccountInfoBean) : BaseCloudRequest() {
    override fun execute() {
        RetrofitExt.executeAndGetData(
                ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java).updateAccountInfo(updateArgs)
        )

        ReloadAccountRequest().execute()
        AccountDataBundle.eventBusHolder.post(AccountInfoUpdated)
    }
}
