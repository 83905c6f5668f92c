/*
 * Decides which handles a selection shows. ROTATE always comes first, and QUICK_COPY is added only
 * when ShapeTypes.isLinkAudioType accepts none of the selected shapes.
 */
package com.vallezo.android.sdk.note.common.data.selection

import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes

enum class SelectionHandleType {
    ROTATE,
    QUICK_COPY;

    companion object {
        private fun isEnableQuickCopy(shapes: List<Shape>): Boolean {
            return !shapes.contains { ShapeTypes.isLinkAudioType(it) }
        }

        /**
         * Each call returns a new mutable list, and an empty shape list yields both handles.
         */
        fun getSelectionHandleTypes(shapes: List<Shape>): MutableList<SelectionHandleType> {
            return mutableListOf(ROTATE).apply {
                if (isEnableQuickCopy(shapes)) {
                    add(QUICK_COPY)
                }
            }
        }
    }
}
