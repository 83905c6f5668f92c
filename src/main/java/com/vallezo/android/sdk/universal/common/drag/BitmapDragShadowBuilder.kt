/*
 * Draws the bitmap as the drag shadow at its top-left corner, sizes the shadow to the bitmap, and
 * pins the touch point to its centre.
 */
package com.vallezo.android.sdk.universal.common.drag

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class BitmapDragShadowBuilder(val bitmap: Bitmap) : View.DragShadowBuilder() {
    override fun onDrawShadow(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0F, 0F, null)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        outShadowSize.set(bitmap.width, bitmap.height)
        // Integer division, so a 101x51 bitmap puts the touch point at (50, 25).
        outShadowTouchPoint.set(outShadowSize.x/2, outShadowSize.y/2)
    }
}
