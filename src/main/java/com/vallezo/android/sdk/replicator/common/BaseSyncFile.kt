/*
 * Base for one document's cloud-synced files: subclasses supply a file prefix and their
 * SyncDataBean list, and this class indexes cloud object summaries by the name left after both
 * prefixes are stripped.
 */
package com.vallezo.android.sdk.replicator.common

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.IOException

abstract class BaseSyncFile(private val dataReplicator: DataReplicator) {

    val cloudSummaryMap: MutableMap<String, OSSObjectSummary> = mutableMapOf()

    /**
     * Computed once at construction, so the replicator's userId must already be non-null then, or
     * the !! in syncUserId throws.
     */
    private val ossDocPath: String = OssPaths.ossPathString(OssPaths.ossDocDirPath(syncUserId, documentId))

    val syncUserId: String get() = dataReplicator.userId!!

    open val ossFilePrefix: String
        get() = ossDocPath

    val documentId: String get() = dataReplicator.documentId

    abstract fun filePrefix(): String

    @Throws(IOException::class)
    abstract fun makeSyncDataBean(): List<SyncDataBean>

    /**
     * Example: key "u/doc/img_a.png" with ossFilePrefix "u/doc/" and filePrefix "img_" is stored
     * as "a.png". Keys that do not start with filePrefix after stripping end the whole method
     * through the return inside apply. replace removes every occurrence of the prefix, and a
     * repeated name overwrites the earlier summary.
     */
    fun collectCloudFileSummary(summary: OSSObjectSummary) {
        summary.key.replace(ossFilePrefix, "").apply {
            if (!startsWith(filePrefix())) return
            replace(filePrefix(), "").let {
                cloudSummaryMap[it] = summary
            }
        }
    }

    fun createSyncDataBean(
        revisionId: String?,
        recordType: Int,
        localFilePath: String,
        ossFilePath: String,
        syncStatus: Int
    ): SyncDataBean = SyncDataBean()
        .setRecordType(recordType)
        .setRecordId(revisionId)
        .setSyncStatus(syncStatus)
        .setLocalSavePath(localFilePath)
        .setOssFilePath(ossFilePath)

}
