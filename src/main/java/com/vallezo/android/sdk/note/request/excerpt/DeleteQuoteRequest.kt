/*
 * Deletes quote shapes from the given list and skips any shape of another type. For each quote,
 * the excerpt collection found by its quote id in the current document is marked removed. The
 * shape is then removed from its page, and a removal event is posted with the shapes the page
 * reports as removed.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.extension.getExcerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class DeleteQuoteRequest(noteBundle: NoteBundle, val shapeList: List<Shape>) : BaseRxNoteRequest(noteBundle) {

    override fun execute(noteBundle: NoteBundle) {
        shapeList.forEach { deleteQuote(noteBundle, it) }
    }

    /**
     * A missing collection only logs a warning, so the quote shape is still removed afterwards.
     */
    private fun deleteQuote(noteBundle: NoteBundle, quoteShape: Shape) {
        // 42 is the quote shape type
        if (quoteShape.type != 42) {
            return
        }
        removeExcerptCollection(noteBundle, quoteShape)
        removeShapeAndNotify(noteBundle, quoteShape)
    }

    private fun removeShapeAndNotify(noteBundle: NoteBundle, quoteShape: Shape) {
        val pageId = quoteShape.pageUniqueId
        val page = NoteDocNotePage.ensureNotePage(noteBundle.noteDoc, pageId)
        // The event carries the list the page returns from removeShape, not the input shape
        // itself.
        val removedShapeList = page.removeShape(quoteShape).removeShapeList
        noteBundle.postRemoveShapeEvent(removedShapeList)
    }

    private fun removeExcerptCollection(noteBundle: NoteBundle, quoteShape: Shape) {
        val quoteId = quoteShape.shapeUniqueId
        // At most one model is expected per quote id, and the lookup is limited to the current
        // document.
        val model = noteBundle.getExcerptCollectionProvider().loadExcerptCollectionByQuoteId(noteBundle.noteDoc.documentUniqueId, quoteId)
        if (model == null) {
            Debug.w(DeleteQuoteRequest::class.java, "find excerptCollection fail, quoteId = $quoteId")
            return
        }

        // Marks the collection as removed rather than deleting it
        noteBundle.getExcerptCollectionProvider().updateExcerptCollectionRemoved(model)
    }

}
