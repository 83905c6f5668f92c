/*
 * Builds the list of sync beans for a user's template resources by comparing the file names in the
 * cloud summary against the files in two local directories. makeSyncDataBean splits the cloud
 * names into plain resource names and names under a thumbnail prefix, then hands each group to its
 * own collector. Each collector lists its local directory, lets diff sort the names into a sync
 * set and a delete set, and turns every name into a bean built from its cloud key and absolute
 * local path. It relies on cloudSummaryMap and syncUserId from the base class being filled before
 * the call.
 */
package com.vallezo.android.sdk.replicator.replicator.userFile

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseUserSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File

class UserTemplateResSyncFile(dataReplicator: DataReplicator) : BaseUserSyncFile(dataReplicator) {

    /**
     * Cloud keys for thumbnails begin with this segment, which is built with the platform
     * separator, so on Android it reads thumbnail/.
     */
    private val thumbnailPathPrefix = "thumbnail${File.separator}"

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val dataBeanList: MutableList<SyncDataBean> = mutableListOf()
        val cloudFileNameSet = cloudSummaryMap.keys.toMutableSet()
        // Example: keys a.png and thumbnail/a.png give the resource set {a.png}; after the removal
        // below only thumbnail/a.png remains, and stripping the prefix gives the thumbnail set
        // {a.png}.
        val cloudTemplateResFileNameSet = cloudFileNameSet.filter { !it.startsWith(thumbnailPathPrefix) }.toSet()
        cloudFileNameSet.removeAll(cloudTemplateResFileNameSet)
        val cloudThumbnailResFileNameSet = cloudFileNameSet.filter { it.startsWith(thumbnailPathPrefix) }
            .map { it.removePrefix(thumbnailPathPrefix) }.toSet()
        safeAddAll(dataBeanList, collectTemplateResSyncBeans(cloudTemplateResFileNameSet))
        safeAddAll(dataBeanList, collectThumbnailResSyncBeans(cloudThumbnailResFileNameSet))
        return dataBeanList
    }

    private fun collectTemplateResSyncBeans(cloudFileNameSet: Set<String>): MutableList<SyncDataBean> {
        val dataBeanList: MutableList<SyncDataBean> = mutableListOf()
        // Only regular files count, so subdirectories of the resource directory never enter the
        // comparison.
        val localFileNameSet = Paths.listFiles(TemplatePaths.appCurUserNoteTemplateResDir(), false).filter { it.isFile }.map { it.name }.toSet()

        val needSyncFileNameSet = mutableSetOf<String>()
        val needDeleteFileNameSet = mutableSetOf<String>()
        // diff fills the two empty sets from the cloud and local names; entries from the sync set
        // are marked with 1 and those from the delete set with 2 in the beans below.
        diff(cloudFileNameSet, localFileNameSet, needSyncFileNameSet, needDeleteFileNameSet)
        needSyncFileNameSet.forEach {
            val cloudPath = OssPaths.ossPathString(OssPaths.userTemplateResOssFileKey(syncUserId, it))
            val localPath = Paths.append(TemplatePaths.appCurUserNoteTemplateResDir(), it)
            dataBeanList.add(createSyncDataBean(cloudPath, 302, localPath.toAbsolutePath().toString(), cloudPath, 1))
        }
        needDeleteFileNameSet.forEach {
            val cloudPath = OssPaths.ossPathString(OssPaths.userTemplateResOssFileKey(syncUserId, it))
            val localPath = Paths.append(TemplatePaths.appCurUserNoteTemplateResDir(), it)
            dataBeanList.add(createSyncDataBean(cloudPath, 302, localPath.toAbsolutePath().toString(), cloudPath, 2))
        }
        return dataBeanList
    }

    private fun collectThumbnailResSyncBeans(cloudFileNameSet: Set<String>): MutableList<SyncDataBean> {
        val dataBeanList: MutableList<SyncDataBean> = mutableListOf()
        // Same comparison as for resources, but against the thumbnail directory and with the
        // prefix-stripped names, so both sides compare bare file names.
        val localFileNameSet = Paths.listFiles(TemplatePaths.appCurUserNoteTemplateThumbnailResDir(), false).filter { it.isFile }.map { it.name }.toSet()

        val needSyncFileNameSet = mutableSetOf<String>()
        val needDeleteFileNameSet = mutableSetOf<String>()
        diff(cloudFileNameSet, localFileNameSet, needSyncFileNameSet, needDeleteFileNameSet)
        needSyncFileNameSet.forEach {
            val cloudPath = OssPaths.ossPathString(OssPaths.userTemplateThumbnailResOssFileKey(syncUserId, it))
            val localPath = Paths.append(TemplatePaths.appCurUserNoteTemplateThumbnailResDir(), it)
            dataBeanList.add(createSyncDataBean(it, 303, localPath.toAbsolutePath().toString(), cloudPath, 1))
        }
        needDeleteFileNameSet.forEach {
            val cloudPath = OssPaths.ossPathString(OssPaths.userTemplateThumbnailResOssFileKey(syncUserId, it))
            val localPath = Paths.append(TemplatePaths.appCurUserNoteTemplateThumbnailResDir(), it)
            dataBeanList.add(createSyncDataBean(it, 303, localPath.toAbsolutePath().toString(), cloudPath, 2))
        }
        return dataBeanList
    }

    /**
     * Returns the segment templateRes wrapped in platform separators, for example /templateRes/ on
     * Android.
     */
    override fun filePrefix() = "${File.separator}templateRes${File.separator}"
}
