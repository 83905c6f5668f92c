/*
 * Records the account_configurations key as synced after quotas arrive;
 * FetchAccountConfigurationsAction.isSynced reads the same key, so the two strings must match.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.android.sdk.replicator.note.action.FetchAccountQuotasAction
import io.reactivex.rxjava3.functions.Consumer

object MarkSyncedConsumer : Consumer<FetchAccountQuotasAction> {

    override fun accept(it: FetchAccountQuotasAction) {
        SyncStateOptions.markAsSynced("account_configurations")
    }
}
