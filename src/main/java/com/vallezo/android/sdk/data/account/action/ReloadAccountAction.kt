/*
 * Reloads account data from the cloud only when AccountDataBundle reports a logged-in user,
 * passing that check to doOnNextIfTrue, which decides whether ReloadAccountRequest runs.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.base.extension.doOnNextIfTrue
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.request.cloud.ReloadAccountRequest
import io.reactivex.rxjava3.core.Observable

class ReloadAccountAction : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable()
            .map { AccountDataBundle.isAlreadyLogin() }
            .doOnNextIfTrue { ReloadAccountRequest().execute() }
            .map { this }
}
