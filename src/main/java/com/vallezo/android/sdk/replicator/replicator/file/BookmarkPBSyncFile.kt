/*
 * Builds the transfer list for one document's bookmark PB files, under the /bookmark/pb/ prefix.
 * Cloud names are the keys of cloudSummaryMap and local names come from BookmarkPaths. diff splits
 * these names into two sets. Each name in either set becomes a SyncDataBean with type code 18. The
 * local path and object key are built the same way for both sets; only the last argument, 1 or 2,
 * differs.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.data.common.path.BookmarkPaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

import java.io.File

class BookmarkPBSyncFile(dataReplicator: DataReplicator):BaseSyncFile(dataReplicator) {

    override  fun filePrefix() = "${File.separator}bookmark${File.separator}pb${File.separator}"

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val syncDataBeanList = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys.toSet()
        val localFileNameSet = BookmarkPaths.appBookmarkBFileNameList(documentId)
        val needUploadFileName = mutableSetOf<String>()
        val needDownloadFileName = mutableSetOf<String>()
        // Both target sets start empty and only diff fills them, so if neither set gets a name the
        // method returns an empty list.
        diff(cloudFileNameSet, localFileNameSet, needUploadFileName, needDownloadFileName)
        needUploadFileName.forEach {
            val localPath = BookmarkPaths.appBookmarkPBFilePath(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.bookmarkPBOssFileKey(syncUserId, documentId, it))
            // All entries from needUploadFileName are added before any from needDownloadFileName,
            // so the returned list keeps that order.
            syncDataBeanList.add(createSyncDataBean(it, 18, localPath, objectKey, 1))
        }

        needDownloadFileName.forEach {
            val localPath = BookmarkPaths.appBookmarkPBFilePath(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.bookmarkPBOssFileKey(syncUserId, documentId, it))
            syncDataBeanList.add(createSyncDataBean(it, 18, localPath, objectKey, 2))
        }
        return syncDataBeanList
    }

}
