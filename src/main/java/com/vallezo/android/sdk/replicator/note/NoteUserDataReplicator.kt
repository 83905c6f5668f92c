/*
 * Replicates note user data. syncActual loads the user's sync data list through
 * LoadNoteUserSyncDataListAction and passes each emitted batch of syncDataBeans to syncDataFile.
 * Once the load ends, whether it completes or fails, it posts a sync progress event. The call
 * returns at once, before that work finishes.
 */
package com.vallezo.android.sdk.replicator.note

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.replicator.bean.DataReplicatorInfo
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.note.action.LoadNoteUserSyncDataListAction
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

class NoteUserDataReplicator(eventBus: EventBusHolder,
                             info: DataReplicatorInfo) : DataReplicator(eventBus,
    info) {

    override fun syncActual(): NoteUserDataReplicator {
        LoadNoteUserSyncDataListAction(this).build()
            .doOnNext {
                syncDataFile(it.syncDataBeans)
            }.doOnError {
                postSyncProgressEvent()
            }.doOnComplete {
                postSyncProgressEvent()
            }.subscribe()
        return this
    }

    override fun addDataCommitPoint(syncDataBean: SyncDataBean?) {

    }

    override fun onDataSyncSuccess(syncDataBean: SyncDataBean?) {

    }

    override fun onPullDataSaveSuccess(syncDataBean: SyncDataBean?) {

    }
}
