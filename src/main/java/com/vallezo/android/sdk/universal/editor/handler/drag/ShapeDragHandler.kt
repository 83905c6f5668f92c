/*
 * Contract for reshaping a shape's selection points in place during a drag.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint

interface ShapeDragHandler {
    fun onDrag(selectionPoints: MutableList<TouchPoint>, startPoint: TouchPoint, stopPoint: TouchPoint)
}
