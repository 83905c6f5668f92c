/*
 * Turns event-bus events into note sync actions: after start() registers it on KSyncBundle's event
 * bus holder, each handler runs on the main thread and executes one action right away. Save and
 * sync events pass their note tree straight through. Changed-document events start a replicator
 * only for the listed ids and only when logged in with cloud auto-sync on, while force-deleted
 * events need only a non-empty list.
 */
package com.vallezo.android.sdk.replicator.api

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.event.SaveNoteTreeEvent
import com.vallezo.android.sdk.replicator.event.SyncChangedNoteTreeEvent
import com.vallezo.android.sdk.replicator.event.SyncForceDeletedNoteTreeEvent
import com.vallezo.android.sdk.replicator.event.SyncNoteTreeEvent
import com.vallezo.android.sdk.replicator.note.action.SaveNoteTreeAction
import com.vallezo.android.sdk.replicator.note.action.StartNoteTreeReplicatorAction
import com.vallezo.android.sdk.replicator.note.action.SyncNoteTreeAction
import com.vallezo.android.sdk.replicator.replicator.action.PurgeForceRemoveNoteDataAction
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SyncApiSubscriber {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveNoteTreeEvent(event: SaveNoteTreeEvent) {
        KSyncLogUtils.d(SyncApiSubscriber::class.java, "save note tree size:${event.syncNoteTreeBean.noteModels.getSize()}")
        SaveNoteTreeAction(event.syncNoteTreeBean).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncChangedNoteTreeEvent(event: SyncChangedNoteTreeEvent) {
        // Checks run in order and any failing one drops the event with nothing queued for later.
        if (event.docIdList.isEmpty()) {
            return
        }
        if (!AccountDataBundle.isAlreadyLogin()) {
            return
        }
        // With the cloud auto-sync option off, changed documents are not replicated from this
        // handler.
        if (!MMKVBackup.getCloudAutoSyncOption().get()) {
            return
        }
        KSyncLogUtils.d(SyncApiSubscriber::class.java, "prepare sync doc size: ${event.docIdList.size}")
        // syncAll false with an explicit id list limits replication to those documents;
        // toMutableList gives the bean its own copy of the event's list.
        StartReplicatorBean().apply {
            syncAll = false
            syncDocIdList = event.docIdList.toMutableList()
            StartNoteTreeReplicatorAction(this).execute()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncForceDeletedNoteTreeEvent(event: SyncForceDeletedNoteTreeEvent) {
        if (event.docIdList.isEmpty()) {
            return
        }
        KSyncLogUtils.d(SyncApiSubscriber::class.java, "prepare sync force deleted doc size: ${event.docIdList.size}")
        // Unlike the changed-documents path, no login or auto-sync check comes before this purge.
        PurgeForceRemoveNoteDataAction(event.docIdList.toMutableList(), true).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncNoteTreeEvent(event: SyncNoteTreeEvent) {
        KSyncLogUtils.d(SyncApiSubscriber::class.java, "sync note tree size:${event.syncNoteTreeBean.noteModels.getSize()}")
        SyncNoteTreeAction(event.syncNoteTreeBean).execute()
    }

     fun start() {
        // No handler above receives events until this registration has been made.
        KSyncBundle.getEventBusHolder().register(this)
    }
}
