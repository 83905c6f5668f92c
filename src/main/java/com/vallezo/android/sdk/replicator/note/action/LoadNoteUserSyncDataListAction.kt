package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import io.reactivex.rxjava3.core.Observable

class LoadNoteUserSyncDataListAction constructor(val dataReplicator: DataReplicator) : BaseNoteSyncAction<LoadNoteUserSyncDataListAction>() {

    private val syncDataBeans = mutableListOf<SyncDataBean>()

    override fun create(): Observable<LoadNoteUserSyncDataListAction> {
        return Observable.just(this)
                .flatMap { CompareNoteUserSyncFileAction(dataReplicator).build() }
                .map { addSyncDataBeans(it) }
    }

    /**
     * Returns a copy, so callers cannot change the accumulated list.
     */
    fun getSyncDataBeans(): List<SyncDataBean> = syncDataBeans.toList()

    fun addSyncDataBeans(syncFileAction: CompareNoteUserSyncFileAction): LoadNoteUserSyncDataListAction {
        // Appends rather than replaces, so repeated runs accumulate beans.
        syncDataBeans.safeAddAll(syncFileAction.syncDataBeans)
        return this
    }

}
