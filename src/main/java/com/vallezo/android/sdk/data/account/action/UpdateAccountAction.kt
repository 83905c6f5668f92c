/*
 * Uploads account info to the cloud via UpdateAccountRequest inside the map step of
 * createCloudObservable.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.UpdateAccountInfoBean
import com.vallezo.android.sdk.data.account.request.cloud.UpdateAccountRequest
import io.reactivex.rxjava3.core.Observable

/**
 * With no argument, an empty UpdateAccountInfoBean from its default constructor is sent.
 */
class UpdateAccountAction(private val updateArgs: UpdateAccountInfoBean = UpdateAccountInfoBean()) : BaseRxAccountAction<Any>() {

    private fun updateAccountInfo(): Any {
        UpdateAccountRequest(updateArgs).execute()
        return Unit
    }

    override fun create(): Observable<Any> = createCloudObservable()
            .map { updateAccountInfo() }
}
