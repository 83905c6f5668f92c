/*
 * Fetches quota items filtered by category, subCategory and itemId on the cloud scheduler. It then
 * hands them to `AccountDataBundle.updateAccountQuota` on the main UI scheduler and emits the
 * action itself. Request failures are not caught here and reach the subscriber as stream errors.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountQuotaItemData
import com.vallezo.android.sdk.data.account.request.cloud.FetchQuotasRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import io.reactivex.rxjava3.core.Observable

class FetchAccountQuotasAction : BaseNoteSyncAction<FetchAccountQuotasAction>() {

    /**
     * These three filters are copied onto the request as they are; any left null is passed to it
     * as null.
     */
    var category: String? = null
    var subCategory: String? = null
    var itemId: String? = null

    override fun create(): Observable<FetchAccountQuotasAction> {
        return Observable.just(this)
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { return@map fetchQuotas() }
                .observeOn(mainUIScheduler)
                .map { AccountDataBundle.updateAccountQuota(it) }
                .map { this }
    }

    private fun fetchQuotas(): List<AccountQuotaItemData> {
        val request = FetchQuotasRequest()
        request.category = category
        request.subCategory = subCategory
        request.itemId = itemId
        return request.execute()
    }

}
