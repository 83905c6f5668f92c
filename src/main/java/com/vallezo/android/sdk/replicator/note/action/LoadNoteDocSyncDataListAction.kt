/*
 * Gathers the sync data beans produced by a `CompareNoteDocSyncFileAction` built on the same data
 * replicator. `create` emits this instance, flat-maps into the built compare action, and copies
 * its beans into a private list. `printSyncDataBeans` then logs each collected bean as JSON.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import io.reactivex.rxjava3.core.Observable

class LoadNoteDocSyncDataListAction constructor(val dataReplicator: DataReplicator) : BaseNoteSyncAction<LoadNoteDocSyncDataListAction>() {

    /**
     * Nothing here clears this list, so every emission of `create` appends more beans to it.
     */
    private val syncDataBeanList = mutableListOf<SyncDataBean>()

    override fun create(): Observable<LoadNoteDocSyncDataListAction> {
        return Observable.just(this)
                .flatMap { CompareNoteDocSyncFileAction(dataReplicator).build() }
                .map { addSyncDataBeans(it) }
    }

    /**
     * Returns a copy, so callers cannot change the collected list.
     */
    val syncDataBeans: List<SyncDataBean> get() = syncDataBeanList.toList()

    fun addSyncDataBeans(syncFileAction: CompareNoteDocSyncFileAction): LoadNoteDocSyncDataListAction {
        syncDataBeanList.safeAddAll(syncFileAction.syncDataBeans)
        return this
    }

    /**
     * Logs only beans added so far, so it is meaningful only after `create`'s observable has
     * emitted.
     */
    fun printSyncDataBeans() {
        syncDataBeans.forEach {
            Debug.d(LoadNoteDocSyncDataListAction::class.java, "need sync data:" + JSONUtils.toJson(it))
        }
    }

}
