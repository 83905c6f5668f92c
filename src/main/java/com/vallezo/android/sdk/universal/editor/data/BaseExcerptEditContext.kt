/*
 * Shared mutable state for excerpt editing that subclasses extend, holding a page, an original
 * shape, a box, the working shape list and two model lists.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

open class BaseExcerptEditContext {
    var notePage: NotePage? = null
    var originalExcerptShape: Shape? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var virtualBoxInfo: BoxInfo
    var transformShapes: MutableList<Shape> = mutableListOf()
        set(shapeList){
            field.clear()
            field.addAll(shapeList)
        }
    val excerptCollectionList =mutableListOf<ExcerptCollectionModel>()
    val noteModelList =mutableListOf<SyncNoteModel>()

    /**
     * Clears only the shapes and the original shape; the page, box and both model lists keep their
     * values.
     */
    open fun reset() {
        transformShapes.clear()
        originalExcerptShape = null
    }
    fun ensureTransformShape(): Shape {
        // Throws NoSuchElementException when the list is empty, so call this only after shapes
        // have been set.
        return transformShapes.first()
    }
}
