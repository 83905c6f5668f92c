/*
 * Resolves a shape by its unique id. It first asks the shapes the note document already holds. If
 * that fails, it queries the shape provider for the stored model, takes the model's page and reads
 * the shape from that page.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShape
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.loadShapeModelQuery

class LoadShapeRequest(noteBundle: NoteBundle, val shapeId: String = "") : BaseRxNoteRequest(noteBundle) {

    var shape: Shape? = null

    override fun execute(noteBundle: NoteBundle) {
        // An empty id ends the request at once, with shape left null.
        if (shapeId.isEmpty()) {
            return
        }
        shape = NoteDocShape.loadShapeById(noteBundle.noteDoc, shapeId)
        if (shape == null) {
            shape = loadShapeFromProvider(noteBundle)
        }
    }

    /**
     * Only the first stored model is used, even when the query returns several. The method returns
     * null when no model matches or the model's page cannot be found.
     */
    fun loadShapeFromProvider(noteBundle: NoteBundle): Shape? {
        val query = loadShapeModelQuery(shapeUniqueId = shapeId)
        val list = noteBundle.noteDoc.providerHolder.noteShapeProvider
                .loadShapeList(query)
        if (list.isEmpty() ) {
            return null
        }
        Debug.d(LoadShapeRequest::class.java, "size = " + list.size)
        val model = list.first()
        NoteDocNotePage.getPageByUniqueId(noteBundle.noteDoc, model.pageUniqueId)?.let { page ->
            return NotePageShape.getShapeById(page, shapeId)
        }
        return null
    }
}
