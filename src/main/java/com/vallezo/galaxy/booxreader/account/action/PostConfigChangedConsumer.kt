/*
 * After quotas are fetched and the sync flag is set, posts AccountConfigurationChanged on the
 * account event bus so subscribers learn that the stored configuration was updated.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.event.AccountConfigurationChanged
import com.vallezo.android.sdk.replicator.note.action.FetchAccountQuotasAction
import io.reactivex.rxjava3.functions.Consumer

object PostConfigChangedConsumer : Consumer<FetchAccountQuotasAction> {

    override fun accept(it: FetchAccountQuotasAction) {
        AccountDataBundle.eventBusHolder.post(AccountConfigurationChanged)
    }
}
