/*
 * Builds the transfer list for one document's point files, under the /point/ prefix. diff compares
 * the cloud keys with the local point names. Each name in either set is parsed into a page id and
 * a page revision id. From these two ids the code rebuilds the local file name, a local path
 * grouped by revision, and the object key. Every entry uses type code 1 and is keyed by page id
 * instead of file name.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.data.common.path.PointPaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.data.point.PointDocumentUtils
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

import java.io.File

class PointSyncFile(dataReplicator: DataReplicator) : BaseSyncFile(dataReplicator) {

    override  fun filePrefix() =  "${File.separator}point${File.separator}"

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val syncDataBeanList = mutableListOf<SyncDataBean>()
        val localFileNameSet = PointPaths.appDocPointNameList(documentId)
        val cloudFileNameSet = cloudSummaryMap.keys
        val needUploadFileName = mutableSetOf<String>()
        val needDownloadFileName = mutableSetOf<String>()
        diff(cloudFileNameSet.toSet(), localFileNameSet, needUploadFileName, needDownloadFileName)
        needUploadFileName.forEach {
            // parseRevisionPageId returns null for a name it cannot parse; that name is skipped
            // without an entry or an error.
            val pair = PointDocumentUtils.parseRevisionPageId(it) ?: return@forEach
            val pageId = pair.key
            val pageRevisionId = pair.value
            // The local file name is rebuilt from the parsed ids instead of reusing the set's
            // name. The file's directory is chosen by pageRevisionId.
            val localFileName = PointDocumentUtils.getPointFileName(pageRevisionId, pageId)
            val localPath = PointPaths.appPointFilePath(documentId, pageRevisionId, localFileName).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.pointOssFileKey(syncUserId, documentId, pageRevisionId, pageId))
            // The bean key is pageId, so two revisions of the same page give two entries with the
            // same key.
            syncDataBeanList.add(createSyncDataBean(pageId, 1, localPath, objectKey, 1))
        }

        needDownloadFileName.forEach {
            val pair = PointDocumentUtils.parseRevisionPageId(it) ?: return@forEach
            val pageId = pair.key
            val pageRevisionId = pair.value
            val localFileName = PointDocumentUtils.getPointFileName(pageRevisionId, pageId)
            val localPath = PointPaths.appPointFilePath(documentId, pageRevisionId, localFileName).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.pointOssFileKey(syncUserId, documentId, pageRevisionId, pageId))
            syncDataBeanList.add(createSyncDataBean(pageId, 1, localPath, objectKey, 2))
        }
        return syncDataBeanList
    }

}
