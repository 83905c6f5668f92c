/*
 * Logs off a Microsoft token on cloudScheduler and emits true once the request returns without
 * throwing.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.data.account.bean.MicrosoftVerifyArgs
import com.vallezo.android.sdk.data.account.request.cloud.MicrosoftLogoffRequest
import io.reactivex.rxjava3.core.Observable

class MicrosoftLogOffAction(private val token: String) : BaseRxAccountAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return Observable.just(this).observeOn(cloudScheduler)
            .map {
                // The request's result is discarded, and a thrown error reaches the subscriber as
                // onError rather than as false.
                MicrosoftLogoffRequest(buildVerifyArgs()).execute()
            }
            .map { true }
    }

    private fun buildVerifyArgs(): MicrosoftVerifyArgs {
        return MicrosoftVerifyArgs().apply {
            // The qualified this is needed because, inside apply, a bare token would refer to the
            // args object's own property.
            token = this@MicrosoftLogOffAction.token
        }
    }
}
