/*
 * Plans the sync of the document's single virtual doc PB file by comparing the first cloud summary
 * with the local file by modification time and size. It returns either nothing or one entry coded
 * 14, whose last argument is 1 when needUpload holds and 2 otherwise.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.getFirst
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.VirtualDocPaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File

class VirtualDocSyncFile(dataReplicator: DataReplicator) : BaseSyncFile(dataReplicator) {
    override fun filePrefix(): String {
        return "${File.separator}virtual${File.separator}doc${File.separator}pb${File.separator}"
    }

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val result = mutableListOf<SyncDataBean>()

        val cloudFileInfo = cloudSummaryMap.values.getFirst()
        val localFile = Paths.asFile(VirtualDocPaths.appDocPBFilePath(documentId))
        val localFileExist = FileUtils.fileExist(localFile)
        // A missing local file starts with needUpload set. If the cloud summary is also absent,
        // the later check returns nothing; otherwise the entry carries 1.
        var needUpload = localFileExist.not()
        if (localFileExist) {
            // When the local file exists, a newer cloud time gives 1. A same-size file that is not
            // older returns nothing. Any other case, including no cloud summary at all, gives 2:
            // for example, cloud 500 ms and 8 bytes against local 900 ms and 6 bytes.
            val updatedTime = cloudFileInfo?.lastModified
            needUpload = cloudFileInfo != null && updatedTime != null
                    && cloudFileInfo.lastModified.time > localFile.lastModified()
            // Same age and same size: nothing to sync
            if (!needUpload && cloudFileInfo != null && cloudFileInfo.size == localFile.length()) {
                return result
            }
        }

        if (needUpload && cloudFileInfo == null) {
            return result
        }
        // The entry id is the local file's absolute path, not the document id or a file name, so
        // it changes if the local storage location changes.
        result.add(createSyncDataBean(localFile.absolutePath,
            14, localFile.absolutePath,
            OssPaths.ossPathString(OssPaths.virtualDocPBOssFileKey(syncUserId, documentId)),
            if (needUpload) 1 else 2))

        return result
    }
}
