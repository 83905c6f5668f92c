/*
 * Turns the gap between the cloud summary keys and the current document's local shape file names
 * into SyncDataBean entries. Both name sets go to the diff extension along with two empty sets.
 * Each name it places in uploadSet or delSet is parsed into shape info, mapped to a local zip path
 * and an OSS key, and added as one entry.
 */
package com.vallezo.android.sdk.replicator.replicator.file

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.common.BaseSyncFile
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import com.vallezo.android.sdk.replicator.note.utils.OssPaths
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import java.io.File

class ShapeSyncFile(dataReplicator: DataReplicator) : BaseSyncFile(dataReplicator) {
    override fun filePrefix(): String {
        // Built from File.separator, so on Android this reads /shape/.
        return "${File.separator}shape${File.separator}"
    }

    override fun makeSyncDataBean(): MutableList<SyncDataBean> {
        val result = mutableListOf<SyncDataBean>()
        val cloudFileNameSet = cloudSummaryMap.keys.toSet()

        val localFileNameSet = ShapeDocumentUtils.docShapeFileNameList(documentId)

        val uploadSet = mutableSetOf<String>()
        val delSet = mutableSetOf<String>()
        cloudFileNameSet.diff(localFileNameSet, uploadSet, delSet)

        for (item in uploadSet) {
            // A name that parseInfo cannot read gives null and is skipped, so it yields no entry.
            val shapeDocInfo = ShapeDocumentUtils.parseInfo(item) ?: continue
            shapeDocInfo.documentId = documentId
            // This shadows the inherited documentId. The assignment above still wrote the
            // document's id into shapeDocInfo, but from here on documentId is the revision id, and
            // that becomes the entry's id.
            val documentId = shapeDocInfo.revisionId
            val zipFilePath = ShapeDocumentUtils.shapeZipFilePath(shapeDocInfo)
            val ossPath = OssPaths.shapeOssFileKey(syncUserId, shapeDocInfo)
            val filePathStr = OssPaths.ossPathString(ossPath)
            result.add(createSyncDataBean(documentId,
                1,
                zipFilePath,
                filePathStr,
                1))
        }

        for (item in delSet) {
            val shapeDocInfo = ShapeDocumentUtils.parseInfo(item) ?: continue
            shapeDocInfo.documentId = documentId
            val documentId = shapeDocInfo.revisionId
            val zipFilePath = ShapeDocumentUtils.shapeZipFilePath(shapeDocInfo)
            val ossPath = OssPaths.shapeOssFileKey(syncUserId, shapeDocInfo)
            val filePathStr = OssPaths.ossPathString(ossPath)
            // Entries from delSet differ from the upload loop only in the two codes passed: 8 and
            // 2 instead of 1 and 1.
            result.add(createSyncDataBean(documentId,
                8,
                zipFilePath,
                filePathStr,
                2))
        }

        return result
    }
}
