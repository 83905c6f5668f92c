/*
 * Base for note data handlers: every PBData hook does nothing by default. It adds helpers for
 * collecting revision ids and for recording a document's sync status.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.replicator.note.db.PBDocRecordProvider
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.IOException
import java.util.ArrayList

abstract class BasePBData : PBData {
    override fun copyPBDataToDB(pbDataContext: PBDataContext) {}

    @Throws(IOException::class)
    override fun exportToDBFromPB(pbDataContext: PBDataContext) {}

    override fun exportToNote(pbDataContext: PBDataContext) {}

    @Throws(IOException::class)
    override fun exportToPBFromDB(pbDataContext: PBDataContext) {}

    /**
     * Collects each args' revisionId through safeAdd in argsList order, and empty input returns an
     * empty list.
     */
    fun loadRevisions(argsList: List<PBDocumentArgs>): MutableList<String> {
        val revisions = ArrayList<String>()
        if (argsList.isEmpty()) {
            return revisions
        }
        for (args in argsList) {
            revisions.safeAdd(args.revisionId)
        }
        return revisions
    }

    fun saveDocPBRecord(pbDocRecordProvider: PBDocRecordProvider, docId: String, revisionId: String, syncStatus: Int) {
        val docRecordModel = PBDocRecordModel()
        // The record is keyed by the revision id as uniqueId, linked to docId, and saved as a
        // one-element list.
        docRecordModel.uniqueId = revisionId
        docRecordModel.documentId = docId
        docRecordModel.status = syncStatus
        pbDocRecordProvider.saveRecordList(listOf(docRecordModel))
    }
}
