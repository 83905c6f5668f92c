/*
 * Collects reader sync data by running CompareReaderSyncFileAction on the KSyncBundle.observeOn
 * scheduler. It appends the syncDataBeans that action produced to this action's own list, then
 * emits this action.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import io.reactivex.rxjava3.core.Observable

class LoadReaderSyncDataListAction(val replicator: DataReplicator) : BaseReaderSyncAction<LoadReaderSyncDataListAction>() {

    /**
     * Nothing here clears this list, so each emission of the compare action appends to what is
     * already held.
     */
    val syncDataBeans: MutableList<SyncDataBean> = mutableListOf()

    override fun create(): Observable<LoadReaderSyncDataListAction> {
        return Observable.just(replicator)
                .observeOn(KSyncBundle.observeOn)
                .flatMap {
                    CompareReaderSyncFileAction(replicator)
                            .build()
                }
                .map { addSyncDataBeans(it) }
    }

    private fun addSyncDataBeans(syncFileAction: CompareReaderSyncFileAction): LoadReaderSyncDataListAction {
        syncDataBeans.safeAddAll(syncFileAction.syncDataBeans)
        return this@LoadReaderSyncDataListAction
    }
}
