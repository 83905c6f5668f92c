/*
 * Decides whether the document's single thumbnail needs a sync entry by comparing the first cloud
 * summary, if there is one, with the local thumbnail file. It returns either an empty list or
 * exactly one entry coded 5, whose last argument is 1 or 2 depending on needUpload.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.getFirst
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import com.vallezo.android.sdk.replicator.utils.SyncConstant
import java.io.File

class ThumbnailSyncFile(dataReplicator: DataReplicator) : BaseSyncFile(dataReplicator) {
    override fun filePrefix(): String {
        // On Android this is / followed by documentId and the thumbnail extension, so it names one
        // file rather than a directory.
        return "${File.separator}${documentId}${SyncConstant.THUMBNAIL_FILE_EXTENSION}"
    }

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val result = mutableListOf<SyncDataBean>()

        val cloudFileInfo = cloudSummaryMap.values.getFirst()
        val localPath = ThumbnailPaths.appThumbnailPath(documentId).toAbsolutePath().toString()
        val localFileExist = FileUtils.fileExist(localPath)
        var needUpload = localFileExist.not()
        // With the local file present, needUpload holds only when a cloud summary exists and its
        // time is later than the local file's. Otherwise, equal sizes return here with no entry.
        // Different sizes give an entry with 2: for example, cloud 1000 ms and 10 bytes against
        // local 2000 ms and 12 bytes. A present local file with no cloud summary also gets 2.
        if (localFileExist) {
            val updatedTime = cloudFileInfo?.lastModified
            needUpload = cloudFileInfo != null && updatedTime != null
                    && cloudFileInfo.lastModified.time > File(localPath).lastModified()
            // Same age and same size: nothing to sync
            if (!needUpload && cloudFileInfo != null && cloudFileInfo.size == File(localPath).length()) {
                return result
            }
        }

        // needUpload with no cloud summary is reachable only when the local file is missing, so
        // neither side has the file and no entry is made.
        if (needUpload && cloudFileInfo == null) {
            return result
        }
        result.add(createSyncDataBean(documentId,
            5,
            localPath,
            OssPaths.ossPathString(OssPaths.thumbnailOssFileKey(syncUserId, documentId)),
            if (needUpload) 1 else 2))

        return result
    }
}
