/*
 * Sends the phone or email rebind arguments to the cloud through RebindPhoneOrEmailRequest inside
 * the map step of createCloudObservable, so the request runs as a step of that observable's chain.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.RebindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.request.cloud.RebindPhoneOrEmailRequest
import io.reactivex.rxjava3.core.Observable

class RebindPhoneOrEmailAction(private val rebindArgs: RebindPhoneOrEmailArgs) : BaseRxAccountAction<Any>() {

    private fun rebindPhoneOrEmail(): Any {
        RebindPhoneOrEmailRequest(rebindArgs).execute()
        // The emitted Unit carries no data; subscribers learn only that the request returned
        // without throwing.
        return Unit
    }

    override fun create(): Observable<Any> = createCloudObservable()
            .map { rebindPhoneOrEmail() }

}
