/*
 * Gathers shapes from a note document by walking its page map, skipping pages whose isLoaded flag
 * is false, and asking NotePageShape for each remaining page's shapes. The list-returning
 * functions drop any page result that fails isNonBlank, then flatten the rest into one new mutable
 * list. The single-id lookup returns the first match in the map's iteration order. The
 * JvmName-tagged wrappers expose the same functions with the document passed as an ordinary first
 * argument.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape

object NoteDocShape {

    /**
     * Collects the annotation shapes of all loaded pages.
     */
    fun NoteDocument.loadAnnotationShapes(): MutableList<Shape> {
        return pageDataMap.entries.asSequence().filter {
            it.value.isLoaded
        }.map {
            NotePageShape.getAnnotationShapes(it.value)
        }.filter {
            it.isNonBlank()
        }.flatten().toMutableList()
    }

    fun NoteDocument.loadExcerptShapeList(): MutableList<Shape> {
        return pageDataMap.entries.asSequence().filter {
            it.value.isLoaded
        }.map {
            NotePageShape.getExcerptShapes(it.value)
        }.filter {
            it.isNonBlank()
        }.flatten().toMutableList()
    }

    /**
     * The sequence is lazy, so pages after the first one that yields a shape are never queried;
     * the result is null when no loaded page holds the id.
     */
    fun NoteDocument.loadShapeById(shapeId: String): Shape? {
        return pageDataMap.entries.asSequence().filter {
            it.value.isLoaded
        }.mapNotNull {
            NotePageShape.getShapeById(it.value, shapeId)
        }.firstOrNull()
    }

    /**
     * Shapes keep page iteration order, and nothing here removes duplicates across pages.
     */
    fun NoteDocument.loadShapeListById(shapeIdList: Set<String>): MutableList<Shape> {
        return pageDataMap.entries.asSequence().filter {
            it.value.isLoaded
        }.map {
            NotePageShape.getShapeListById(it.value, shapeIdList)
        }.filter {
            it.isNonBlank()
        }.flatten().toMutableList()
    }

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("loadAnnotationShapesOfNoteDocument") fun loadAnnotationShapes(receiver: NoteDocument): MutableList<Shape> = receiver.loadAnnotationShapes()
    @JvmName("loadExcerptShapeListOfNoteDocument") fun loadExcerptShapeList(receiver: NoteDocument): MutableList<Shape> = receiver.loadExcerptShapeList()
    @JvmName("loadShapeByIdOfNoteDocument") fun loadShapeById(receiver: NoteDocument, shapeId: String): Shape? = receiver.loadShapeById(shapeId)
    @JvmName("loadShapeListByIdOfNoteDocument") fun loadShapeListById(receiver: NoteDocument, shapeIdList: Set<String>): MutableList<Shape> = receiver.loadShapeListById(shapeIdList)
}
