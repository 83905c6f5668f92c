/*
 * Runs a data sync for a reader document. syncActual subscribes to LoadReaderSyncDataListAction
 * and hands each emitted list of sync data beans to syncDataFile. It posts a sync progress event
 * when the action ends. The commit and success hooks are left empty.
 */
package com.vallezo.android.sdk.reader.db.replicator

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.reader.db.replicator.action.LoadReaderSyncDataListAction
import com.vallezo.android.sdk.replicator.bean.DataReplicatorInfo
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

class ReaderDocDataReplicator(eventBus: EventBusHolder, info: DataReplicatorInfo) : DataReplicator(eventBus, info) {

    override fun addDataCommitPoint(dataBean: SyncDataBean?) {

    }

    override fun onDataSyncSuccess(dataBean: SyncDataBean?) {

    }

    override fun onPullDataSaveSuccess(dataBean: SyncDataBean?) {

    }

    override fun syncActual(): ReaderDocDataReplicator {
        LoadReaderSyncDataListAction(this)
                .build()
                .doOnNext { syncDataFile(it.syncDataBeans) }
                .doOnError { postSyncProgressEvent() }
                .doOnComplete { postSyncProgressEvent() }
                .subscribe()
        return this
    }
}
