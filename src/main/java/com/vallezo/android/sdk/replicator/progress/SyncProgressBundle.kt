/*
 * A process-wide singleton that receives sync progress events from its own event bus and saves
 * them. After start registers it as a subscriber, each posted SyncProgressUpdateEvent is handled
 * on the main thread and passed to saveSyncProgress. That method skips the save when the account
 * cannot sync or the list is empty, and otherwise runs a SaveSyncProgressAction. createObservable
 * and observeOn share one single-thread scheduler.
 */
package com.vallezo.android.sdk.replicator.progress

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.progress.action.SaveSyncProgressAction
import com.vallezo.android.sdk.replicator.progress.bean.SyncDocProgress

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.LinkedHashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object SyncProgressBundle {

    val eventBusHolder: EventBusHolder by lazy {
        EventBusHolder()
    }

    val rxScheduler: RxScheduler by lazy {
        // Created lazily on first use of observeOn or createObservable.
        RxScheduler.newSingleThreadManager()
    }

    val syncProgressMap: MutableMap<String, SyncDocProgress> = LinkedHashMap()

    val observeOn: Scheduler
        get() = rxScheduler.observeOn

    fun saveSyncProgress(listBean: DocProgressListBean) {
        if (!AccountDataBundle.canSync()) return
        if (listBean.list.isEmpty()) return
        val action = SaveSyncProgressAction(listBean)
        action.execute()
    }

    fun createObservable(): Observable<SyncProgressBundle> {
        return Observable.just(this)
            .observeOn(observeOn)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncProgressUpdateEvent(event: SyncProgressUpdateEvent) {
        saveSyncProgress(event.list)
    }

    fun post(any: Any?) {
        // A null value is dropped instead of posted.
        eventBusHolder.post(any ?: return)
    }

    fun register(subscriber: Any) {
        eventBusHolder.register(subscriber)
    }

    /**
     * Must be called before posted events reach onSyncProgressUpdateEvent.
     */
    fun start() {
        register(this)
    }

    fun unregister(subscriber: Any) {
        eventBusHolder.unRegister(subscriber)
    }

}
