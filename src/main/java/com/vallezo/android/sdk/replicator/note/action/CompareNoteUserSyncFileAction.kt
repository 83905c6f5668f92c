/*
 * Lists the cloud objects under the current user's data directory and matches them against local
 * user files to build the list of sync data. A single listing request is made for the user's
 * prefix, and its summaries are handled on the sync scheduler. Each summary is offered to three
 * sync files: the PB data file, the template resources and the cover resources. Each file turns
 * what it collected into sync beans, which are appended to `syncDataBeans`. A compared event is
 * then posted, and the action emits itself so callers can read those beans.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.data.common.oss.GetListObjectBean
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import com.vallezo.android.sdk.replicator.replicator.userFile.UserCoverResSyncFile
import com.vallezo.android.sdk.replicator.replicator.userFile.UserDataPBSyncFile
import com.vallezo.android.sdk.replicator.replicator.userFile.UserTemplateResSyncFile
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

class CompareNoteUserSyncFileAction(private val dataReplicator: DataReplicator) : BaseNoteSyncAction<CompareNoteUserSyncFileAction>() {

    /**
     * Filled by `compareSummaries` and read by subscribers after emission; nothing in this class
     * clears it, so running `create()` again on the same instance appends more beans.
     */
    val syncDataBeans = mutableListOf<SyncDataBean>()

    override fun create(): Observable<CompareNoteUserSyncFileAction> {
        val bean = GetListObjectBean()
        bean.prefix = OssPaths.ossPathString(OssPaths.ossUserDataDir(currentUserId()))
        // Asks for at most 1000 keys in this listing request.
        bean.maxKeys = 1000
        // The `!!` runs while `create()` builds the chain, so a null manager throws from
        // `create()` itself rather than reaching the stream as an error.
        return dataReplicator.rxOSSManager!!.getObjectList(bean)
                .observeOn(KSyncBundle.observeOn)
                .map { summaries -> return@map compareSummaries(summaries) }
                .map { this }
    }

    // Lets every sync file inspect each cloud object, then gathers the resulting sync beans.
    @Throws(IOException::class)
    private fun compareSummaries(summaries: List<OSSObjectSummary>): CompareNoteUserSyncFileAction {
        val benchmark = Benchmark()
        val syncFiles = createSyncFiles()
        // Every summary goes to every sync file, and each file decides on its own whether the
        // object is relevant, so the work grows as summaries × 3.
        summaries.forEach { summary ->
            syncFiles.forEach { syncFile -> syncFile.collectCloudFileSummary(summary) }
        }
        // Beans are built only after all summaries have been seen, so each file decides with the
        // full cloud listing.
        syncFiles.forEach {
            this.syncDataBeans.safeAddAll(it.makeSyncDataBean())
        }
        val count = summaries.getSize()
        // Timing is logged only above 1000 objects; exactly 1000 is not reported.
        if (count > 1000) {
            benchmark.report("compare oss count: $count")
        }
        // Posted after `syncDataBeans` is filled, so anything reacting to the event sees the
        // complete list.
        this.dataReplicator.postComparedSyncFileEvent()
        return this
    }

    private fun currentUserId() = dataReplicator.userId!!

    /**
     * The order of this list is the order in which each file's beans appear in `syncDataBeans`.
     */
    protected fun createSyncFiles(): List<BaseSyncFile> {
        val files = mutableListOf<BaseSyncFile>()
        files.add(UserDataPBSyncFile(dataReplicator))
        files.add(UserTemplateResSyncFile(dataReplicator))
        files.add(UserCoverResSyncFile(dataReplicator))
        return files
    }
}
