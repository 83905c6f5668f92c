/*
 * Loads a shape by id, then the quote shape ids of the excerpt collections in the current document
 * whose source shape is that id. execute runs LoadShapeRequest synchronously before the collection
 * lookup, and callers read shape and quoteIds once it finishes.
 */
package com.vallezo.android.sdk.universal.editor.request.excerpt

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.extension.getExcerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.note.request.excerpt.LoadShapeRequest

class GetExcerptShapeByIdRequest(noteBundle: NoteBundle, private val shapeId: String) : BaseRxNoteRequest(noteBundle) {
    var shape: Shape? = null
    val quoteIds = mutableListOf<String>()

    override fun execute(noteBundle: NoteBundle) {
        val loadShapeRequest = LoadShapeRequest(noteBundle, shapeId)
        loadShapeRequest.execute()
        shape = loadShapeRequest.shape
        loadQuoteIds()
    }

    private fun loadQuoteIds() {
        val list = noteBundle.getExcerptCollectionProvider().loadExcerptCollectionListBySourceShapeId(noteBundle.noteDoc.documentUniqueId, shapeId)
        // An empty lookup leaves quoteIds unchanged.
        if (list.isEmpty()) {

            return
        }
        // Appends one quote shape id per collection, in the provider's order.
        quoteIds += list.map { it.quoteShapeId }
    }
}
