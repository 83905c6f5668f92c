/*
 * Deals with the account side of a third-party cloud storage provider whose authorization has
 * failed. onProviderAuthFail runs a logout action for the matching provider. For each item that
 * action emits, it broadcasts an ACCOUNT_CHANGED intent with status 0, then an ACCOUNT_QUERY
 * intent, and then posts a refresh-token-failed event through CloudStorageManager. The broadcast
 * and event helpers can also be called on their own.
 */
package com.vallezo.android.sdk.cloudstorage.utils

import android.content.Intent
import androidx.annotation.MainThread
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageRefreshTokenFailedEvent
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.provider.common.action.CloudStorageProviderLogOutAction
import com.vallezo.android.sdk.data.model.cloudnote.AccountChangedBean
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.functions.Consumer

object ThirdPartyAccountUtils {

    fun postRefreshTokenFailed(provider: BaseCloudStorageProvider) {
        CloudStorageManager.ourInstance.postEvent(CloudStorageRefreshTokenFailedEvent(provider.providerType, provider.accountId))
    }

    /**
     * An implicit broadcast with no extras. notifyThirdAccountLogout also sends it after every
     * logout notice.
     */
    fun sendAccountQueryBroadcast() {
        val intent = Intent("com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_QUERY")
        ResManager.getAppContext().sendBroadcast(intent)
    }

    /**
     * Receivers get the change as JSON under the "json" extra, and a separate account query
     * broadcast follows it.
     */
    fun notifyThirdAccountLogout(appName: String, accountId: String) {
        Debug.d(ThirdPartyAccountUtils::class.java, "logout appName:$appName")
        // status 0: logged out
        val changedAccount = AccountChangedBean(appName, 0, accountId)
        val json = JSONUtils.toJson(changedAccount)
        val intent = Intent("com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_CHANGED")
        intent.putExtra("json", json)
        ResManager.getAppContext().sendBroadcast(intent)

        sendAccountQueryBroadcast()
    }


        /**
         * Does nothing unless providerName equals the provider's type title. The logout action's
         * work scheduler is set to the manager's observeOn scheduler before build. The two
         * doOnNext consumers run in the order they are chained, so the logout broadcasts go out
         * before the refresh-failed event is posted.
         */
        @MainThread
    fun onProviderAuthFail(cloudStorageProvider: BaseCloudStorageProvider, providerName: String) {
        if (providerName != cloudStorageProvider.providerType.title) return
        val typeName = cloudStorageProvider.providerType.title

        Debug.i(ThirdPartyAccountUtils::class.java, "$typeName auth invalid")

        val action = CloudStorageProviderLogOutAction(cloudStorageProvider)
        action.workScheduler = CloudStorageManager.ourInstance.rxScheduler.observeOn
        action.build()
            .doOnNext(NotifyLogoutConsumer(cloudStorageProvider))
            .doOnNext(RefreshFailedConsumer(cloudStorageProvider))
            .subscribe()
    }

    /**
     * Ignores the emitted value. The type parameter lets it accept whatever item type the logout
     * observable emits.
     */
    class NotifyLogoutConsumer<T>(val provider: BaseCloudStorageProvider) : Consumer<T> {
        override fun accept(t: T) {
            notifyThirdAccountLogout(provider.providerType.title, provider.accountId)
        }
    }

    /**
     * Also ignores the emitted value and only posts the refresh-token-failed event for its
     * provider.
     */
    class RefreshFailedConsumer<T>(val provider: BaseCloudStorageProvider) : Consumer<T> {
        override fun accept(t: T) {
            postRefreshTokenFailed(provider)
        }
    }
}
