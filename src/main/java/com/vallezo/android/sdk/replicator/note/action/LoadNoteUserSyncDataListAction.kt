/*
 * Gathers the sync data beans produced by a `CompareNoteUserSyncFileAction` built on the same data
 * replicator. `create` emits this instance, flat-maps into the built compare action, and appends
 * its beans to a private list that callers read as a copy.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import io.reactivex.rxjava3.core.Observable

class LoadNoteUserSyncDataListAction constructor(val dataReplicator: DataReplicator) : BaseNoteSyncAction<LoadNoteUserSyncDataListAction>() {

    /**
     * Nothing here clears this list, so repeated emissions accumulate beans.
     */
    private val syncDataBeanList = mutableListOf<SyncDataBean>()

    override fun create(): Observable<LoadNoteUserSyncDataListAction> {
        return Observable.just(this)
                .flatMap { CompareNoteUserSyncFileAction(dataReplicator).build() }
                .map { addSyncDataBeans(it) }
    }

    /**
     * Each read returns a fresh copy of the list.
     */
    val syncDataBeans: List<SyncDataBean> get() = syncDataBeanList.toList()

    fun addSyncDataBeans(syncFileAction: CompareNoteUserSyncFileAction): LoadNoteUserSyncDataListAction {
        syncDataBeanList.safeAddAll(syncFileAction.syncDataBeans)
        return this
    }

}
