/*
 * Queries quota entries at the configured fetchQuotas path, filtered by category, subcategory and
 * item id, and casts the payload to a list of AccountQuotaItemData.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.OnyxCloudUrlPathConfig
import com.vallezo.android.sdk.data.account.bean.AccountQuotaItemData
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class FetchQuotasRequest : RxBaseRequest<List<AccountQuotaItemData>>() {

    /**
     * The three filters are passed to the call as they stand, null included. Set them before
     * execute, since they are read only when the call is built.
     */
    var itemId:String? = null
    var category:String? = null
    var subCategory:String? = null

    override fun execute(): List<AccountQuotaItemData> {
        return RetrofitExt.executeAndGetData(ServiceFactory
            .getOnyxApiV2Service(CloudAccountService::class.java)
            .fetchQuotas(OnyxCloudUrlPathConfig.fetchQuotas, category, subCategory, itemId)) as List<AccountQuotaItemData>
    }

}
