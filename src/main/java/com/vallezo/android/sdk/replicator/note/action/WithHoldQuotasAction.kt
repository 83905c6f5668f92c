/*
 * Withholds account quotas. It runs a WithHoldQuotasRequest built from the given
 * WithHoldQuotasData after switching to ClusterManager's cloud scheduler, and emits the resulting
 * AccountQuotaItemData.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.data.account.bean.AccountQuotaItemData
import com.vallezo.android.sdk.data.account.bean.WithHoldQuotasData
import com.vallezo.android.sdk.data.account.request.cloud.WithHoldQuotasRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager

import io.reactivex.rxjava3.core.Observable

class WithHoldQuotasAction(private val withHoldQuotasData: WithHoldQuotasData) : BaseNoteSyncAction<AccountQuotaItemData>() {

    override fun create(): Observable<AccountQuotaItemData> {
        // The item emitted here only triggers the chain. The value passed downstream is whatever
        // the request returns in map.
        return Observable.just(this)
            .observeOn(ClusterManager.getCloudObserveOn())
            .map { executeWithHoldQuotas() }
    }

    fun executeWithHoldQuotas(): AccountQuotaItemData {
        return WithHoldQuotasRequest(withHoldQuotasData).execute()
    }
}
