/*
 * Final side effect of the account-configuration fetch: once quotas arrive, runs
 * CheckAndResetUserPermissionAction and ignores the quota action itself.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.replicator.note.action.FetchAccountQuotasAction
import io.reactivex.rxjava3.functions.Consumer

object CheckPermissionConsumer : Consumer<FetchAccountQuotasAction> {

    override fun accept(it: FetchAccountQuotasAction) {
        CheckAndResetUserPermissionAction().execute()
    }
}
