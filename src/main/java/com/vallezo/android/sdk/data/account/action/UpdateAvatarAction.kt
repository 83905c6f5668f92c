package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.event.UpdateAvatarEvent
import com.vallezo.android.sdk.data.account.request.cloud.UpdateAvatarRequest
import io.reactivex.rxjava3.core.Observable
import java.io.File

/**
 * Uploads an avatar file through UpdateAvatarRequest, then announces the change on the account
 * event bus.
 */
class UpdateAvatarAction(private val avatar: File) : BaseRxAccountAction<Any>() {

    private fun updateAvatar(): Any {
        UpdateAvatarRequest(avatar).execute()
        return Unit
    }

    override fun create(): Observable<Any> = createCloudObservable()
            .map { updateAvatar() }
            .doOnNext {
                AccountDataBundle.eventBusHolder.also {
                    it.post(UpdateAvatarEvent())
                }
            }
}
