/*
 * Overrides three PBDocumentArgs setters only to return LinkDocumentArgs, so a chain of calls
 * keeps the subtype; each value is still stored by the base setter.
 */
package com.vallezo.android.sdk.replicator.note.proto.data

/**
 * One link pb file of a document.
 */
class LinkDocumentArgs : PBDocumentArgs() {
    override fun setDocumentId(documentId: String): LinkDocumentArgs {
        super.setDocumentId(documentId)
        return this
    }
    override fun setRevisionId(revisionId: String): LinkDocumentArgs {
        super.setRevisionId(revisionId)
        return this
    }
    override fun setDocDirPath(docDirPath: String): LinkDocumentArgs {
        super.setDocDirPath(docDirPath)
        return this
    }
}
