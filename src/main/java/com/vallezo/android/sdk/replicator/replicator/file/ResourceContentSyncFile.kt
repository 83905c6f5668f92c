/*
 * Builds the transfer list for one document's resource content files, under the /resource/content/
 * prefix. Cloud names are the cloudSummaryMap keys. Local names are the bare names of the files
 * directly in appDocResourceContentDir. diff splits these names into two sets, and each name
 * becomes a SyncDataBean with type code 16. The last argument, 1 or 2, shows which set the name
 * came from.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

import java.io.File

class ResourceContentSyncFile(dataReplicator: DataReplicator): BaseSyncFile(dataReplicator) {

    override  fun filePrefix() = "${File.separator}resource${File.separator}content${File.separator}"

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val syncDataBeanList = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys
        // Only file names are kept, so they can be compared with cloud keys and passed back to
        // appDocResourceContentFilePath.
        val localFileNameSet = Paths.listFiles(ResourcePaths.appDocResourceContentDir(documentId), false).map { it.name }.toSet()
        val needUploadFileName = mutableSetOf<String>()
        val needDownloadFileName = mutableSetOf<String>()
        diff(cloudFileNameSet, localFileNameSet, needUploadFileName, needDownloadFileName)
        needUploadFileName.forEach {
            val localPath = ResourcePaths.appDocResourceContentFilePath(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.resourceContentOssFileKey(syncUserId, documentId, it))
            syncDataBeanList.add(createSyncDataBean(it, 16, localPath, objectKey, 1))
        }

        needDownloadFileName.forEach {
            val localPath = ResourcePaths.appDocResourceContentFilePath(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.resourceContentOssFileKey(syncUserId, documentId, it))
            // This loop matches the one above except for the trailing 2 in place of 1.
            syncDataBeanList.add(createSyncDataBean(it, 16, localPath, objectKey, 2))
        }
        return syncDataBeanList
    }

}
