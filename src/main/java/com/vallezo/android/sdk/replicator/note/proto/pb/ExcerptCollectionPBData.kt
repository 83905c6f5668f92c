/*
 * Moves excerpt collection records, which carry source and quote document and shape ids, through
 * the user PB data context as the type-9 entry. The export pass fills excerptCollectionList with
 * the records of the exported documents. The DB pass fills it with records lacking a revision and
 * stamps each one with the context's revisionId. The copy paths rewrite document and shape ids
 * through copyNoteListArgs before saving. copyDBToDB clones the collections that quote each source
 * document, copyPBToDB imports remapped PB records, and exportToDBFromPB saves the PB list with
 * its ids remapped but its record ids kept.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.db.loadDocExcerptCollectionQuery
import com.vallezo.android.sdk.replicator.note.db.loadEmptyRevisionIdExcerptCollectionQuery
import com.vallezo.android.sdk.replicator.note.db.loadExcerptCollectionListByQuoteIdQuery
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

/**
 *
 * Excerpt collection pb data
 */
class ExcerptCollectionPBData : BaseUserPBData() {

    override var type: Int = 9

    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {
        val exportNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        val docIds = exportNoteListArgs
                .exportNoteArgsList
                .map { it.documentId }
        if (docIds.isEmpty()) {
            return
        }
        // Only collections belonging to the exported documents are loaded, using
        // loadDocExcerptCollectionQuery over their ids.
        val list = pbDataContext.excerptCollectionProvider.loadExcerptCollectionList(loadDocExcerptCollectionQuery(docIds))
        if (list.isEmpty()) {
            return
        }
        safeAddAll(pbDataContext.excerptCollectionList, list)
        Debug.i(ExcerptCollectionPBData::class.java, "collectDataExportToFile to pb count: ${list.size}")
    }

    override fun collectDataToPBFromDB(pbDataContext: UserPBDataContext) {
        val list = pbDataContext.excerptCollectionProvider.loadExcerptCollectionList(loadEmptyRevisionIdExcerptCollectionQuery())
        if (list.isEmpty()) {
            return
        }
        // Each loaded record gets the context's revisionId before it joins excerptCollectionList;
        // this method itself saves nothing.
        list.forEach { it.revisionId = pbDataContext.revisionId }
        safeAddAll(pbDataContext.excerptCollectionList, list)
        Debug.i(ExcerptCollectionPBData::class.java, "collectDataToPBFromDB to pb count: ${list.size}")
    }

    override fun copyDBToDB(pbDataContext: UserPBDataContext) {
        val excerptCollectionList = mutableListOf<ExcerptCollectionModel>()
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        for (docArgs in copyNoteListArgs.argsList) {
            val docId = docArgs.srcDocId
            val dstDocId = docArgs.dstDocId
            val list = pbDataContext.excerptCollectionProvider.loadExcerptCollectionList(loadExcerptCollectionListByQuoteIdQuery(docId))
            // Each clone gets a new UUID and a reset revision. Its quote side moves to the
            // destination document and its mapped shape, while sourceDocId and sourceShapeId stay
            // as loaded.
            list.forEach {
                it.uniqueId = UUIDUtils.rawUUID()
                it.quoteDocId = dstDocId
                it.quoteShapeId = copyNoteListArgs.getDstShapeId(it.quoteShapeId)
                it.resetRevisionId()
            }
            safeAddAll(excerptCollectionList, list)
        }
        // A single save covers all document pairs, and an empty list is passed when no source
        // document has collections.
        pbDataContext.excerptCollectionProvider.saveExcerptCollectionList(excerptCollectionList)
        Debug.i(ExcerptCollectionPBData::class.java, "copyDBToDB count: ${excerptCollectionList.size}")
    }

    override fun copyPBToDB(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        val list = pbDataContext.excerptCollectionList
        val importList = mutableListOf<ExcerptCollectionModel>()
        for (model in list) {
            val oldQuoteDocId = model.quoteDocId;
            // The models in the context list are remapped in place before the skip test, so even
            // skipped models keep their new ids.
            model.sourceDocId = copyNoteListArgs.getDstDocId(model.sourceDocId)
            model.sourceShapeId = copyNoteListArgs.getDstShapeId(model.sourceShapeId)
            model.quoteDocId = copyNoteListArgs.getDstDocId(model.quoteDocId);
            model.quoteShapeId = copyNoteListArgs.getDstShapeId(model.quoteShapeId);
            // skip models whose quote doc id is unchanged
            if (model.quoteDocId == oldQuoteDocId) {
                continue;
            }
            // importList is scanned linearly. A model that matches an earlier import on
            // quoteDocId, sourceDocId and quoteShapeId keeps the uniqueId it arrived with, and
            // every other model gets a fresh UUID; both kinds are added to importList.
            var existInList = false;
            if (importList.isNotEmpty()) {
                for (modelExist in importList) {
                    if (modelExist.quoteDocId == model.quoteDocId
                            && modelExist.sourceDocId == model.sourceDocId
                            && modelExist.quoteShapeId == model.quoteShapeId) {
                        existInList = true;
                        break
                    }
                }
            }
            if (!existInList) {
                model.uniqueId = UUIDUtils.rawUUID()
            }
            model.resetRevisionId()
            importList.add(model);
        }
        pbDataContext.excerptCollectionProvider.saveExcerptCollectionList(importList)
        Debug.i(ExcerptCollectionPBData::class.java, "copyPBToDB count: ${importList.size}")
    }

    /**
     * Unlike copyPBToDB, this path neither skips records nor changes uniqueId or revision. Without
     * copyNoteListArgs, the list is saved unchanged.
     */
    override fun exportToDBFromPB(pbDataContext: UserPBDataContext) {
        // import excerpt so need change id to dst id.
        val copyNoteListArgs = pbDataContext.copyNoteListArgs
        if (copyNoteListArgs != null) {
            for (model in pbDataContext.excerptCollectionList) {
                model.sourceDocId = copyNoteListArgs.getDstDocId(model.sourceDocId)
                model.sourceShapeId = copyNoteListArgs.getDstShapeId(model.sourceShapeId)
                model.quoteDocId = copyNoteListArgs.getDstDocId(model.quoteDocId)
                model.quoteShapeId = copyNoteListArgs.getDstShapeId(model.quoteShapeId)
            }
        }
        saveDataToDB(pbDataContext)
    }

    /**
     * Saving goes through saveExportedExcerptCollectionList, whereas the copy paths use
     * saveExcerptCollectionList.
     */
    override fun saveDataToDB(pbDataContext: UserPBDataContext) {
        pbDataContext.excerptCollectionProvider.saveExportedExcerptCollectionList(pbDataContext.excerptCollectionList)
    }

}
