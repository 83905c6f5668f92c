/*
 * Plans the sync of the document's TOC PB files, one entry per file name. The cloud summary keys
 * and the local TOC PB file names go to diff with two empty sets. Every name it places in either
 * set becomes a SyncDataBean keyed by that name, carrying the local file path and the OSS key
 * built from user, document and name.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.data.common.path.TocPaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File

class TocPBSyncFile(dataReplicator: DataReplicator) : BaseSyncFile(dataReplicator) {
    override fun filePrefix(): String {
        // On Android this reads /toc/pb/.
        return "${File.separator}toc${File.separator}pb${File.separator}"
    }

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val result = mutableListOf<SyncDataBean>()
        // toSet copies the current keys into a plain Set for the diff call.
        val cloudFileNameSet = cloudSummaryMap.keys.toSet()

        val localFileNameSet = TocPaths.appTocPBFileNameList(documentId)

        val uploadSet = mutableSetOf<String>()
        val delSet = mutableSetOf<String>()
        cloudFileNameSet.diff(localFileNameSet, uploadSet, delSet)

        for (item in uploadSet) {
            val localFilePath = TocPaths.appTocPBFilePath(documentId, item).toAbsolutePath().toString()
            val ossPath = OssPaths.tocPBOssFileKey(syncUserId, documentId, item)
            val filePathStr = OssPaths.ossPathString(ossPath)
            result.add(createSyncDataBean(item,
                17,
                localFilePath,
                filePathStr,
                1))
        }

        for (item in delSet) {
            val localFilePath = TocPaths.appTocPBFilePath(documentId, item).toAbsolutePath().toString()
            val ossPath = OssPaths.tocPBOssFileKey(syncUserId, documentId, item)
            val filePathStr = OssPaths.ossPathString(ossPath)
            // Both loops pass 17 and differ only in the last argument: 1 for uploadSet entries and
            // 2 for delSet entries.
            result.add(createSyncDataBean(item,
                17,
                localFilePath,
                filePathStr,
                2))
        }

        return result
    }
}
