/*
 * Looks up the total scale collection quota. It requests quotas for `category` and `subCategory`,
 * then finds the first top-level item with that category and, within it, the first sub item with
 * the sub category. That sub item's total is emitted as an Int, or -1 when either item is missing.
 * Emission stays on the cloud scheduler.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.data.account.bean.AccountQuotaItemData
import com.vallezo.android.sdk.data.account.request.cloud.FetchQuotasRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import io.reactivex.rxjava3.core.Observable

class FetchScaleCollectionQuotasAction : BaseNoteSyncAction<Int>() {

    var category = "scaleCollection"
    var subCategory = "normalScaleCollection"

    override fun create(): Observable<Int> {
        return Observable.just(this)
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { return@map fetchQuotas() }
                .map { list ->
                    return@map list.firstOrNull { it.category == category }
                            ?.subItems
                            ?.firstOrNull { it.category == subCategory }
                            ?.let {
                                return@let it.totalQuota.toInt()
                            } ?: -1
                }
    }

    private fun fetchQuotas(): List<AccountQuotaItemData> {
        val request = FetchQuotasRequest()
        request.category = category
        request.subCategory = subCategory
        return request.execute()
    }
}
