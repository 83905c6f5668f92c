package com.vallezo.android.sdk.replicator.note.proto.data

import com.vallezo.android.sdk.data.common.sync.SyncConstant

/**
 * Which pb file of a document is meant: the document, the revision the file holds, and where the
 * documents' folders are (docDirPath). The setters return the args so calls can be chained.
 */
open class PBDocumentArgs {
    var documentId: String = ""
        @JvmName("assignDocumentId") set
    var revisionId: String = ""
        @JvmName("assignRevisionId") set
    var userId: String = ""
        @JvmName("assignUserId") set
    var pageId: String = ""
        @JvmName("assignPageId") set
    var createAt: Long = 0
        @JvmName("assignCreateAt") set
    var docDirPath: String = SyncConstant.appDocDir()
        @JvmName("assignDocDirPath") set
    /** When set, saving the file also records the export (see BasePBDocument.saveData). */
    var isSaveExportRecord: Boolean = false
        @JvmName("assignSaveExportRecord") set

    open fun setDocumentId(documentId: String): PBDocumentArgs = also { this.documentId = documentId }
    open fun setRevisionId(revisionId: String): PBDocumentArgs = also { this.revisionId = revisionId }
    open fun setUserId(userId: String): PBDocumentArgs = also { this.userId = userId }
    open fun setPageId(pageId: String): PBDocumentArgs = also { this.pageId = pageId }
    open fun setCreateAt(createAt: Long): PBDocumentArgs = also { this.createAt = createAt }
    open fun setDocDirPath(docDirPath: String): PBDocumentArgs = also { this.docDirPath = docDirPath }
    open fun setSaveExportRecord(saveExportRecord: Boolean): PBDocumentArgs = also { this.isSaveExportRecord = saveExportRecord }

    override fun toString(): String = "${javaClass.simpleName}{doc=$documentId, page=$pageId, revision=$revisionId, createAt=$createAt}"
}
