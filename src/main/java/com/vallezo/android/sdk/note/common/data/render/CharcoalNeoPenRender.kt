/*
 * Replays a finished list of touch points through a NeoCharcoalPen onto a canvas. It sends
 * pen-down at the first point, moves for the points in between, and pen-up at the last point,
 * drawing each result. It then resets the render.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Canvas
import android.graphics.Paint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.split
import com.vallezo.android.sdk.pen.NeoCharcoalPen

class CharcoalNeoPenRender(neoPen: NeoCharcoalPen) : NeoPenRender(neoPen) {

    override fun render(canvas: Canvas, paint: Paint, points: List<TouchPoint>) {
        val p0 = points.firstOrNull() ?: return
        val p1 = points.lastOrNull() ?: return
        renderResult(neoPen.onPenDown(p0, true).first, canvas, paint)
        // The inner points are grouped by split(1) and empty groups are dropped. Each remaining
        // group is sent as a single move.
        safelySubList(points, 1, points.size - 1).split(1).filter { it.isNotEmpty() }.forEach {
            renderResult(neoPen.onPenMove(it, null, true).first, canvas, paint)
        }
        renderResult(neoPen.onPenUp(p1, true).first, canvas, paint)
        reset()
    }

}
