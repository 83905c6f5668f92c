/*
 * Overrides four PBDocumentArgs setters only to return ResourceDocumentArgs, so chains such as the
 * one in ResourcePBDocumentUtils.parseInfo keep the subtype; setUserId and setPageId still return
 * the base type.
 */
package com.vallezo.android.sdk.replicator.note.proto.data

/**
 * One resource pb file of a document.
 */
class ResourceDocumentArgs : PBDocumentArgs() {

    override fun setDocumentId(documentId: String): ResourceDocumentArgs {
        super.setDocumentId(documentId)
        return this
    }
    override fun setRevisionId(revisionId: String): ResourceDocumentArgs {
        super.setRevisionId(revisionId)
        return this
    }
    override fun setCreateAt(createAt: Long): ResourceDocumentArgs {
        super.setCreateAt(createAt)
        return this
    }
    override fun setDocDirPath(docDirPath: String): ResourceDocumentArgs {
        super.setDocDirPath(docDirPath)
        return this
    }
    /**
     * Inside also the receiver is still this object, so this returns the same instance as the
     * return-this overrides above.
     */
    override fun setSaveExportRecord(saveExportRecord: Boolean): ResourceDocumentArgs = also { super.setSaveExportRecord(saveExportRecord) }
}
