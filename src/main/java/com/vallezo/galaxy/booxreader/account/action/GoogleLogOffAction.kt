/*
 * Logs a Google account off by sending the stored token to the cloud, and reports the outcome as a
 * Boolean. The request runs on cloudScheduler. Any response that execute returns is mapped to
 * true.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.GoogleVerifyArgs
import com.vallezo.android.sdk.data.account.request.cloud.GoogleLogoffRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class GoogleLogOffAction(private val token: String): BaseRxAccountAction<Boolean>() {

    override fun create(): Observable<Boolean> = Observable.just(this)
        .observeOn(cloudScheduler)
        .map {
            GoogleLogoffRequest(createVerifyArgs()).execute()
        }.map(SuccessMapper)

    private fun createVerifyArgs(): GoogleVerifyArgs = GoogleVerifyArgs().apply {
        token = this@GoogleLogOffAction.token
    }

    /**
     * Ignores the response body, so a false value never reaches subscribers.
     */
    object SuccessMapper : Function<DataResponse<Any>, Boolean> {
        override fun apply(it: DataResponse<Any>): Boolean {
            return true;
        }

    }
}
