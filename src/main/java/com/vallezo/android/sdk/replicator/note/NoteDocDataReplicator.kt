/*
 * Loads the note document's sync-data list through LoadNoteDocSyncDataListAction and hands each
 * emitted batch of sync beans to syncDataFile from DataReplicator. It posts a sync progress event
 * when that stream either errors or completes.
 */
package com.vallezo.android.sdk.replicator.note

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.replicator.bean.DataReplicatorInfo
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.note.action.LoadNoteDocSyncDataListAction
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

class NoteDocDataReplicator(eventBus: EventBusHolder, info: DataReplicatorInfo) : DataReplicator(eventBus, info) {

    override fun syncActual(): NoteDocDataReplicator {
        // Progress is posted on error as well as completion, so listeners hear that this pass
        // ended whatever its outcome. The Disposable from subscribe is not stored, and the method
        // returns itself for chaining.
        LoadNoteDocSyncDataListAction(this).build()
                .doOnNext { syncDataFile(it.syncDataBeans) }
                .doOnError { postSyncProgressEvent() }
                .doOnComplete { postSyncProgressEvent() }
                .subscribe()
        return this
    }

    override fun addDataCommitPoint(dataBean: SyncDataBean?) {

    }

    override fun onPullDataSaveSuccess(dataBean: SyncDataBean?) {

    }

    override fun onDataSyncSuccess(dataBean: SyncDataBean?) {

    }
}
