/*
 * Lists the cloud objects under the document's OSS directory, asking for up to 1000 keys per
 * request, and compares them with local data on KSyncBundle.observeOn. Each sync-file kind from
 * createSyncFiles is offered every object summary, and what the kinds collect becomes SyncDataBean
 * entries appended to syncDataBeans. After comparing, the replicator is told through
 * postComparedSyncFileEvent. The user id and rxOSSManager are dereferenced with !! while create
 * builds the request, so if either is null it throws there, before any stream exists.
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
import com.vallezo.android.sdk.replicator.replicator.file.BookmarkPBSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.NoteTemplateResSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.PointSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ResourceContentSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ResourceDataSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ResourcePBSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ShapeSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.TemplateJsonSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.ThumbnailSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.TocPBSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.VirtualDocSyncFile
import com.vallezo.android.sdk.replicator.replicator.file.VirtualPagePBSyncFile
import io.reactivex.rxjava3.core.Observable

class CompareNoteDocSyncFileAction(private val dataReplicator: DataReplicator) : BaseNoteSyncAction<CompareNoteDocSyncFileAction>() {

    /**
     * Never cleared here, so each comparison on the same instance appends to the entries of
     * earlier runs.
     */
    val syncDataBeans: MutableList<SyncDataBean> = mutableListOf<SyncDataBean>()

    override fun create(): Observable<CompareNoteDocSyncFileAction> {
        val bean = GetListObjectBean().apply {
            prefix = OssPaths.ossPathString(OssPaths.ossDocDirPath(requireUserId(), documentId))
            maxKeys = 1000
        }
        return dataReplicator.rxOSSManager!!.getObjectList(bean)
            .observeOn(KSyncBundle.observeOn)
            .map { compareSummaries(it) }
            .map { this }
    }

    private fun compareSummaries(summaries: List<OSSObjectSummary>): CompareNoteDocSyncFileAction {
        // Started before the sync files are built, so the reported time covers both file creation
        // and matching.
        val benchmark = Benchmark()
        val syncFiles = createSyncFiles()
        // Each summary goes to each of the 12 sync files, so 500 summaries make 6000 collect
        // calls, and each file picks out the objects it handles.
        summaries.forEach {
            syncFiles.forEach { syncFile -> syncFile.collectCloudFileSummary(it) }
        }
        syncFiles.forEach {
            // Entries are appended file by file, in the order createSyncFiles adds the files.
            syncDataBeans.safeAddAll(it.makeSyncDataBean())
        }
        val ossPageCount = summaries.getSize()
        // Timing is reported only for large listings: 1500 summaries are logged, 1000 are not.
        if (ossPageCount > 1000) {
            benchmark.report("compare oss count: $ossPageCount")
        }
        dataReplicator.postComparedSyncFileEvent()

        return this
    }

    /**
     * Read from the replicator on each access.
     */
    val documentId: String
        get() = dataReplicator.documentId

    private fun requireUserId(): String = dataReplicator.userId!!

    /**
     * New instances are built for each comparison, so summaries collected by one run do not carry
     * into the next.
     */
    private fun createSyncFiles(): List<BaseSyncFile> {
        val syncFiles = mutableListOf<BaseSyncFile>()
        syncFiles.add(ShapeSyncFile(dataReplicator))
        syncFiles.add(PointSyncFile(dataReplicator))
        syncFiles.add(VirtualPagePBSyncFile(dataReplicator))
        syncFiles.add(VirtualDocSyncFile(dataReplicator))
        syncFiles.add(ResourcePBSyncFile(dataReplicator))
        syncFiles.add(ResourceDataSyncFile(dataReplicator))
        syncFiles.add(ResourceContentSyncFile(dataReplicator))
        syncFiles.add(NoteTemplateResSyncFile(dataReplicator))
        syncFiles.add(BookmarkPBSyncFile(dataReplicator))
        syncFiles.add(TocPBSyncFile(dataReplicator))
        syncFiles.add(TemplateJsonSyncFile(dataReplicator))
        syncFiles.add(ThumbnailSyncFile(dataReplicator))

        return syncFiles
    }
}
