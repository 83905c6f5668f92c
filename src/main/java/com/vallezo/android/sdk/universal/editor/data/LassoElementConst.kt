/*
 * Lists the element kinds a lasso can be limited to, and decides whether a shape type falls under
 * a chosen set.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.extension.IntList
import com.vallezo.android.sdk.note.common.shape.ShapeTypes

/**
 * element no collision, Select individually.
 */
object LassoElementConst {

    const val GRAPH = 1
    const val IMAGE = 19
    const val TAPE = 39
    const val TEXT = 16
    const val HAND_WRITING = 5
    const val MARK_PEN = 15
    const val LINK = 33
    const val TAG = 45

    /**
     * Returns a new list holding all eight constants, in declaration order.
     */
    fun allElements(): IntList {
        return IntList().also {
            it.add(GRAPH)
            it.add(IMAGE)
            it.add(TAPE)
            it.add(TEXT)
            it.add(HAND_WRITING)
            it.add(MARK_PEN)
            it.add(LINK)
            it.add(TAG)
        }
    }

    /**
     * Checks run top to bottom, so a type passing the graphical or universal test counts as GRAPH
     * even if a later test would also match.
     */
    fun canSelectByLasso(elements: List<Int>, shapeType: Int): Boolean {
        return when {
            ShapeTypes.isGraphicalShape(shapeType) || ShapeTypes.isUniversalShape(shapeType) -> {
                elements.contains(GRAPH)
            }
            shapeType == MARK_PEN -> {
                elements.contains(MARK_PEN)
            }
            ShapeTypes.isSupportHWR(shapeType) -> {
                elements.contains(HAND_WRITING)
            }
            ShapeTypes.isImageShape(shapeType) -> {
                elements.contains(IMAGE)
            }
            else -> {
                // Any other type is looked up by its own value, so TAPE, TEXT, LINK or TAG match
                // only when the shape type equals that constant.
                elements.contains(shapeType)
            }
        }
    }
}
