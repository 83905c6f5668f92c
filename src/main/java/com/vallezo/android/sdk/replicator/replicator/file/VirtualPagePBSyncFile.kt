/*
 * Plans the sync of the document's virtual page PB files, one entry per file name. The cloud
 * summary keys and the local page PB file names are passed to diff along with two empty sets. Each
 * name it places in uploadSet or delSet becomes a SyncDataBean keyed by the name, with the local
 * page file path and an OSS key built from the user, the document and the name.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.data.common.path.VirtualPagePaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File

class VirtualPagePBSyncFile(dataReplicator: DataReplicator) : BaseSyncFile(dataReplicator) {
    override fun filePrefix(): String {
        // On Android this reads /virtual/page/pb/.
        return "${File.separator}virtual${File.separator}page${File.separator}pb${File.separator}"
    }

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val result = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys.toSet()

        val localFileNameSet = VirtualPagePaths.appPagePBFileNameList(documentId)

        val uploadSet = mutableSetOf<String>()
        val delSet = mutableSetOf<String>()
        cloudFileNameSet.diff(localFileNameSet, uploadSet, delSet)

        for (item in uploadSet) {
            // Both path and key depend only on documentId and the name, so the same name always
            // maps to the same local file and cloud object.
            val localFilePath = VirtualPagePaths.appPagePBFilePath(documentId, item).toAbsolutePath().toString()
            val ossPath = OssPaths.virtualPagePBOssFileKey(syncUserId, documentId, item)
            val filePathStr = OssPaths.ossPathString(ossPath)
            result.add(createSyncDataBean(item,
                13,
                localFilePath,
                filePathStr,
                1))
        }

        for (item in delSet) {
            val localFilePath = VirtualPagePaths.appPagePBFilePath(documentId, item).toAbsolutePath().toString()
            val ossPath = OssPaths.virtualPagePBOssFileKey(syncUserId, documentId, item)
            val filePathStr = OssPaths.ossPathString(ossPath)
            // Both loops pass 13 and differ only in the last argument: 1 for uploadSet entries and
            // 2 for delSet entries.
            result.add(createSyncDataBean(item,
                13,
                localFilePath,
                filePathStr,
                2))
        }

        return result
    }
}
