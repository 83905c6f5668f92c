/*
 * Plans the sync of the document's template JSON files, one entry per file name. The cloud summary
 * keys and the plain names of the files in the local template JSON directory go to diff first.
 * classifyByModifiedTime then reassigns names found on both sides by comparing modification times.
 * Every name left in uploadSet or delSet becomes a SyncDataBean that points at the local file and
 * its OSS key. The classification must run after diff, because it moves names between the two sets
 * and so overrides where diff put them.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File

class TemplateJsonSyncFile(dataReplicator: DataReplicator) : BaseSyncFile(dataReplicator) {
    override fun filePrefix(): String {
        return "${File.separator}template${File.separator}json${File.separator}"
    }

    // Files present both locally and in the cloud go to the set of whichever copy is newer.
    fun classifyByModifiedTime(cloudFileMap: Map<String, OSSObjectSummary>,
                               localFileNameSet: Set<String>,
                               uploadSet: MutableSet<String>,
                               delSet: MutableSet<String>){
        val localRootPath = TemplatePaths.appDocTemplateJsonDir(documentId)
        // A name with no cloud summary, or whose local file is missing, stays wherever diff put
        // it.
        localFileNameSet.forEach { localFileName ->
            val cloudFileInfo = cloudFileMap.get(localFileName) ?: return@forEach
            val localDocFilePath = Paths.append(localRootPath, localFileName).toAbsolutePath().toString()
            if (!FileUtils.fileExist(localDocFilePath)) {
                return@forEach
            }
            val cloudUpdatedTime = cloudFileInfo.lastModified
            // The newer cloud copy sends a name to uploadSet: cloud 2000 ms against local 1500 ms
            // gives uploadSet. Equal times, an older cloud copy or a null cloud time give delSet.
            // Each name is also removed from the other set, so a processed name sits in exactly
            // one set.
            val modifyTimeBigger = cloudUpdatedTime != null
                    && cloudFileInfo.lastModified.time > File(localDocFilePath).lastModified()
            if (modifyTimeBigger){
                uploadSet.add(localFileName)
                delSet.remove(localFileName)
            }else {
                delSet.add(localFileName)
                uploadSet.remove(localFileName)
            }
        }
    }

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val result = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys

        // Only each file's name is kept, and toSet drops repeated names, so files that share a
        // name collapse into one entry.
        val localFileFullPathList = FileUtils.listAllFiles(TemplatePaths.appDocTemplateJsonDir(documentId).toAbsolutePath().toString())
        val localFileNameList = mutableListOf<String>()
        localFileFullPathList.forEach { localFileName ->
            localFileNameList.add(localFileName.name)
        }
        val localFileNameSet = localFileNameList.toSet()

        val uploadSet = mutableSetOf<String>()
        val delSet = mutableSetOf<String>()
        cloudFileNameSet.diff(localFileNameSet, uploadSet, delSet)

        classifyByModifiedTime(cloudSummaryMap, localFileNameSet, uploadSet, delSet)

        val docTemplateJsonDir = TemplatePaths.appDocTemplateJsonDir(documentId)

        for (item in uploadSet) {
            // The local path is the template JSON directory plus the name, and the OSS key is
            // built from the user, the document and the name.
            val zipFilePath = Paths.append(docTemplateJsonDir, item).toAbsolutePath().toString()
            val ossPath = OssPaths.templateJsonOssFileKey(syncUserId, documentId, item)
            val filePathStr = OssPaths.ossPathString(ossPath)
            result.add(createSyncDataBean(item,
                    15,
                zipFilePath,
                    filePathStr,
                1))
        }

        for (item in delSet) {
            val zipFilePath = Paths.append(docTemplateJsonDir, item).toAbsolutePath().toString()
            val ossPath = OssPaths.templateJsonOssFileKey(syncUserId, documentId, item)
            val filePathStr = OssPaths.ossPathString(ossPath)
            // Both loops pass 15 and differ only in the last argument: 1 for uploadSet entries and
            // 2 for delSet entries.
            result.add(createSyncDataBean(item,
                    15,
                zipFilePath,
                    filePathStr,
                2))
        }

        return result
    }
}
