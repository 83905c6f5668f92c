/*
 * Extensions on a note document: resolving reference shapes to their target shapes by loading the
 * referenced page, making a page share layer info with a global page, and giving the viewport as a
 * rect.
 */
package com.vallezo.android.sdk.note.extension

import android.graphics.RectF
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocument
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape

/**
 * Only reference shapes with no target yet are handled, and a missing reference bean or a page
 * that fails to load leaves a shape unchanged; by default pages load through NoteDocNotePage on
 * this document, and the shape's rect is recomputed once a target is set.
 */
fun NoteDocument.ensureInitReferenceShape(shapeList: List<Shape>, notePageLoad: (pageId:String)-> com.vallezo.android.sdk.note.common.document.page.NotePage? = {NoteDocNotePage.getNotePage(this, it)}) {
    ShapeTypes.filterReferenceShapes(shapeList).forEach { shape ->
        if (shape is ReferenceShape && shape.targetShape == null) {
            shape.shapeReferenceBean?.let {
                notePageLoad(it.pageId)?.let { page ->
                    shape.targetShape = NotePageShape.getShapeById(page, it.shapeId)
                    shape.updateShapeRect()
                }
            }
        }
    }
}

fun NoteDocument.updateNotePageInfo(globalNotePage: NotePage?, notePage: NotePage?) {
    if (notePage == null) {
        return
    }
    globalNotePage ?: return
    val pageInfo = notePage.pageInfo
    val globalPageInfo = globalNotePage.pageInfo
    val currentLayerId = globalPageInfo.currentLayerId
    // The global info is merged only when the page has more layers, e.g. page 3 against global 2;
    // the global current layer is kept after the merge if that layer still exists.
    if (pageInfo.layerCount > globalPageInfo.layerCount) {
        globalPageInfo.mergePageInfo(pageInfo)
        if (globalPageInfo.layerInfoExist(currentLayerId)) {
            globalPageInfo.currentLayerId = currentLayerId
        }
    }
    // Whether or not a merge happened, the page ends up with the global layer list and current
    // layer.
    pageInfo.layerList = globalPageInfo.layerList
    pageInfo.currentLayerId = globalPageInfo.currentLayerId
}

fun NoteDocument.viewportRect(): RectF = viewSize.toRectF()
