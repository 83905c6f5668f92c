/*
 * Builds the transfer list for one document's resource data files, under the /resource/data/
 * prefix. It works on the name sets in three steps. First, diff splits cloud and local names.
 * Next, classifyFiles adds .pcm files that exist on both sides but differ in size. Last,
 * addDeletedCloudFiles takes matching names out of needUploadFileName and queues them with code 3.
 * Every remaining name gets code 1 or 2, and all entries use type code 4.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.proto.doc.ResourcePBDocumentUtils
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

import java.io.File

import onyx.org.apache.commons.io.FilenameUtils

class ResourceDataSyncFile(dataReplicator: DataReplicator): BaseSyncFile(dataReplicator) {

    override  fun filePrefix() = "${File.separator}resource${File.separator}data${File.separator}"

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val syncDataBeanList = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys
        val localFileNameSet = ResourcePaths.appDocResourceDataFileNameList(documentId)
        val needUploadFileName = mutableSetOf<String>()
        val needDownloadFileName = mutableSetOf<String>()
        diff(cloudFileNameSet, localFileNameSet, needUploadFileName, needDownloadFileName)
        // This runs after diff so that size-mismatched .pcm names join the sets; a name already in
        // a set is not added twice.
        classifyFiles(cloudSummaryMap, localFileNameSet, needUploadFileName, needDownloadFileName)
        // This must run before the upload loop, because a name it takes out of needUploadFileName
        // would otherwise also get a code-1 entry.
        addDeletedCloudFiles(syncDataBeanList, needUploadFileName)
        needUploadFileName.forEach {
            val localPath = ResourcePaths.appResourceDataFilePath(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.resourceDataOssFileKey(syncUserId, documentId, it))
            syncDataBeanList.add(createSyncDataBean(it, 4, localPath, objectKey, 1))
        }

        needDownloadFileName.forEach {
            val localPath = ResourcePaths.appResourceDataFilePath(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.resourceDataOssFileKey(syncUserId, documentId, it))
            syncDataBeanList.add(createSyncDataBean(it, 4, localPath, objectKey, 2))
        }
        return syncDataBeanList
    }

    // Files present on both sides whose sizes differ are queued by comparing local and cloud size.
    private fun classifyFiles(cloudFileMap: Map<String, OSSObjectSummary>,
                              localFileNameSet: Set<String>,
                              needUploadFileName: MutableSet<String>,
                              needDownloadFileName: MutableSet<String>) {
        val localDir = ResourcePaths.appResourceDataDir(documentId).toAbsolutePath().toString()
        localFileNameSet.forEach {
            // Only .pcm files are compared by size. Other files that exist on both sides are
            // handled by diff alone.
            if (!it.endsWith(".pcm")) {
                return@forEach
            }
            val fileName = it
            // A local name missing from the cloud map is skipped, so only files on both sides are
            // compared.
            val oSSObjectSummary = cloudFileMap[fileName] ?: return@forEach
            val size = FileUtils.getFileSize(FileUtils.combinePath(localDir, fileName))
            if (size == oSSObjectSummary.size) {
                return@forEach
            }
            // For example, a local file of 100 bytes against a cloud size of 250 goes to
            // needUploadFileName. A local size of 300 would go to needDownloadFileName instead.
            if (size < oSSObjectSummary.size) {
                needUploadFileName.add(fileName)
            } else {
                needDownloadFileName.add(fileName)
            }
        }
    }

    // Cloud-only files whose resources were removed locally are deleted from the cloud instead.
    private fun addDeletedCloudFiles(syncDataBeanList: MutableList<SyncDataBean>, cloudOnlyList: MutableSet<String>) {
        // With an empty set there is nothing to match, so the removed resource models are never
        // loaded.
        if (cloudOnlyList.isEmpty()) {
            return
        }
        val resourceModelList = ResourcePBDocumentUtils.loadRemovedResourceModel(documentId)
        resourceModelList.forEach {
            // Only the file-name part of relativePath is compared, so a model matches by name
            // whatever its directory.
            val fileName = FilenameUtils.getName(it.relativePath)
            if (!cloudOnlyList.contains(fileName)) {
                return@forEach
            }
            // Taking the name out means it gets only this code-3 entry, and the caller's upload
            // loop skips it. A second model with the same name finds it gone and is skipped.
            cloudOnlyList.remove(fileName)
            KSyncLogUtils.i(ResourceDataSyncFile::class.java, "delete cloud file:$fileName")
            val localPath = ResourcePaths.appResourceDataFilePath(documentId, fileName).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.resourceDataOssFileKey(syncUserId, documentId, fileName))
            syncDataBeanList.add(createSyncDataBean(fileName, 4, localPath, objectKey, 3))
        }
    }

}
