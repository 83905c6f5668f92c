package com.vallezo.android.sdk.note.request.textinput

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

/**
 * Finds the text shape that follows the current text shape.
 * First it finds all text shapes on the current layer of the page.
 * It then sorts those text shapes by their top, then left position.
 * If there is no current shape or there are not enough text shapes, it does nothing.
 *
 * Otherwise sets the following text shape (wrapping around to the first) to .nextShape
 *
 */
class GetNextTextShapeRequest(noteBundle: NoteBundle,
                              notePage: NotePage,
                              currentShape: Shape? = null) : BaseRxNoteRequest(noteBundle) {
    var nextShape: Shape? = null
        private set
    private var notePage: NotePage = notePage
    private var currentShape: Shape? = currentShape

    override fun execute(noteBundle: NoteBundle) {
        if (currentShape == null) {
            return
        }

        val textShapes = collectTextShapes(notePage)
        // With zero or one text shape there is nothing else to move to, so nextShape stays null.
        if (textShapes.size <= 1) {
            return
        }

        sortShapesByPosition(textShapes)

        // If current is not in the list, indexOf gives -1 and index + 1 is 0, so the first shape
        // is picked. Past the last shape, it wraps to 0.
        currentShape?.let { current -> textShapes.indexOf(current).let { index ->
                nextShape = textShapes[if (index + 1 >= textShapes.size) {
                    0;
                } else {
                    (index + 1);
                }]
            }
        }
    }

    private fun collectTextShapes(notePage: NotePage): MutableList<Shape> =
        notePage.shapeList
            // 16 is the text shape type
            .filter { shape -> shape.type == 16 && ShapeUtils.isShapeOnCurrentLayer(notePage, shape) }
            .toMutableList()

    private fun sortShapesByPosition(textShapes: MutableList<Shape>) {
        textShapes.sortWith(Comparator { o1, o2 ->
            val boundingRect = o1.boundingRect
            val otherBoundingRect = o2.boundingRect
            // Differences are truncated to Int, so tops less than 1 apart count as the same row
            // and are ordered by left. For example, 10.4 against 10.0 gives 0.
            val topDiff = (boundingRect.top - otherBoundingRect.top).toInt()
            if (topDiff != 0) topDiff else (boundingRect.left - otherBoundingRect.left).toInt()
        })
    }
}
