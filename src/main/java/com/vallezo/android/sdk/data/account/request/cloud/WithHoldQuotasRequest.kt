/*
 * Reserves usage quota on the server in two calls that must run in order. The first fetches a
 * quota secret. The second sends the withhold data, with its hash updated using that secret, and
 * returns the resulting quota item. Both endpoints take their paths from OnyxCloudUrlPathConfig.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.OnyxCloudUrlPathConfig
import com.vallezo.android.sdk.data.account.bean.AccountQuotaItemData
import com.vallezo.android.sdk.data.account.bean.QuotaSecret
import com.vallezo.android.sdk.data.account.bean.WithHoldQuotasData
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class WithHoldQuotasRequest(private val withHoldQuotasData: WithHoldQuotasData) : RxBaseRequest<AccountQuotaItemData>() {
    override fun execute(): AccountQuotaItemData {
        // The secret has to be fetched before every withhold, because the hash sent next depends
        // on it. If this call throws, no withhold is sent.
        val quotaSecret = RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .fetchQuotasSecret(OnyxCloudUrlPathConfig.fetchQuotasSecret)) as QuotaSecret

        // updateHash runs on the caller's WithHoldQuotasData, and the response data is cast to
        // AccountQuotaItemData.
        return RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .withholdQuotas(OnyxCloudUrlPathConfig.withholdQuotas, withHoldQuotasData.updateHash(quotaSecret.secret))) as AccountQuotaItemData
    }
}
