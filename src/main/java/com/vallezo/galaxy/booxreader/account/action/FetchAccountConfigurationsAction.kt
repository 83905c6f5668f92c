/*
 * Fetches account permissions, channel authorisation and quotas in a fixed chain in which each
 * step ignores the previous result, stores each result, and then marks the configuration synced so
 * later runs return at once. ReloadTriggerConsumer pushes into the shared filter, and its
 * subscriber ThrottledFetchConsumer starts a new run that skips reloading the account.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.android.sdk.replicator.replicator.action.BaseSyncAction
import io.reactivex.rxjava3.core.Observable

class FetchAccountConfigurationsAction(
    private val loadAccountObservable: Boolean = true
) : BaseSyncAction<FetchAccountConfigurationsAction>() {

    companion object {
        /**
         * Created on first use, so one throttled subscription serves every trigger.
         */
        private val rxFilterHolder = lazy {
            val filter = RxFilter<String>()
            filter.subscribeThrottleLast(500, ThrottledFetchConsumer)
            return@lazy filter
        }

        fun getRxFilter() = rxFilterHolder.value

        fun debounceFetch() {
            AccountDataBundle.loadOnyxAccountObservable()
                .doOnNext(ReloadTriggerConsumer)
                .subscribe()
        }
    }

    fun isSynced(): Boolean {
        return SyncStateOptions.hasSynced("account_configurations")
    }

    override fun create(): Observable<FetchAccountConfigurationsAction> {
        // Once MarkSyncedConsumer has marked this key, the action emits immediately and makes no
        // network calls.
        if (isSynced()) {
            return Observable.just(this)
        }
        return Observable.just(Unit)
            .flatMap {  loadAccountData() }
            .flatMap(ReloadAccountFunction)
            .flatMap(FetchPermissionFunction)
            .doOnNext(UpdateChannelPermissionConsumer)
            .flatMap(FetchChannelAuthFunction)
            .doOnNext(UpdateChannelAuthConsumer)
            .flatMap(FetchQuotasFunction)
            .doOnNext(MarkSyncedConsumer)
            .doOnNext(PostConfigChangedConsumer)
            .doOnNext(CheckPermissionConsumer)
            .map { this }
    }

    fun loadAccountData() : Observable<*> {
        if (loadAccountObservable) {
            return AccountDataBundle.loadOnyxAccountObservable()
        }
        return Observable.just(this)
    }

}
