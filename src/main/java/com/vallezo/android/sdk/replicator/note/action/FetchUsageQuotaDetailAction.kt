/*
 * Fetches one page of quota usage detail items for the given category, subCategory and itemId
 * through the API v2 cloud account service, on the cloud scheduler. Any failure is logged and
 * produces an empty list. Subscribers therefore cannot tell an error apart from a page with no
 * usage.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.OnyxCloudUrlPathConfig
import com.vallezo.android.sdk.data.account.bean.QuotaUsageDetailData
import com.vallezo.android.sdk.data.account.bean.QuotaUsageDetailItem
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt
import io.reactivex.rxjava3.core.Observable

class FetchUsageQuotaDetailAction : BaseNoteSyncAction<List<QuotaUsageDetailItem>>() {

    var category: String? = null
    var subCategory: String? = null
    var itemId: String? = null
    /**
     * Paging parameters: by default the request asks for page 1 with 10 items; both values are
     * sent as strings.
     */
    var page: Int = 1
    var pageSize: Int = 10

    override fun create(): Observable<List<QuotaUsageDetailItem>> {
        return Observable.just(this)
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { return@map fetchUsageDetail() }
    }

    private fun fetchUsageDetail(): List<QuotaUsageDetailItem> {
        try {
            val data: QuotaUsageDetailData = RetrofitExt.executeAndGetData(ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                    .fetchQuotasUsageDetail(OnyxCloudUrlPathConfig.fetchQuotasUsageDetail, category, subCategory, itemId, page.toString(), pageSize.toString()))
            return data.items
        } catch (e: Exception) {
            Debug.e(e)
            return emptyList()
        }
    }
}
