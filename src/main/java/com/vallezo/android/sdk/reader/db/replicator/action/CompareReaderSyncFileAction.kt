/*
 * Lists the objects stored under one document's directory in object storage and feeds each summary
 * to four sync file handlers, which turn what they collected into SyncDataBean entries. The
 * listing is observed on KSyncBundle.observeOn, the collection runs in map, and the replicator is
 * told through postComparedSyncFileEvent once the beans are gathered. Results accumulate in the
 * public syncDataBeans list, which callers read after the observable emits.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.data.common.oss.GetListObjectBean
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import com.vallezo.android.sdk.replicator.replicator.file.PointSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ResourceDataSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ResourcePBSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ShapeSyncFile
import io.reactivex.rxjava3.core.Observable

class CompareReaderSyncFileAction(val dataReplicator: DataReplicator) : BaseReaderSyncAction<CompareReaderSyncFileAction>() {

    val syncDataBeans = mutableListOf<SyncDataBean>()

    val documentId: String
        get() = dataReplicator.documentId

    override fun create(): Observable<CompareReaderSyncFileAction> {
        val bean = GetListObjectBean()
        // The prefix limits listing to this user's document directory; getUserId throws if the
        // replicator's userId is null.
        bean.prefix = OssPaths.ossPathString(OssPaths.ossDocDirPath(getUserId(), documentId))
        // Caps each listing request at 1000 keys.
        bean.maxKeys = 1000

        return dataReplicator.rxOSSManager!!.getObjectList(bean)
                .observeOn(KSyncBundle.observeOn)
                .map {
                    collectSyncFiles(it)
                }
                .map {
                    this
                }
    }

    private fun collectSyncFiles(ossObjectSummaries:List<OSSObjectSummary>):CompareReaderSyncFileAction{
        val benchmark = Benchmark()
        val syncFiles = createSyncFiles()
        // Every summary is offered to all four handlers, so with 250 summaries there are 1000
        // collectCloudFileSummary calls.
        ossObjectSummaries.forEach { summary ->
            syncFiles.forEach {
                it.collectCloudFileSummary(summary)
            }
        }
        syncFiles.forEach {
            syncDataBeans.safeAddAll(it.makeSyncDataBean())
        }
        val size = ossObjectSummaries.size
        // The timing report is written only for large listings, for example 1001 summaries, not
        // for 1000 or fewer.
        if (size > 1000) {
            benchmark.report("compare oss count: $size")
        }
        dataReplicator.postComparedSyncFileEvent()
        return this
    }

    private fun getUserId(): String {
        return dataReplicator.userId!!
    }

    private fun createSyncFiles(): MutableList<BaseSyncFile> {
        return mutableListOf<BaseSyncFile>().also {
            it.add(ShapeSyncFile(dataReplicator))
            it.add(PointSyncFile(dataReplicator))
            it.add(ResourcePBSyncFile(dataReplicator))
            it.add(ResourceDataSyncFile(dataReplicator))
        }
    }

}
