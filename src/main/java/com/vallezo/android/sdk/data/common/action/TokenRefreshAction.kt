/*
 * Refreshes the account token. It waits for the account observable, switches to the cloud
 * scheduler, and emits the string from TokenRefreshRequest. The account value itself is discarded.
 */
package com.vallezo.android.sdk.data.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.request.TokenRefreshRequest

import io.reactivex.rxjava3.core.Observable

class TokenRefreshAction : RxBaseAction<String>() {

    override fun create(): Observable<String> {
        return Observable.just(this)
            .flatMap { AccountDataBundle.loadOnyxAccountObservable() }
            .observeOn(ClusterManager.getCloudObserveOn())
            .map { TokenRefreshRequest().execute() }
    }
}
