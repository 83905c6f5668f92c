/*
 * Refreshes notifications from the server and then reads the full local store. The store is read
 * even when the refresh fails, because the fetch action swallows its errors.
 */
package com.vallezo.galaxy.booxreader.message.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.replicator.KSyncBundle
import io.reactivex.rxjava3.core.Observable

class LoadNotificationAction : RxBaseAction<List<NotificationModel>>() {

    override fun create(): Observable<List<NotificationModel>> {
        return FetchNotificationAction()
            .build().observeOn(KSyncBundle.observeOn)
            .map { loadLocalNotifications() }
    }

    fun loadLocalNotifications(): List<NotificationModel> {
        val provider = KSyncBundle.userNotificationProvider
        return provider.loadAll()
    }
}
