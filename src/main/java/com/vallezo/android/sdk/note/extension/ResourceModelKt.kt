/*
 * Stores a local file as a document resource named by its MD5 plus its extension: the file is
 * copied into the document's resource path when absent, and a matching ResourceModel is loaded or
 * created, then saved.
 */
package com.vallezo.android.sdk.note.extension

import com.vallezo.android.sdk.base.extension.takeIfFalse
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.note.common.document.doc.NoteDocument
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import java.io.File

fun NoteDocument.loadAndSaveResource(localPath: String, documentId: String): ResourceModel {
    // The non-null assertions throw if the hash or the combined path comes back null.
    val md5 = FileUtils.computeFullMD5Safely(localPath)!!
    val target = FileUtils.combine(ResourcePaths.appResourceDataFilePath(documentId, md5).toAbsolutePath().toString(),
            FileUtils.getFileExtension(localPath))!!
    val fileProvider = providerHolder.noteResourceProvider
    val exist = FileUtils.fileExist(target)
    var fileModel = if(exist) fileProvider.loadFromPath(documentId, target) else null
    if (fileModel == null) {
        // The copy runs only when the target is absent; if the file exists but no model loads, a
        // new model is created for that existing file.
        exist.takeIfFalse {
            val srcFile = File(localPath)
            srcFile.copyTo(File(target))
        }
        fileModel = ResourceModel().apply {
            this.localPath = target
            this.documentId = documentId
            type = 0
        }
        fileProvider.saveResourceModel(fileModel)
    } else if (fileModel.uniqueId.isEmpty()) {
        fileProvider.saveResourceModel(fileModel)
    }
    return fileModel
}
