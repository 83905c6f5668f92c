/*
 * Builds and lists the paths of a document's link pb files, whose names are bare revision ids with
 * no time in them. linkPbFilePath joins the folder from linkPbFileDirPath with args.revisionId,
 * and the listings rebuild args from the files found, taking createAt from each file's
 * modification time.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.proto.data.LinkDocumentArgs
import java.io.File

/**
 * The link pb files of a document: <doc dir>/link/pb/<revisionId>.
 */
object LinkDocuments {
    fun newRevisionId(): String = UUIDUtils.timeBasedEpochUUID()

    fun linkPbFileDirPath(dirPath: String, documentId: String): String {
        val dir = File(SyncConstant.docDirFilePath(dirPath, documentId), SyncConstant.LOCAL_LINK_DIR_NAME + File.separator + SyncConstant.PB_DIR_NAME)
        // Every path lookup creates the folder, so listing a new document finds an empty folder.
        dir.mkdirs()
        return dir.absolutePath
    }

    fun linkPbFilePath(args: LinkDocumentArgs, dirPath: String): String =
        File(linkPbFileDirPath(dirPath, args.documentId), args.revisionId).absolutePath

    fun linkPbFilePath(args: LinkDocumentArgs): String = linkPbFilePath(args, args.docDirPath)

    /**
     * The args of every link file in the folder, oldest first.
     */
    fun docLinkArgsListByPath(dirPath: String): List<LinkDocumentArgs> {
        // listFiles gives null for a missing or unreadable folder, which becomes an empty list.
        val files = File(dirPath).listFiles { file -> file.isFile } ?: return emptyList()
        return files.sortedBy { it.lastModified() }
            .map { LinkDocumentArgs().setRevisionId(it.name).also { args -> args.createAt = it.lastModified() } }
    }

    fun docLinkArgsList(documentId: String): List<LinkDocumentArgs> =
        docLinkArgsListByPath(linkPbFileDirPath(SyncConstant.appDocDir(), documentId)).onEach { it.setDocumentId(documentId) }
}
