/*
 * For each shape, the plain text is re-derived from its rich text HTML, the transform matrix from
 * ShapeOptions is folded into the shape with postConcat, and its render cache is dropped so it
 * redraws from the new state. Only then are the shapes added to the page together, the page list
 * re-sorted and a single add event posted with a copy of the list. A null list makes execute do
 * nothing.
 */
package com.vallezo.android.sdk.note.request.textinput

import com.vallezo.android.sdk.base.utils.HtmlUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

/**
 * Saves a list of text shapes to the notePage and notifies observers to update
 *
 */
class SaveTextShapesRequest(noteBundle: NoteBundle,
                            notePage: NotePage,
                            shapes: List<Shape>? = null
) : BaseRxNoteRequest(noteBundle) {
    private val shapes = shapes
    private val notePage = notePage

    override fun execute(noteBundle: NoteBundle) {
        shapes?.let { shapes ->
            shapes.forEach { shape ->
                shape.text = HtmlUtils.getHtmlTextContent(shape.richText)
                shape.postConcat(ShapeOptions.getTransformingMatrix(shape))
                TextRenderUtil.clearCache(shape)
            }
            NotePageShape.addShapeList(notePage, shapes)
            notePage.sortShapeList()
            noteBundle.postAddShapeEvent(shapes.toMutableList())
        }
    }
}
