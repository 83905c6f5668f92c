/*
 * Works out which files in the current user's pb directory need upload or download.
 * makeSyncDataBean compares the keys of cloudSummaryMap with the local entry names and lets diff
 * fill an upload set and a download set. Each name then becomes a SyncDataBean of type 301 with
 * its absolute local path and OSS key, marked 1 for upload and 2 for download.
 */
package com.vallezo.android.sdk.replicator.replicator.userFile

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseUserSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File

class UserDataPBSyncFile(dataReplicator: DataReplicator) : BaseUserSyncFile(dataReplicator) {

    override fun filePrefix(): String {
        return "${File.separator}pb${File.separator}"
    }

    override fun makeSyncDataBean(): List<SyncDataBean> {
        val list = mutableListOf<SyncDataBean>()
        val cloudFileNames = cloudSummaryMap.keys.toSet()
        // Unlike the cover sync, entries here are not filtered with isFile, so a subdirectory name
        // also counts as a local name.
        val localFileNames = Paths.listFiles(CommonPaths.appCurUserPbDir(), false)
            .map { it.name }.toSet()
        val uploadSet = mutableSetOf<String>()
        val downloadSet = mutableSetOf<String>()
        cloudFileNames.diff(localFileNames, uploadSet, downloadSet)
        uploadSet.forEach {
            val filePath = Paths.append(CommonPaths.appCurUserPbDir(), it).toAbsolutePath().toString()
            val key = OssPaths.ossPathString(OssPaths.userDataPBOssFileKey(syncUserId, it))
            val bean =
                createSyncDataBean(it, 301, filePath, key, 1)
            list.add(bean)
        }
        downloadSet.forEach {
            val filePath = Paths.append(CommonPaths.appCurUserPbDir(), it).toAbsolutePath().toString()
            val key = OssPaths.ossPathString(OssPaths.userDataPBOssFileKey(syncUserId, it))
            val bean =
                createSyncDataBean(it, 301, filePath, key, 2)
            list.add(bean)
        }
        return list
    }
}
