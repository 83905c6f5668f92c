/*
 * Builds one excerpt-collection record that links the source document and shape in args to the
 * bundle's open document and the given shape, attaches it to that shape, and then saves it through
 * the bundle's excerpt-collection provider. Both args and shape are lateinit, so callers must set
 * them before execute runs.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.excerpt.SaveExcerptCollectionArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.extension.excerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class SaveExcerptCollectionRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    lateinit var args: SaveExcerptCollectionArgs
    lateinit var shape: Shape

    override fun execute(noteBundle: NoteBundle) {
        val excerptCollectionModel = ExcerptCollectionModel()
        // A fresh raw UUID is generated on every call, so executing the same request twice
        // produces two distinct records.
        excerptCollectionModel.uniqueId = UUIDUtils.rawUUID()
        excerptCollectionModel.sourceDocId = args.sourceDocId
        excerptCollectionModel.sourceShapeId = args.sourceShapeId
        // The quoting side comes from the bundle's open document, not from args.
        excerptCollectionModel.quoteDocId = noteBundle.noteDoc.documentUniqueId
        excerptCollectionModel.quoteShapeId = shape.shapeUniqueId
        // The list holds only this one record. The shape is updated before the record is saved
        // through the provider.
        ShapeOptions.setExcerptCollectionList(shape, listOf(excerptCollectionModel))
        noteBundle.excerptCollectionProvider.saveExcerptCollection(excerptCollectionModel)
    }
}
