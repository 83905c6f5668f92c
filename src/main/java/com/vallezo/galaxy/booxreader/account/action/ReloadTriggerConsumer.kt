/*
 * For each account emitted by debounceFetch, pushes an empty string into the shared throttled
 * filter; ThrottledFetchConsumer ignores its content.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.AccountDataBundle
import io.reactivex.rxjava3.functions.Consumer

object ReloadTriggerConsumer : Consumer<AccountDataBundle> {

    override fun accept(it: AccountDataBundle) {
        FetchAccountConfigurationsAction.getRxFilter().onNext("")
    }

}
