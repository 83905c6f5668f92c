/*
 * Checks connectivity through NetworkUtils and turns a missing connection into either a thrown
 * OnyxException or a false value. The companion helper builds the action, attaches the caller's
 * callbacks and subscribes through OnyxErrorHandler.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler

import io.reactivex.rxjava3.core.Observable

class NetworkCheckAction : RxBaseAction<Boolean>() {

    /**
     * While this is true, which is the default, a missing connection makes the stream fail instead
     * of emitting false. It is read when the map runs, so set it before subscribing.
     */
    var autoThrowException = true

    /**
     * Observable.just(this) only seeds the stream. The check runs inside map, so it happens each
     * time the stream is subscribed, not when the action is constructed.
     */
    override fun create(): Observable<Boolean> = Observable.just(this).map { checkNetwork() }

    private fun checkNetwork(): Boolean {
        val isNetworkConnected = NetworkUtils.isNetworkConnected(appContext)
        if (!isNetworkConnected) {
            if (autoThrowException) {
                throw OnyxException.of("Network Check Fail")
            } else {
                return false
            }
        } else {
            return true
        }
    }

    companion object {
        /**
         * Both callbacks default to no-ops, so a call with no arguments only subscribes. In that
         * case failures go only to subscribeWithErrorHandler.
         */
        fun checkNetwork(doOnNext: (Boolean) -> Unit = {}, doOnError: (Throwable) -> Unit = {}, showTimeoutMessage: Boolean = true) {
            with(OnyxErrorHandler) {
                NetworkCheckAction()
                        .build()
                        .doOnNext(doOnNext)
                        .doOnError(doOnError)
                        .subscribeWithErrorHandler(preHandler = { !showTimeoutMessage })
            }
        }
    }
}
