/*
 * Gives each pasted shape its own excerpt link record. The first excerpt collection the shape
 * carries is copied into a new model, which keeps the original source ids but points its quote
 * side at this document and shape. That model replaces the shape's list and is saved through the
 * provider.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.extension.excerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class SaveExcerptCollectionListByPasteRequest(noteBundle: NoteBundle, var shapeList: List<Shape>) : BaseRxNoteRequest(noteBundle) {

    override fun execute(noteBundle: NoteBundle) {
        shapeList.forEach { shape ->
            saveShapeExcerptCollection(shape)
        }
    }

    fun saveShapeExcerptCollection(shape: Shape) {
        // Shapes without any excerpt collection are skipped. Entries after the first are not
        // carried over, because the shape's list is set to hold only the new model.
        val sourceCollection = ShapeOptions.getExcerptCollectionList(shape).firstOrNull() ?: return
        val model = ExcerptCollectionModel()
        model.uniqueId = UUIDUtils.rawUUID()
        model.sourceDocId = sourceCollection.sourceDocId
        model.sourceShapeId = sourceCollection.sourceShapeId
        model.quoteDocId = noteBundle.noteDoc.documentUniqueId
        model.quoteShapeId = shape.shapeUniqueId
        ShapeOptions.setExcerptCollectionList(shape, listOf(model))
        noteBundle.excerptCollectionProvider.saveExcerptCollection(model)
    }
}
