/*
 * Takes collection models already marked removed and keeps only those whose quote document is the
 * current one. It loads the quote shapes they name and sets each shape's excerpt collection list
 * option to empty. Collections quoting other documents are ignored.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

/**
 * Clears the excerpt collections of the quote shapes in the current document
 * that belong to the removed excerpt collections.
 */
class HideQuoteIndicatorRequest(noteBundle: NoteBundle,
                                val removedExcerptCollectionList: List<ExcerptCollectionModel>) : BaseRxNoteRequest(noteBundle) {

    override fun execute(noteBundle: NoteBundle) {
        val quoteShapeIdList = collectQuoteShapeIds(removedExcerptCollectionList)
        if (quoteShapeIdList.isEmpty()) {
            Debug.d(HideQuoteIndicatorRequest::class.java, "no quote")
            return
        }
        clearQuoteIndicators(quoteShapeIdList)
    }

    private fun collectQuoteShapeIds(modelList: List<ExcerptCollectionModel>): MutableList<String> {
        val resultList = mutableListOf<String>()
        modelList.forEach {
            // For example, three removed models of which two quote this document yield two ids.
            if (it.quoteDocId == noteBundle.noteDoc.documentUniqueId) {
                resultList.add(it.quoteShapeId)
            }
        }
        return resultList
    }

    private fun clearQuoteIndicators(quoteShapeIdList: List<String>) {
        // The set drops duplicate ids, so two models that point at the same quote shape load it
        // only once.
        val shapeIdSet = quoteShapeIdList.toSet()
        val shapeList = NoteDocShape.loadShapeListById(noteBundle.noteDoc, shapeIdSet)
        // A null or empty load ends the request quietly, with only a debug log.
        if (shapeList.isNullOrEmpty()) {
            Debug.d(HideQuoteIndicatorRequest::class.java, "no shape")
            return
        }
        // Every loaded shape gets an empty list, whichever collections it held before.
        shapeList.forEach { shape ->
            ShapeOptions.setExcerptCollectionList(shape, emptyList())
        }
    }

}
