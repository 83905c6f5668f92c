/*
 * Draws the degree marker for the first angle found among a shape's points: an arc, or a
 * right-angle mark, around the vertex plus a rounded degree label on the bisector. The radius
 * starts from the configured value and grows when the label would sit too close to either side. It
 * then shrinks, together with the text size and arc stroke, to a share of the shorter side. Paints
 * are copied on each call, so this scaling never changes the stored paints.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.graphics.Canvas
import android.graphics.Paint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.drawTextFromCenter
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class SingleAnglePainter(var radius: Float = GeometryConfigurations.angleDefaultRadius,
                         var arcPaint: Paint = Paint(),
                         var textPaint: Paint = Paint()) : AnglePainter {

    /**
     * When false, an angle of 180 degrees or more is labelled and drawn as its 360-degree
     * complement, on the opposite side of the vertex.
     */
    var supportAngleGreaterThan180: Boolean = false

    override fun draw(canvas: Canvas, shape: UniversalShape, points: List<TouchPoint>, strokeWidth: Float, showRightAngle: Boolean) {
        // No angle means nothing to draw; only the first angle found is used.
        val angle = GeometryUtils.findAllAngles(points).firstOrNull() ?: return
        val angleRadius = GeometryUtils.getClockwiseAngle(angle)
        val angleDegree = GeometryUtils.radToDegree(angleRadius)
        var radius = this.radius
        val useTextPaint = Paint(textPaint)
        val useArcPaint = Paint(arcPaint)
        val previousLine = TouchPointPair(angle.center, angle.previous)
        val nextLine = TouchPointPair(angle.center, angle.next)
        val rotateAngle = previousLine.direction()
        // True when the angle is under 180 degrees or reflex support is off; it picks the arc
        // center and allows the label push-out.
        val isAngleGreaterThan180 = angleDegree < 180 || supportAngleGreaterThan180.not()
        val halfLW = strokeWidth / 2
        val strokedAngle = GeometryUtils.getStrokedAnglePoints(angle, halfLW, true) ?: return
        val arcCenter = if (isAngleGreaterThan180) strokedAngle.center
        else  TouchPointPair(angle.center, strokedAngle.center).findPointOnVector(halfLW, angle.center)
        var drawRotateAngle = angleDegree < 180 || supportAngleGreaterThan180
        // Start from the previous side's direction and add half the angle to get the bisector, for
        // example 0 + 90°/2 = 45°; add PI to flip it when the complement is drawn.
        var rotateAngleRadius = rotateAngle + angleRadius / 2
        if (drawRotateAngle.not()) {
            rotateAngleRadius += PI.toFloat()
        }
        //text position after adapted arc
        val textCenterAfter = GeometryUtils.findPointByDistance(arcCenter, radius + useTextPaint.textSize, rotateAngleRadius)
        val distancePreviousLine = previousLine.distance(textCenterAfter)
        val distanceNextLine = nextLine.distance(textCenterAfter)
        val minDistance = min(distancePreviousLine, distanceNextLine)
        val textBounds = useTextPaint.measureText("888") + halfLW
        // Grow the radius so the trial label clears both sides, for example textBounds 40 and
        // minDistance 20 doubles it.
        if (isAngleGreaterThan180 && minDistance < textBounds) {
            radius *= textBounds / minDistance
        }
        // Cap the radius at a share of the stroked angle's shorter side, for example a limit of 60
        // and a radius of 80 give a ratio of 0.75, so text size 24 becomes 18.
        val maxSizeLimit = strokedAngle.shortSideLength() * GeometryConfigurations.angleSingleRadiusMaxPercent
        if (radius > maxSizeLimit) {
            val angleRatio = maxSizeLimit / radius
            radius *= angleRatio
            useTextPaint.textSize *= angleRatio
            useArcPaint.strokeWidth *= angleRatio
        }

        //text position
        val textCenterPointAdapted = if (drawRotateAngle) {
            GeometryUtils.findPointByDistance(arcCenter, radius + useTextPaint.textSize, rotateAngleRadius)
        } else {
            GeometryUtils.findPointByDistance(arcCenter, radius + useTextPaint.textSize, rotateAngleRadius)
        }
        // For a 250° angle with support off, 360 - 250 gives a label of 110°.
        val degree = if (drawRotateAngle) angleDegree else 360 - angleDegree
        val angleText = "${abs(degree).roundToInt()}°"
        val rectF = GeometryUtils.getOvalRect(arcCenter, radius, radius)
        if (showRightAngle && abs(degree).roundToInt() == 90) {
            drawRightAngle(canvas, strokedAngle, radius, useArcPaint)
        } else {
            // The sweep starts on the previous side; a negative sweep such as 250 - 360 = -110
            // draws the complement counterclockwise.
            canvas.drawArc(rectF, GeometryUtils.radToDegree(rotateAngle), if (drawRotateAngle) angleDegree else angleDegree - 360, false, useArcPaint)
        }
        canvas.drawTextFromCenter(useTextPaint, angleText, textCenterPointAdapted.x, textCenterPointAdapted.y)
    }

}
