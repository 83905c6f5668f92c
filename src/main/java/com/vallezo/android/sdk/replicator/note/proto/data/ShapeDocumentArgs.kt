package com.vallezo.android.sdk.replicator.note.proto.data

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.db.PBDocRecordProvider

/**
 * One shape pb file of a page: the page, the revision and when it was written. pbDirPath is where
 * the documents' folders are; when isSaveExportRecord is set, writing the file also records it
 * with provider.
 */
class ShapeDocumentArgs : PBDocumentArgs() {
    var pbDirPath: String = SyncConstant.appDocDir()
        @JvmName("assignPbDirPath") set
    var provider: PBDocRecordProvider? = null
        @JvmName("assignProvider") set

    override fun setDocumentId(documentId: String): ShapeDocumentArgs {
        super.setDocumentId(documentId)
        return this
    }
    override fun setRevisionId(revisionId: String): ShapeDocumentArgs {
        super.setRevisionId(revisionId)
        return this
    }
    override fun setPageId(pageId: String): ShapeDocumentArgs {
        super.setPageId(pageId)
        return this
    }
    override fun setCreateAt(createAt: Long): ShapeDocumentArgs {
        super.setCreateAt(createAt)
        return this
    }
    fun setPbDirPath(pbDirPath: String): ShapeDocumentArgs = also { this.pbDirPath = pbDirPath }
    override fun setSaveExportRecord(saveExportRecord: Boolean): ShapeDocumentArgs = also { super.setSaveExportRecord(saveExportRecord) }
    fun setProvider(provider: PBDocRecordProvider?): ShapeDocumentArgs = also { this.provider = provider }

    companion object {
        /**
         * Newest first.
         */
        fun descCompare(o1: ShapeDocumentArgs, o2: ShapeDocumentArgs): Int = o2.createAt.compareTo(o1.createAt)
    }
}
