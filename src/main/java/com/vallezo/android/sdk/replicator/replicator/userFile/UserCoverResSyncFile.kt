/*
 * Works out which user cover resource files and cover thumbnails need upload or download.
 * makeSyncDataBean splits the names in cloudSummaryMap into plain cover names and thumbnail names,
 * stripping the thumbnail prefix, and passes each set to its own builder. Each builder lists its
 * local directory, lets diff fill an upload set and a download set, and turns every name into a
 * SyncDataBean with an OSS key and an absolute local path. Upload beans carry 1 and download beans
 * carry 2. Cover beans use 304 and thumbnail beans use 305.
 */
package com.vallezo.android.sdk.replicator.replicator.userFile

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.common.path.CoverPaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseUserSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File
import java.io.IOException

class UserCoverResSyncFile(dataReplicator: DataReplicator) : BaseUserSyncFile(dataReplicator) {

    /**
     * Cloud names in the thumbnail subfolder start with this prefix. With Android's "/" separator
     * it is "thumbnail/".
     */
    private val thumbnailPrefix = "thumbnail${File.separator}"

    override fun filePrefix(): String {
        return "${File.separator}coverRes${File.separator}"
    }

    @Throws(IOException::class)
    override fun makeSyncDataBean(): List<SyncDataBean> {
        val list = mutableListOf<SyncDataBean>()
        // Copied into a mutable set so cover names can be removed without touching
        // cloudSummaryMap's keys.
        var cloudFileNames = cloudSummaryMap.keys.toMutableSet()
        val coverResCloudFileNames = cloudFileNames.filter {
            !it.startsWith(thumbnailPrefix)
        }.toSet()
        // Example: keys {"a.png", "thumbnail/a.png"} give cover names {"a.png"}. After the
        // removal, the remaining "thumbnail/a.png" becomes the thumbnail name "a.png".
        cloudFileNames.removeAll(coverResCloudFileNames)
        val thumbnailCloudFileNames = cloudFileNames.filter {
            it.startsWith(thumbnailPrefix)
        }.map { it.removePrefix(thumbnailPrefix) }.toSet()
        list.safeAddAll(makeCoverResSyncDataBeans(coverResCloudFileNames))
        list.safeAddAll(makeCoverThumbnailSyncDataBeans(thumbnailCloudFileNames))
        return list
    }

    @Throws(IOException::class)
    fun makeCoverResSyncDataBeans(cloudFileNames: Set<String>): MutableList<SyncDataBean> {
        val list = mutableListOf<SyncDataBean>()
        // Only regular files count as local here, because the isFile filter drops subdirectories
        // of the cover directory.
        val localFileNames = Paths.listFiles(CoverPaths.appCurUserNoteCoverResDir(), false)
            .filter {
                return@filter it.isFile
            }.map { it.name }.toSet()
        val uploadSet = mutableSetOf<String>()
        val downloadSet = mutableSetOf<String>()
        // diff fills uploadSet and downloadSet from the cloud and local names. The two loops below
        // differ only in the final argument, 1 or 2.
        cloudFileNames.diff(localFileNames, uploadSet, downloadSet)
        uploadSet.forEach {
            val ossKey = OssPaths.ossPathString(OssPaths.userCoverResOssFileKey(syncUserId, it))
            val filePath = Paths.append(CoverPaths.appCurUserNoteCoverResDir(), it).toAbsolutePath().toString()
            // The OSS key is passed both as the first argument and as the key argument.
            list += createSyncDataBean(ossKey, 304, filePath, ossKey, 1)
        }
        downloadSet.forEach {
            val ossKey = OssPaths.ossPathString(OssPaths.userCoverResOssFileKey(syncUserId, it))
            val filePath = Paths.append(CoverPaths.appCurUserNoteCoverResDir(), it).toAbsolutePath().toString()
            list += createSyncDataBean(ossKey, 304, filePath, ossKey, 2)
        }
        return list
    }

    @Throws(IOException::class)
    fun makeCoverThumbnailSyncDataBeans(
        cloudFileNames: Set<String>
    ): MutableList<SyncDataBean> {
        val list = mutableListOf<SyncDataBean>()
        // Thumbnails have their own local directory, and their cloud names arrive here already
        // stripped of the prefix, so both sides compare bare file names.
        val localFileNames = Paths.listFiles(CoverPaths.appCurUserNoteCoverThumbnailResDir(), false)
            .filter {
                return@filter it.isFile
            }.map { it.name }.toSet()
        val uploadSet = mutableSetOf<String>()
        val downloadSet = mutableSetOf<String>()
        cloudFileNames.diff(localFileNames, uploadSet, downloadSet)
        uploadSet.forEach {
            val ossKey = OssPaths.ossPathString(OssPaths.userCoverThumbnailResOssFileKey(syncUserId, it))
            val filePath = Paths.append(CoverPaths.appCurUserNoteCoverThumbnailResDir(), it).toAbsolutePath().toString()
            list += createSyncDataBean(ossKey, 305, filePath, ossKey, 1)
        }
        downloadSet.forEach {
            val ossKey = OssPaths.ossPathString(OssPaths.userCoverThumbnailResOssFileKey(syncUserId, it))
            val filePath = Paths.append(CoverPaths.appCurUserNoteCoverThumbnailResDir(), it).toAbsolutePath().toString()
            list += createSyncDataBean(ossKey, 305, filePath, ossKey, 2)
        }
        return list
    }
}
