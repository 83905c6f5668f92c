/*
 * Builds the transfer list for one document's note template resource files, under the
 * /note/templateRes/ prefix. Cloud names are the cloudSummaryMap keys. Local names are the bare
 * names of the files directly in the document's template resource directory. diff splits these
 * names into two sets, and each name becomes a SyncDataBean with type code 19. The last argument,
 * 1 or 2, records which set the name came from.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator

import java.io.File

class NoteTemplateResSyncFile(dataReplicator: DataReplicator): BaseSyncFile(dataReplicator) {

    override  fun filePrefix() = "${File.separator}note${File.separator}templateRes${File.separator}"

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val syncDataBeanList = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys
        // Only the last path component is kept, so each name can be passed back to
        // docTemplateResDir(documentId, it) to rebuild the full path.
        val localFileNameSet = Paths.listFiles(TemplatePaths.docTemplateResDir(documentId), false).map { it.name }.toSet()
        val needUploadFileName = mutableSetOf<String>()
        val needDownloadFileName = mutableSetOf<String>()
        diff(cloudFileNameSet, localFileNameSet, needUploadFileName, needDownloadFileName)
        needUploadFileName.forEach {
            val localPath = TemplatePaths.docTemplateResDir(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.noteTemplateResOssFileKey(syncUserId, documentId, it))
            // Both loops build the path and the object key the same way; the trailing 1 or 2 is
            // all that tells upload entries from download entries.
            syncDataBeanList.add(createSyncDataBean(it, 19, localPath, objectKey, 1))
        }

        needDownloadFileName.forEach {
            val localPath = TemplatePaths.docTemplateResDir(documentId, it).toAbsolutePath().toString()
            val objectKey = OssPaths.ossPathString(OssPaths.noteTemplateResOssFileKey(syncUserId, documentId, it))
            syncDataBeanList.add(createSyncDataBean(it, 19, localPath, objectKey, 2))
        }
        return syncDataBeanList
    }

}
