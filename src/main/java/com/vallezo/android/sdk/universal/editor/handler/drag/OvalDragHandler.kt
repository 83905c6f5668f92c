/*
 * Resizes an oval from four handles while keeping its center fixed. Each drag moves one handle
 * along a single axis and moves the opposite handle by the negated amount: 0 against 2 in Y, and 1
 * against 3 in X.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

import com.vallezo.android.sdk.base.data.TouchPoint

class OvalDragHandler : ShapeDragHandler {
    override fun onDrag(
        selectionPoints: MutableList<TouchPoint>,
        startPoint: TouchPoint,
        stopPoint: TouchPoint
    ) {
        val pointIndex = selectionPoints.indexOf(startPoint)
        val offsetX = stopPoint.x - startPoint.x
        val offsetY = stopPoint.y - startPoint.y
        when (pointIndex) {
            //反向拖动改变尺寸（中心不变）
            0 -> {
                // Example: a Y drag of 7 on point 0 moves it by 7 and point 2 by -7, so their
                // midpoint does not move.
                selectionPoints[0].offset(0F, offsetY)
                selectionPoints[2].offset(0F, -offsetY)
            }
            2 -> {
                selectionPoints[2].offset(0F, offsetY)
                selectionPoints[0].offset(0F, -offsetY)
            }
            1 -> {
                selectionPoints[1].offset(offsetX, 0F)
                selectionPoints[3].offset(-offsetX, 0F)
            }
            3 -> {
                selectionPoints[3].offset(offsetX, 0F)
                selectionPoints[1].offset(-offsetX, 0F)
            }
        }
    }
}
