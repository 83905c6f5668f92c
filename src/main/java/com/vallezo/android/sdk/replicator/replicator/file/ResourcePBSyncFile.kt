/*
 * Builds the transfer list for one document's resource PB files, under the /resource/pb/ prefix.
 * diff compares the cloud keys with the local resource PB names. Each name in either set is parsed
 * into resource document args, which give the local path, the object key and the bean key. Every
 * entry uses type code 9, and the last argument, 1 or 2, shows which set the name came from.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.proto.doc.ResourcePBDocumentUtils
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

import java.io.File

class ResourcePBSyncFile(dataReplicator: DataReplicator):BaseSyncFile(dataReplicator) {

    override  fun filePrefix() = "${File.separator}resource${File.separator}pb${File.separator}"

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val syncDataBeanList = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys
        val localFileNameSet = ResourcePBDocumentUtils.docResourceFilePbNameList(documentId)
        val needUploadFileName = mutableSetOf<String>()
        val needDownloadFileName = mutableSetOf<String>()
        diff(cloudFileNameSet.toSet(), localFileNameSet, needUploadFileName, needDownloadFileName)
        needUploadFileName.forEach {
            // parseInfo returns null for a name it cannot parse; that name is skipped without an
            // entry or an error.
            val resourceDocumentArgs = ResourcePBDocumentUtils.parseInfo(it) ?: return@forEach
            // The parsed args are assigned this document's id before they are used to build the
            // local path and the object key.
            resourceDocumentArgs.documentId = documentId
            val resourceKey = resourceDocumentArgs.revisionId
            val localPath = ResourcePBDocumentUtils.resourcePbFilePath(resourceDocumentArgs)
            val objectKey = OssPaths.ossPathString(OssPaths.resourcePBOssFileKey(syncUserId, resourceDocumentArgs))
            // The entry is keyed by revisionId, not by the file name it came from.
            syncDataBeanList.add(createSyncDataBean(resourceKey, 9, localPath, objectKey, 1))
        }

        needDownloadFileName.forEach {
            val resourceDocumentArgs = ResourcePBDocumentUtils.parseInfo(it) ?: return@forEach
            resourceDocumentArgs.documentId = documentId
            val resourceKey = resourceDocumentArgs.revisionId
            val localPath = ResourcePBDocumentUtils.resourcePbFilePath(resourceDocumentArgs)
            val objectKey = OssPaths.ossPathString(OssPaths.resourcePBOssFileKey(syncUserId, resourceDocumentArgs))
            syncDataBeanList.add(createSyncDataBean(resourceKey, 9, localPath, objectKey, 2))
        }
        return syncDataBeanList
    }
}
