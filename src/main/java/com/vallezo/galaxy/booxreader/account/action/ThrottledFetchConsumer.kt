/*
 * Starts a fetch that skips reloading the account, which debounceFetch has already loaded; if the
 * configuration is already synced, it emits at once.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import io.reactivex.rxjava3.functions.Consumer

object ThrottledFetchConsumer : Consumer<String> {

    override fun accept(it: String) {
        OnyxErrorHandler.executeWithErrorHandler(FetchAccountConfigurationsAction(false))
    }
}
