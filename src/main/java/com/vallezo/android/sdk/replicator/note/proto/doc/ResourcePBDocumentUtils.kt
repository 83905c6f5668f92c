/*
 * Names, locates and lists a document's resource pb files and reads removed resources from them.
 * getResourceFileName and parseInfo are inverses: a listing parses each name back into args sorted
 * by createAt, and docResourceArgsList fills in the document id the name lacks before
 * ResourcePBDocument loads each file.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.note.proto.data.ResourceDocumentArgs
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import java.io.File

/**
 * The resource pb files of a document: <doc dir>/resource/pb/<revisionId>_<createAt>.
 */
object ResourcePBDocumentUtils {
    private const val SEPARATOR = "_"

    fun newRevisionId(): String = UUIDUtils.timeBasedEpochUUID()

    fun currentTimestamp(): Long = System.currentTimeMillis()

    fun getResourceFileName(args: ResourceDocumentArgs): String = "${args.revisionId}$SEPARATOR${args.createAt}"

    /**
     * The args a file name stands for (without the document); null for a name not made by
     * getResourceFileName.
     */
    fun parseInfo(fileName: String): ResourceDocumentArgs? {
        // lastIndexOf lets the revision id itself contain the separator: "a_b_12" gives revision
        // "a_b" and createAt 12. No separator, or one at index 0 with nothing before it, gives
        // null.
        val index = fileName.lastIndexOf(SEPARATOR)
        if (index <= 0) {
            return null
        }
        // A trailing separator or a non-numeric suffix fails toLongOrNull, so the listings skip
        // that file.
        val createAt = fileName.substring(index + 1).toLongOrNull() ?: return null
        return ResourceDocumentArgs().setRevisionId(fileName.substring(0, index)).setCreateAt(createAt)
    }

    fun resourcePbFileDirPath(dirPath: String, documentId: String): String {
        val dir = File(SyncConstant.docDirFilePath(dirPath, documentId), "resource${File.separator}pb")
        dir.mkdirs()
        return dir.absolutePath
    }

    fun resourcePbFilePath(dirPath: String, args: ResourceDocumentArgs): String =
        File(resourcePbFileDirPath(dirPath, args.documentId), getResourceFileName(args)).absolutePath

    fun resourcePbFilePath(args: ResourceDocumentArgs): String = resourcePbFilePath(args.docDirPath, args)

    /**
     * Raw file names, not parsed; a null from list() on a missing folder becomes an empty set.
     */
    fun docResourceFilePbNameList(documentId: String): Set<String> =
        File(resourcePbFileDirPath(SyncConstant.appDocDir(), documentId)).list()?.toSet() ?: emptySet()

    /**
     * The args of every resource file in the folder, oldest first.
     */
    fun docResourceArgsListByPath(dirPath: String): List<ResourceDocumentArgs> =
        (File(dirPath).list()?.toList() ?: emptyList()).mapNotNull { parseInfo(it) }.sortedBy { it.createAt }

    fun docResourceArgsList(documentId: String): List<ResourceDocumentArgs> =
        docResourceArgsListByPath(resourcePbFileDirPath(SyncConstant.appDocDir(), documentId)).onEach { it.setDocumentId(documentId) }

    /**
     * The resources the document's pb files record as removed.
     */
    fun loadRemovedResourceModel(documentId: String): List<ResourceModel> {
        // Loads every pb file, oldest first, and keeps only models marked removed; a resource
        // recorded as removed in several files appears once per file.
        return docResourceArgsList(documentId).flatMap { args ->
            val protoList = ResourcePBDocument(args).load().data
            with(ResourceModels) { protoList.fromResourceProtoList() }
        }.filter { it.isRemoved }
    }
}
