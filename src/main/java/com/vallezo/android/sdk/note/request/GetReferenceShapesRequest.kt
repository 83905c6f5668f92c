/*
 * Collects the shapes linked to a selection through references in both directions. These are the
 * reference shapes that point at the selection's normal shapes, and the targets that the
 * selection's reference shapes point to. execute fills two public lists in a fixed order.
 * Reference shapes found from their sources have their target initialised along the way. Both
 * lists end up excluding the input shapes themselves.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape
import com.vallezo.android.sdk.note.extension.ensureInitReferenceShape

class GetReferenceShapesRequest(noteBundle: NoteBundle, val shapeList: List<Shape>) : BaseRxNoteRequest(noteBundle) {

    val normalShapeList = mutableListOf<Shape>()
    val referenceShapeList = mutableListOf<Shape>()

    override fun execute(noteBundle: NoteBundle) {
        referenceShapeList.safeAddAll(resolveSourceReferences(shapeList))
        normalShapeList.safeAddAll(resolveReferenceShapes(shapeList))
        normalShapeList.removeAll(shapeList)
        // Targets found through the selection's references are searched in turn. A selected
        // reference shape therefore also brings in the other reference shapes of its target.
        // Removing the input afterwards drops the selected references themselves from the result.
        referenceShapeList.safeAddAll(resolveSourceReferences(normalShapeList))
        referenceShapeList.removeAll(shapeList)
    }

    fun initReferenceShape(shape: Shape?) {
        // Null and non-reference shapes are ignored, and the target is resolved only when it is
        // not yet set.
        val referenceShape = shape as? ReferenceShape ?: return
        if (referenceShape.targetShape == null) {
            noteBundle.noteDoc.ensureInitReferenceShape(listOfNotNull(referenceShape))
        }
    }

    fun resolveReferenceShapes(shapeList: List<Shape>): List<Shape> {
        val result = mutableListOf<Shape>()
        val referenceShapes = ShapeTypes.filterReferenceShapes(shapeList)
        val infoList = referenceShapes.mapNotNull { it.shapeReferenceBean }
        infoList.forEach { info ->
            val page = NoteDocNotePage.getNotePage(noteBundle.noteDoc, info.pageId) ?: return@forEach
            val targetShape = NotePageShape.getShapeById(page, info.shapeId)
            result.safeAdd(targetShape)
        }
        return result
    }

    fun resolveSourceReferences(shapeList: List<Shape>): List<Shape> {
        val result = mutableListOf<Shape>()
        val siblingShapes = ShapeTypes.filterNormalShapes(shapeList)
        val referenceInfoList = siblingShapes.mapNotNull { it.shapeSrcBean?.referenceShapeBeanList }
        referenceInfoList.flatten().forEach { info ->
            val page = NoteDocNotePage.getNotePage(noteBundle.noteDoc, info.pageId) ?: return@forEach
            val referenceShape = NotePageShape.getShapeById(page, info.shapeId)
            initReferenceShape(referenceShape)
            result.safeAdd(referenceShape)
        }
        return result
    }

}
