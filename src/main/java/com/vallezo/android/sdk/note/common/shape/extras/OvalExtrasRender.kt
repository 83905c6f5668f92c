/*
 * Draws two guide lines across an oval's selection area, solid when their lengths nearly match and
 * dashed when they don't. draw maps the shape's selection points through its own matrix and then
 * the render matrix. It joins transformed points 0 to 2 and 1 to 3, then compares the two lengths
 * against a threshold built from a relative and a fixed limit. Both paints are created lazily,
 * once per instance, from the interface defaults.
 */
package com.vallezo.android.sdk.note.common.shape.extras

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import kotlin.math.min

class OvalExtrasRender : ShapeExtrasRender {

    private val dashPaint: Paint by lazy { getDefaultDashLinePaint() }
    private val solidPaint: Paint by lazy { getDefaultSolidLinePaint() }

    override fun draw(canvas: Canvas, shape: UniversalShape, renderMatrix: Matrix) {
        val points = shape.selectionPoints
        // A shape without its own matrix falls back to identity, so only renderMatrix moves its
        // points.
        val totalMatrix: Matrix = shape.shapeMatrix ?: Matrix()
        val shapeRect = GeometryUtils.concatTransform(points, totalMatrix, renderMatrix)
        // Indexes 0 to 3 must exist, so the transformed array needs at least four points.
        val lineA = TouchPointPair(shapeRect[0], shapeRect[2])
        val lineB = TouchPointPair(shapeRect[1], shapeRect[3])
        val lineDiffer = Math.abs(lineA.length() - lineB.length())
        // This limit scales with the shorter line, so larger ovals tolerate a larger absolute
        // length difference.
        val circleSizeLimit = min(lineA.length(), lineB.length()) * GeometryConfigurations.circleOvalDifferThresholdPercent
        val circleSizeDiffer = GeometryConfigurations.circleOvalDifferThreshold
        // Nearly equal axes are drawn solid, otherwise dashed
        val isCircle = lineDiffer < MathUtils.atMost(circleSizeLimit, circleSizeDiffer)
        canvas.drawLine(lineA.p1.x, lineA.p1.y, lineA.p2.x, lineA.p2.y, if (isCircle) solidPaint else dashPaint)
        canvas.drawLine(lineB.p1.x, lineB.p1.y, lineB.p2.x, lineB.p2.y, if (isCircle) solidPaint else dashPaint)
    }
}
