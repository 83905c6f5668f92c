/*
 * Fetches the server's notification list and replaces the locally stored notifications with it,
 * then emits the action itself. The network call runs on the network scheduler and the save runs
 * on the observe scheduler. A failed fetch never reaches the save step, so the previously stored
 * notifications stay.
 */
package com.vallezo.galaxy.booxreader.message.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.data.utils.RetrofitExt
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.galaxy.booxreader.message.cloud.MessageService
import com.vallezo.galaxy.booxreader.message.data.convertToLocal
import io.reactivex.rxjava3.core.Observable

class FetchNotificationAction : RxBaseAction<FetchNotificationAction>() {

    lateinit var service: MessageService

    override fun create(): Observable<FetchNotificationAction> {
        return Observable.just(this)
            .observeOn(KSyncBundle.networkScheduler)
            .map { initService() }
            .map { fetchNotifications() }
            .observeOn(KSyncBundle.observeOn)
            .map { saveNotifications(it) }
            // Failures are ignored so the action is still emitted
            .onErrorReturn { }
            .map { this }
    }

    fun initService() {
        this.service = ServiceFactory.getOnyxApiV2Service(MessageService::class.java)
    }

    fun fetchNotifications(): List<NotificationModel> {
        return RetrofitExt.executeAndGetData(service.getNotifications())
            .map { it.convertToLocal() }
    }

    fun saveNotifications(models: List<NotificationModel>) {
        val provider = KSyncBundle.userNotificationProvider
        // Deleting before saving makes the store match the server list exactly, so an empty list
        // from the server clears every stored notification.
        provider.deleteAll()
        provider.saveAll(models)
    }
}
