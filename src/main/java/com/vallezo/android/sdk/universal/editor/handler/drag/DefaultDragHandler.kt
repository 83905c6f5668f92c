/*
 * Moves the dragged point straight to the drop position; selectionPoints is not read.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint

class DefaultDragHandler : ShapeDragHandler {
    override fun onDrag(selectionPoints: MutableList<TouchPoint>, startPoint: TouchPoint, stopPoint: TouchPoint) {
        startPoint.set(stopPoint)
    }
}
