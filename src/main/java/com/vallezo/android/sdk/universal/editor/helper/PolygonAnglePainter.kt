/*
 * Draws an angle marker (an arc, or a right-angle mark) and a degree label at the vertices of a
 * polygon. All sides and angles are computed once per draw. Each kept vertex then gets an arc
 * sized to fit inside the polygon, shrinking the radius, text size and stroke width together when
 * the nearest unrelated side is too close. Vertices whose stroked centre falls outside the
 * polygon, or that have no room, are skipped.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.graphics.Canvas
import android.graphics.Paint

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.drawTextFromCenter
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.findAllAngles
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.findAllSides
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

import kotlin.math.abs
import kotlin.math.roundToInt

class PolygonAnglePainter(var radius: Float = GeometryConfigurations.angleDefaultRadius,
                          var arcPaint: Paint = createStrokePaint(),
                          var textPaint: Paint = createTextPaint()
) : AnglePainter {

    /**
     * Only the first angle is drawn when the shape asks for a single angle. Labels use the shape's
     * adjusted degree list whenever it is non-empty.
     */
    override fun draw(canvas: Canvas, shape: UniversalShape, points: List<TouchPoint>, strokeWidth: Float, showRightAngle: Boolean) {
        val allSides = points.findAllSides()
        val allAngles = points.findAllAngles()
        val allAnglesInDegree = allAngles.map { it.absoluteAngle() }.map { GeometryUtils.radToDegree(it) }
        val adjustedAngles = shape.purifyAngles(allAnglesInDegree)
        val filteredAngles = if (shape.drawSingleAngleOnly())
            allAngles.take(1) else allAngles
        filteredAngles.forEach { angle ->
            var radius = radius
            // Copies the paints so that scaling the text size and stroke width below stays local
            // to this vertex.
            val textPaint = Paint(textPaint)
            val arcPaint = Paint(arcPaint)
            val rad1 = TouchPointPair(angle.center, angle.previous).direction()
            val rad2 = TouchPointPair(angle.center, angle.next).direction()
            val arcStartAngle = GeometryUtils.radToDegree(rad1)
            // The raw sweep from the previous side's direction to the next side's direction, in
            // degrees. It may be negative.
            var angle360 = GeometryUtils.radToDegree(rad2) - arcStartAngle
            // a point on the bisector outside the polygon means the arc has to sweep the other way
            val midPoint = GeometryUtils.findPointByDistance(angle.center, 0.5, (rad1 + rad2) / 2)
            val clockWise = GeometryUtils.insideClosure(midPoint, points).not()
            // Turns the sweep into its complement with the opposite direction. For example, a
            // sweep of 90 with a positive sign factor becomes (90 - 360) = -270.
            if (clockWise) {
                val angle = abs(angle360)
                angle360 = (angle - 360) * MathUtils.signFactor(angle360)
            }
            // True when the sweep is under 180°. At exactly 180° the value follows clockWise
            // instead.
            val reflex = if (abs(angle360) == 180f) clockWise else abs(angle360) < 180f
            val halfStroke = strokeWidth / 2

            // A null result means no stroked vertex can be found, so this angle is skipped.
            val strokedAnglePoint = GeometryUtils.getStrokedAnglePoints(angle, halfStroke, reflex) ?: return@forEach

            // For a sweep under 180° the arc is centred on the stroked vertex. Otherwise the
            // centre is a point taken halfStroke along the line from the vertex towards the
            // stroked vertex.
            val arcCenter: TouchPoint = if (reflex) {
                strokedAnglePoint.center
            } else {
                TouchPointPair(angle.center, strokedAnglePoint.center).findPointOnVector(halfStroke, angle.center)
            }

            if (GeometryUtils.insideClosure(strokedAnglePoint.center, points).not()) return@forEach

            // Skips the vertex when the nearest unrelated side lies closer than half a stroke to
            // the arc centre.
            val nearestSideDistance1 = findMinSideDistance(arcCenter, angle.center, allSides).takeUnless { it < halfStroke }
                    ?: return@forEach
            // For example, a side 40 away with halfStroke 2 and a percent of 0.5 gives a limit of
            // 19.
            val minDistance = (nearestSideDistance1 - halfStroke) * (GeometryConfigurations.angleRadiusMaxPercent)

            // Everything is scaled by the same ratio. With radius 30 and a limit of 15 the ratio
            // is 0.5, so the radius becomes 15 and the text size and stroke width are halved.
            if (radius > minDistance) {
                val radiusRatio = minDistance / radius
                radius *= radiusRatio
                textPaint.textSize *= radiusRatio
                arcPaint.strokeWidth *= radiusRatio
            }
            // The label sits twice the radius from the arc centre along the bisector, and on the
            // opposite side when clockWise.
            val textPoint = if (clockWise) {
                GeometryUtils.findPointByDistance(arcCenter, -2.0 * radius, (rad1 + rad2) / 2)
            } else {
                GeometryUtils.findPointByDistance(arcCenter, 2.0 * radius, (rad1 + rad2) / 2)
            }
            val roundedAngle = abs(angle360).roundToInt()
            // Looks up the adjusted value by this angle's position in the full angle list. It
            // falls back to the rounded sweep when the list is empty.
            val finalAngleValue = if (adjustedAngles.isEmpty()) roundedAngle else adjustedAngles[allAngles.indexOf(angle)]
            val textValue = "$finalAngleValue${"\u00B0"}"
            val anglePaintRect = GeometryUtils.getOvalRect(arcCenter, radius, radius)
            // A value of exactly 90 with showRightAngle set draws a right-angle mark instead of an
            // arc.
            if (showRightAngle && finalAngleValue == 90) {
                drawRightAngle(canvas, strokedAnglePoint, radius, arcPaint)
            } else {
                canvas.drawArc(anglePaintRect, arcStartAngle, angle360, false, arcPaint)
            }
            canvas.drawTextFromCenter(textPaint, textValue, textPoint.x, textPoint.y)
        }
    }
}
