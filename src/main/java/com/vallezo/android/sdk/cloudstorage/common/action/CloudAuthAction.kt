/*
 * Runs a cloud sign-in for one provider and user as an Rx action, and reports the outcome on the
 * storage manager's event bus. create asks the manager to authenticate. Any failure from that call
 * is posted as a CloudAuthEvent carrying the throwable. On success, the provider title is stamped
 * on the result, which is posted under the same tag and then passed downstream.
 */
package com.vallezo.android.sdk.cloudstorage.common.action

import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.event.CloudAuthEvent
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.provider.common.action.AuthenticateAction
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable

class CloudAuthAction(var activityContext: Context?,
                      var provider:Provider,
                      var userInfo:UserInfo,
                      var tag: String? = null,
                      var authenticateAction: AuthenticateAction? = null):RxBaseAction<AuthResult>() {

    override fun create(): Observable<AuthResult> {
        // activityContext must be non-null when this runs. Disposing clears it, so it has to be
        // set again before create is called a second time.
        return CloudStorageManager.ourInstance
                .authenticate(provider, userInfo, activityContext!!, authenticateAction)
                .doOnError { postThrowableEvent(it) }
                .map { postAuthResult(it) }
                .doOnDispose { activityContext = null }
    }

    fun postThrowableEvent(throwable: Throwable) {
        CloudStorageManager.ourInstance.eventBus.post(CloudAuthEvent(tag).apply { this.throwable = throwable })
    }

    fun postAuthResult(result: AuthResult): AuthResult {
        result.authName = provider.title
        CloudStorageManager.ourInstance.eventBus.post(CloudAuthEvent(tag).apply { this.authResult = result })
        return result
    }

}
