/*
 * Collects geometry helpers for touch strokes and shapes, mostly as Kotlin extensions on
 * TouchPoint, lists of TouchPoint, TouchPointPair, AnglePoints and RectF, followed by plain-call
 * forms that forward to them under @JvmName names. A point list is read as an open polyline, or as
 * a polygon when makePathClose is true: findAllAngles and findAllSides turn it into AnglePoints
 * and TouchPointPair objects, and the angle, parallel, turning-point and length checks filter,
 * count or sum those. Segmentation runs from findAllTurningPoints or findKneePoints into
 * getSegmentsBySplitPoints, and from there into findPathCenter, the straight or curvy checks and
 * the center-to-end turning-point searches. Angles are radians unless a name says degree, and
 * tolerances default to GeometryConfigurations values or fixed fractions of PI. The object keeps
 * no mutable state, so calls may be made in any order.
 */
package com.vallezo.android.sdk.geometry.utils

import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.shorterSize
import com.vallezo.android.sdk.base.extension.takeIfTrue
import com.vallezo.android.sdk.base.extension.toSignInteger
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.AnglePoints
import com.vallezo.android.sdk.geometry.data.BoundCollision
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.extension.createPathFrom
import com.vallezo.android.sdk.geometry.extension.resample

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A singleton with only three constants and functions; every result is computed from the arguments
 * and GeometryConfigurations.
 */
@Suppress("unused")
object GeometryUtils {

    /**
     * Used as the length of the fixed reference segments in isVertical and isHorizontal; any
     * positive value gives the same direction.
     */
    const val ANY_LENGTH = 100.0f
    const val LITTLE_LENGTH = 0.5f
    const val LITTLE_PIXEL_SIZE = 0.1f

    /**
     * Builds the event with a down time of 0, the point's timestamp as event time, and meta state
     * 0; only x, y and timestamp are carried over.
     */
    fun TouchPoint.toMotionEvent(action: Int = MotionEvent.ACTION_MOVE): MotionEvent =
            MotionEvent.obtain(0L, timestamp, action, x, y, 0)

    //find the vertex point of rect, top-left -> top-right -> bottom-right -> bottom-left
    fun RectF.vertexPoints(): List<TouchPoint> = listOf(
            TouchPoint(left, top),
            TouchPoint(right, top),
            TouchPoint(right, bottom),
            TouchPoint(left, bottom)
    )

    /**
     * True when MathUtils.signFactor gives the same result for the point's y offset from y1 and
     * from y2, so the result on a value exactly equal to y depends on how signFactor treats zero.
     */
    fun TouchPoint.onSameYSide(y1: Number, y2: Number): Boolean = MathUtils.signFactor(y - y1.toFloat()) == MathUtils.signFactor(y - y2.toFloat())

    /**
     * Asks whether moving p vertically by dy would carry it across the receiver's y, judged by the
     * same signFactor comparison.
     */
    fun TouchPoint.willYSideChangeAfterOffset(p: TouchPoint, dy: Number): Boolean = !onSameYSide(p.y, p.y + dy.toFloat())

    /**
     * The x-axis counterpart of onSameYSide, with the same dependence on signFactor at zero.
     */
    fun TouchPoint.onSameXSide(x1: Number, x2: Number): Boolean = MathUtils.signFactor(x - x1.toFloat()) == MathUtils.signFactor(x - x2.toFloat())

    fun TouchPoint.willXSideChangeAfterOffset(p: TouchPoint, dx: Number): Boolean = !onSameXSide(p.x, p.x + dx.toFloat())

    /**
     * Plain average of the coordinates; on an empty list average() yields NaN for both x and y.
     */
    fun List<TouchPoint>.gravityCenter(): TouchPoint = TouchPoint(
            map { it.x }.average().toFloat(),
            map { it.y }.average().toFloat())

    /**
     * For n points, an open path gives n-2 angles centred on indices 1..n-2; a closed path adds
     * the angle at the last point (neighbours n-2 and 0) and then at the first (neighbours n-1 and
     * 1), so a closed square yields centres 1, 2, 3, 0 in that order.
     */
    fun List<TouchPoint>.findAllAngles(makePathClose: Boolean = true): List<AnglePoints> {
        // Fewer than three points form no angle, which makes the all-angle checks below return
        // true on such lists.
        if (size < 3) return listOf()
        val angles: MutableList<AnglePoints> = mutableListOf()
        run {
            (1 until size - 1).map { AnglePoints(this[it], this[it - 1], this[it + 1]) }.forEach(angles::add)
            takeIf { makePathClose }?.apply {
                AnglePoints(last(), this[size - 2], first()).also(angles::add)
            }
            takeIf { makePathClose }?.apply {
                AnglePoints(first(), last(), this[1]).also(angles::add)
            }
        }
        return angles
    }

    /**
     * Produces n-1 consecutive sides plus the last-to-first side when closed; an empty list throws
     * on last() when closing, and a single point yields one zero-length side.
     */
    fun List<TouchPoint>.findAllSides(makePathClose: Boolean = true): List<TouchPointPair> {
        val touchPoints = this
        return mutableListOf<TouchPointPair>().run {
            for (index in 0 until touchPoints.size - 1) {
                TouchPointPair(touchPoints[index], touchPoints[index + 1]).also(::add)
            }
            takeIf { makePathClose }?.apply {
                TouchPointPair(touchPoints.last(), touchPoints.first()).also(::add)
            }
            this
        }
    }

    fun List<TouchPoint>.findMatchedAngleCount(makePathClose: Boolean = true, featurePredicate: (AnglePoints) -> Boolean): Int = findAllAngles(makePathClose).count { featurePredicate(it) }

    /**
     * True when every angle passes, including when there are no angles at all, because a count of
     * 0 then equals the size 0.
     */
    fun List<TouchPoint>.isAllAngleMatches(makePathClose: Boolean = true, featurePredicate: (AnglePoints) -> Boolean): Boolean = findAllAngles(makePathClose).run {
        count { featurePredicate(it) }.takeIf { it == this.size } != null
    }

    /** default mistake range is 0.05 PI */
    fun List<TouchPoint>.hasRightAngle(makePathClose: Boolean = true, mistakeRange: Number = 0.15707964f): Boolean = findMatchedAngleCount(makePathClose) { it.isAngleRight(mistakeRange) } > 0

    /** default mistake range is 0.05 PI */
    fun List<TouchPoint>.isAllAngleRight(makePathClose: Boolean = true, mistakeRange: Number = 0.15707964f): Boolean = isAllAngleMatches(makePathClose) { it.isAngleRight(mistakeRange) }

    /**
     * The mistakeRange argument is not forwarded; isAngleAcute runs with its own default of 0.
     */
    @Suppress("UNUSED_PARAMETER")
    fun List<TouchPoint>.isAllAngleAcute(makePathClose: Boolean = true, mistakeRange: Number = 0.15707964f): Boolean = isAllAngleMatches(makePathClose) { it.isAngleAcute() }

    /**
     * As with the acute check, mistakeRange is not forwarded and isAngleObtuse uses 0.
     */
    @Suppress("UNUSED_PARAMETER")
    fun List<TouchPoint>.isAllAngleObtuse(makePathClose: Boolean = true, mistakeRange: Number = 0.15707964f): Boolean = isAllAngleMatches(makePathClose) { it.isAngleObtuse() }

    /**
     * Compares the sign of previousDirection() minus nextDirection() for both angles; a zero
     * difference on only one side counts as a change.
     */
    fun AnglePoints.hasDirectionChanged(other: AnglePoints): Boolean = !(sign(previousDirection() - nextDirection()) == sign(other.previousDirection() - other.nextDirection()))

    /**
     * Scans open-path angles from the second point onward and returns the first vertex whose
     * absoluteAngle is below threshold, so the first and last points are never returned.
     */
    fun List<TouchPoint>.findFirstTurningPoint(threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat()): TouchPoint? = findAllAngles(false).firstOrNull { it.absoluteAngle() < threshold.toFloat() }?.center

    /**
     * With requireMinLength, a vertex counts only when the path up to and including it and the
     * path from it onward each have totalLineLength of at least minLength; indexOf finds the first
     * point equal to the vertex, so repeated equal points measure from the first copy.
     */
    fun List<TouchPoint>.hasTurningPoint(threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat(), requireMinLength: Boolean = false, minLength: Number = 0.0f): Boolean {
        val touchPoints = this
        return findAllAngles(false).contains { angles ->
            (!requireMinLength || touchPoints.indexOf(angles.center).let { i -> !(touchPoints.safelySubList(0, i + 1).totalLineLength() < minLength.toFloat() || touchPoints.safelySubList(i, touchPoints.size).totalLineLength() < minLength.toFloat()) }) && angles.absoluteAngle() < threshold.toFloat()
        }
    }

    //judge whether the point is inside the closed path or not, by counting ray crossings
    fun TouchPoint.insideClosure(points: List<TouchPoint>): Boolean {
        // Ray-casting count of edge crossings to the right of the point; an odd count means inside
        // (even-odd rule).
        var count = 0
        // j trails i by one, so the first pass tests the closing edge from the last point to the
        // first.
        var j = points.size - 1
        for (i in points.indices) {
            (points[i].y > y != points[j].y > y && x < (points[j].x - points[i].x) * (y - points[i].y) / (points[j].y - points[i].y) + points[i].x).takeIfTrue { ++count }
            j = i
        }
        return count % 2 == 1
    }

    /**
     * Signed angle from the ray toward previous to the ray toward next, both starting at the
     * receiver.
     */
    fun TouchPoint.intersectionAngle(previous: TouchPoint, next: TouchPoint): Float = TouchPointPair(this, previous).intersectionAngle(TouchPointPair(this, next))

    fun lengthDifferRateToShorter(a: TouchPointPair, b: TouchPointPair): Float = MathUtils.differRateToShorter(a.length(), b.length())

    /**
     * Difference of the two directions, wrapped back into roughly [-PI, PI]. Example: this
     * direction -3, other 3: 6 is above PI, so the result is 6 - 2PI ≈ -0.283.
     */
    fun TouchPointPair.intersectionAngle(other: TouchPointPair): Float {
        var angle = other.direction() - direction()
        if (angle < -PI.toFloat()) {
            angle += 2 * PI.toFloat()
        }
        return if (angle > PI.toFloat()) angle - 2 * PI.toFloat() else angle
    }

    fun radToDegree(rad: Float): Float = (rad * 180.0f / PI).toFloat()

    fun degreeToRad(degree: Float): Float = (degree * PI / 180.0f).toFloat()

    /**
     * Smallest unsigned angle between two directions, in [0, PI]. Example: 0.1 and 6.2 give 6.1,
     * which is above PI, so 2PI - 6.1 ≈ 0.183.
     */
    fun deltaRad(rad1: Float, rad2: Float): Float {
        val twoPi = 2 * PI.toFloat()
        val r = abs(rad2 - rad1) % twoPi
        return if (r > PI.toFloat()) twoPi - r else r
    }

    /**
     * Degree counterpart of deltaRad. Example: 350 and 10 give 340, folded to 20.
     */
    fun deltaDegree(degree1: Float, degree2: Float): Float {
        val d = abs(degree2 - degree1) % 360.0f
        return if (d > 180.0f) 360.0f - d else d
    }

    /**
     * @return slope of the line from startPoint to endPoint
     */
    fun slope(startPoint: TouchPoint, endPoint: TouchPoint): Float {
        val deltaX = endPoint.x - startPoint.x
        val deltaY = endPoint.y - startPoint.y
        // A vertical line returns a large fixed value carrying the sign of deltaY; two equal
        // points give 0 because sign(0) is 0.
        if (deltaX == 0.0f) {
            return sign(deltaY) * 1.7014117E38f
        }
        return deltaY / deltaX
    }

    /**
     * Adds a single turn, so -30 becomes 330 but anything below -360 stays negative.
     */
    fun toUnsignedDegree(degree: Float): Float = degree.takeIf { it >= 0.0f } ?: (degree + 360)

    fun toUnsignedRad(rad: Float): Float = rad.takeIf { it >= 0.0f } ?: (rad + 2 * PI.toFloat())

    fun List<TouchPoint>.transform(matrix: Matrix?): List<TouchPoint> = map { pt -> pt.transform(matrix) }

    fun List<TouchPoint>.concatTransform(vararg matrixs: Matrix): List<TouchPoint> = map { pt -> pt.concatTransform(*matrixs) }

    fun List<TouchPoint>.copy(): List<TouchPoint> = map { pt -> pt.clone() }

    /**
     * Works on copy(), so the receiver keeps its coordinates.
     */
    fun TouchPoint.copyAndOffset(dx: Number, dy: Number): TouchPoint = copy().also { it.offset(dx.toFloat(), dy.toFloat()) }

    /** @return the farthest point pair of point cloud, first point is the one with smaller abscissa */
    fun List<TouchPoint>.farthestPointPair(): TouchPointPair {
        // Indexing [0] makes an empty list throw; a list whose points all coincide returns the
        // first point twice.
        var left = this[0]
        var right = this[0]
        var maxDistance = 0.0f
        // Compares every ordered pair, so cost grows with the square of the size; only a strictly
        // greater distance replaces the pair, so the first pair found at the maximum wins.
        forEach { p1 ->
            forEach { p2 ->
                val distance = distance(p1, p2)
                if (distance > maxDistance) {
                    // Orders the pair by x; when both x values are equal the else branch puts p2
                    // first.
                    if (p1.x < p2.x) {
                        left = p1
                        right = p2
                    } else {
                        right = p1
                        left = p2
                    }
                    maxDistance = distance
                }
            }
        }
        return TouchPointPair(left, right)
    }

    /**
     * Turns the signed intersection angle into the smallest rotation that makes the lines parallel
     * regardless of direction, within [-PI/2, PI/2]. Example: angle 2.5 is above PI/2, so the
     * result is -(PI - 2.5) ≈ -0.642.
     */
    fun TouchPointPair.rotationAngleForParallel(other: TouchPointPair): Float {
        intersectionAngle(other).let { angle ->
            return if (abs(angle) > PI.toFloat() / 2) {
                -sign(angle) * (PI.toFloat() - abs(angle))
            } else {
                angle
            }
        }
    }

    /**
     * ignoreDirection is true, so a segment drawn upward or downward both count as vertical.
     */
    fun TouchPointPair.isVertical(mistakeRange: Number = GeometryConfigurations.parallelDefaultMistakeThreshold): Boolean = isParallelTo(TouchPointPair(TouchPoint(0.0f, 0.0f), TouchPoint(0.0f, ANY_LENGTH)), mistakeRange, true)

    fun TouchPointPair.isHorizontal(mistakeRange: Number = GeometryConfigurations.parallelDefaultMistakeThreshold): Boolean = isParallelTo(TouchPointPair(TouchPoint(0.0f, 0.0f), TouchPoint(ANY_LENGTH, 0.0f)), mistakeRange, true)

    /** default mistake range is PI / 16 */
    fun TouchPointPair.isParallelTo(other: TouchPointPair, mistakeRange: Number = 0.19634955f, ignoreDirection: Boolean = false): Boolean = deltaRad(direction(), other.direction()).let { deltaRad ->
        if (!ignoreDirection) {
            deltaRad < mistakeRange.toFloat()
        } else {
            !MathUtils.inRange(deltaRad, mistakeRange.toFloat(), PI.toFloat() - mistakeRange.toFloat())
        }
    }

    /** default mistake range is PI / 16 */
    fun TouchPointPair.isPerpendicularTo(other: TouchPointPair, mistakeRange: Number = 0.19634955f): Boolean = deltaRad(deltaRad(direction(), other.direction()), PI.toFloat() / 2) < mistakeRange.toFloat()

    /**
     * Wraps endDir minus startDir into [-PI, PI] and reports true when the result is positive;
     * directions exactly opposite or equal give false.
     */
    fun isClockwise(startDir: TouchPointPair, endDir: TouchPointPair): Boolean {
        var delta = endDir.direction() - startDir.direction()
        if (delta > PI.toFloat()) {
            delta -= 2 * PI.toFloat()
        } else if (delta < -PI.toFloat()) {
            delta += 2 * PI.toFloat()
        }
        return delta > 0.0f
    }

    /**
     * A positive mistakeRange widens both the acute and obtuse tests, so an angle near PI/2 can
     * satisfy both.
     */
    fun AnglePoints.isAngleAcute(mistakeRange: Number = 0): Boolean = absoluteAngle() < mistakeRange.toFloat() + PI.toFloat() / 2

    /** default mistake range is PI / 16 */
    fun AnglePoints.isAngleRight(mistakeRange: Number = 0.19634955f): Boolean = abs(absoluteAngle() - PI.toFloat() / 2) < mistakeRange.toFloat()

    fun AnglePoints.isAngleObtuse(mistakeRange: Number = 0): Boolean = absoluteAngle() > PI.toFloat() / 2 - mistakeRange.toFloat()

    /**
     * Splits by knee points and requires every segment to pass isSegmentStraight; a non-positive
     * threshold lets each segment derive its own tolerance.
     */
    fun List<TouchPoint>.isAllSegmentsStraight(threshold: Number = -1.0f): Boolean {
        getSegmentsByKneePoints().forEach { segment ->
            if (!segment.isSegmentStraight(threshold)) return false
        }
        return true
    }

    /**
     * Requires every segment to fail the straight test, so a path with both kinds of segment is
     * neither all straight nor all curvy.
     */
    fun List<TouchPoint>.isAllSegmentsCurvy(threshold: Number = -1.0f): Boolean {
        getSegmentsByKneePoints().forEach { segment ->
            if (segment.isSegmentStraight(threshold)) return false
        }
        return true
    }

    /** check that every point lies within the threshold distance of the line from first point to last point; a non-positive threshold is derived from the line length */
    fun List<TouchPoint>.isSegmentStraight(threshold: Number = -1.0f): Boolean {
        // The chord from first to last point is the reference; an empty list throws on first().
        val linePair = TouchPointPair(first(), last())
        var realMaxMistakenDistance = threshold.toFloat()
        if (realMaxMistakenDistance <= 0.0f) {
            val mistakenDistance = linePair.length() * GeometryConfigurations.lineDefaultMistakePercent
            // The derived tolerance is the chord length times lineDefaultMistakePercent, passed
            // through MathUtils.atLeast and atMost with lineMinMistakenDistance and
            // lineMaxMistakenDistance.
            realMaxMistakenDistance = MathUtils.atMost(MathUtils.atLeast(mistakenDistance, GeometryConfigurations.lineMinMistakenDistance), GeometryConfigurations.lineMaxMistakenDistance).toFloat()
        }
        forEach { point -> if (linePair.distance(point) > realMaxMistakenDistance) return false }
        return true
    }

    /**
     * Matches by reference (===), unlike indexOf, so an equal but distinct point returns -1.
     */
    fun List<TouchPoint>.findIndexByAddress(element: TouchPoint): Int = indexOfFirst { t -> t === element }

    fun List<TouchPoint>.findKneePoints(kneePointDeltaDegree: Number = 15.0f): List<TouchPoint> {
        val segmentPoints: MutableList<TouchPoint> = mutableListOf()
        val degrees: MutableList<Float> = mutableListOf()
        val deltaDegrees: MutableList<Float> = mutableListOf()
        // The padding zeros at both ends keep deltaDegrees index-aligned with the points, so
        // deltaDegrees[i] is the turn at this[i].
        degrees.add(0.0f)
        deltaDegrees.add(0.0f)
        for (i in 1 until size - 1) {
            val preDirection = TouchPointPair(this[i - 1], this[i]).direction()
            val curDirection = TouchPointPair(this[i], this[i + 1]).direction()
            radToDegree(preDirection).let { preDegree ->
                val deltaDegree = deltaDegree(preDegree, radToDegree(curDirection))
                degrees.add(preDegree)
                deltaDegrees.add(deltaDegree)
            }
        }
        degrees.add(0.0f)
        deltaDegrees.add(0.0f)
        // The loop stays three away from each end so i-2 and i+2 are valid; points within three of
        // either end never become knee points, and paths shorter than seven points have none.
        for (i in 3 until deltaDegrees.size - 3) {
            deltaDegrees.let {
                val case1 = it[i] > kneePointDeltaDegree.toFloat()
                val case2 = it[i - 1] < it[i]
                val case3 = it[i + 1] < it[i]
                val case4 = it[i - 2] < it[i]
                val case5 = it[i + 2] < it[i]
                // A knee is a turn above kneePointDeltaDegree that is strictly larger than both
                // neighbours on each side, so a plateau of equal turns yields no knee.
                if (case1 && case2 && case3 && case4 && case5) {
                    segmentPoints.add(this[i])
                }
            }
        }
        // Knees closer together than sqrt(width*height) of their own bounding rect times
        // pathResampleSpacingPercent are thinned, keeping the earlier one.
        return segmentPoints.cleanClosePoints(segmentPoints.boundRect().run { sqrt(width() * height()) * GeometryConfigurations.pathResampleSpacingPercent })
    }

    /** remove the points closer than threshold to the last kept point */
    fun List<TouchPoint>.cleanClosePoints(threshold: Number): List<TouchPoint> {
        // Returning early avoids first() on an empty list.
        if (isEmpty()) {
            return this
        }
        val points = toMutableList()
        val closePoints: MutableList<TouchPoint> = mutableListOf()
        var reference = points.first()
        for (i in 1 until points.size) {
            val point = points[i]
            // Distance is measured to the last kept point, not the previous input point. Example:
            // threshold 5 and x = 0, 3, 6, 8 keeps 0 and 6, since 3 is within 5 of 0 and 8 is
            // within 5 of 6.
            if (distance(reference, point) < threshold.toFloat()) {
                closePoints.add(point)
            } else {
                reference = point
            }
        }
        // Removal is by reference, so a kept point that equals a removed one by value survives.
        return points.filter { point -> !closePoints.any { it === point } }
    }

    /** @return the middle point of the longest segment split by turning points */
    fun List<TouchPoint>.findPathCenter(): TouchPoint? {
        // Two or fewer points give no middle to report.
        if (size <= 2) {
            return null
        }
        getSegmentsByTurningPoints().let { segments ->
            segments.findLongestSegment().let { segment ->
                return if (segment.size > 2) {
                    // Middle by index: a five-point segment returns index 2, and a two-point
                    // segment returns null.
                    segment[segment.size / 2]
                } else {
                    null
                }
            }
        }
    }

    /**
     * Trims percent of the points from each end once there are at least minSize. Example: 20
     * points with 0.1 keep indices 2 until 18.
     */
    fun List<TouchPoint>.cleanEdgePoints(percent: Float = 0.1f, minSize: Int = 10): List<TouchPoint> {
        return if (size < minSize) {
            this
        } else {
            safelySubList((size * percent).toInt(), (size * (1 - percent)).toInt())
        }
    }

    /**
     * Longest by straight chord between a segment's ends, not by path length; maxBy throws on an
     * empty outer list in current Kotlin.
     */
    fun List<List<TouchPoint>>.findLongestSegment(): List<TouchPoint> = maxBy { segment -> TouchPointPair(segment.first(), segment.last()).length() }

    /** @return first turning point from the path center to the end */
    fun List<TouchPoint>.findTurningPointFromCenterToEnd(threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat()): TouchPoint? = findPathCenter()?.let { center -> safelySubList(indexOf(center), size).findFirstTurningPoint(threshold) }

    /** @return first turning point from the path center back to the start, the center itself is not included */
    fun List<TouchPoint>.findTurningPointFromCenterToStart(threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat()): TouchPoint? = findPathCenter()?.let { center -> safelySubList(0, indexOf(center)).reversed().findFirstTurningPoint(threshold) }

    fun AnglePoints.getStrokedAnglePoints(distance: Number, isInnerStroke: Boolean): AnglePoints? {
        // angles under one degree are skipped
        if (absoluteAngle() < 0.017453292f) {
            return null
        }
        // The centroid of the three points lies inside the angle, so offsetting toward it strokes
        // the inside; reflecting it through the vertex puts it outside for an outer stroke.
        var symmetrical = listOf(previous, center, next).gravityCenter()
        if (!isInnerStroke) {
            symmetrical = symmetrical.findSymmetricalPoint(center)
        }
        val sameSide = centerLine()
        // Each side, as a segment from the vertex, is moved distance along the direction from
        // findCrossPoint(symmetrical) toward symmetrical.
        val offsetPreLine = TouchPointPair(center, previous).translateAlongPointDirection(distance, symmetrical)
        val offsetNextLine = TouchPointPair(center, next).translateAlongPointDirection(distance, symmetrical)
        //both offset lines must stay on the same side of the center line as their source sides
        if (sameSide.isSameSide(previous, offsetPreLine.p2) && sameSide.isSameSide(next, offsetNextLine.p2)) {
            // The moved sides meet at the new vertex; the new side ends are found with
            // findPointOnVector from each moved side's own start.
            val offsetCenter = offsetPreLine.findCrossPoint(offsetNextLine)
            val offsetPrePoint = offsetPreLine.findPointOnVector(offsetPreLine.length(), offsetPreLine.p1)
            val offsetNextPoint = offsetNextLine.findPointOnVector(offsetNextLine.length(), offsetNextLine.p1)
            return AnglePoints(offsetCenter, offsetPrePoint, offsetNextPoint)
        } else {
            return null
        }
    }

    /**
     * Rotates the next ray by minus the previous ray's direction so the previous ray lies at 0,
     * then maps the next ray's direction into [0, 2PI). Example: a rotated direction of -PI/2
     * becomes 3PI/2.
     */
    fun AnglePoints.getClockwiseAngle(): Float {
        val direction = TouchPointPair(center, previous).direction()
        val rotatedDirection = TouchPointPair(center, next).rotate(center, -direction).direction()
        return if (rotatedDirection < 0.0f) rotatedDirection + 2 * PI.toFloat() else rotatedDirection
    }

    fun List<TouchPoint>.getSegmentsByTurningPoints(): List<List<TouchPoint>> = getSegmentsBySplitPoints(findAllTurningPoints())

    fun List<TouchPoint>.getSegmentsByKneePoints(): List<List<TouchPoint>> = getSegmentsBySplitPoints(findKneePoints())

    /**
     * Segments run between consecutive split points with the path's first and last points added,
     * both ends inclusive, so neighbours share their boundary point; split points must appear in
     * path order and indexOf finds the first equal point.
     */
    fun List<TouchPoint>.getSegmentsBySplitPoints(splitPoints: List<TouchPoint>): List<List<TouchPoint>> {
        // Short paths are returned whole as a single segment.
        if (size <= 2) {
            return listOf(this)
        }
        val touchPoints = this
        val segments: MutableList<List<TouchPoint>> = mutableListOf()
        splitPoints.toMutableList().apply {
            add(0, touchPoints.first())
            add(touchPoints.last())
        }.run {
            for (i in 0 until this.size - 1) {
                // Pieces under two points, such as those between duplicated split points, are
                // dropped.
                touchPoints.safelySubList(touchPoints.indexOf(this[i]), touchPoints.indexOf(this[i + 1]) + 1).takeIf { it.size >= 2 }?.also { segments.add(it) }
            }
        }
        return segments
    }

    //get x min y min point
    fun List<TouchPoint>.leftTop(): TouchPoint = TouchPoint(minOf { it.x }, minOf { it.y })

    //get x max y max point
    fun List<TouchPoint>.rightBottom(): TouchPoint = TouchPoint(maxOf { it.x }, maxOf { it.y })

    /**
     * Same minimum-length and threshold rules as hasTurningPoint, but returns every qualifying
     * vertex in path order; the start and end points are added only when asked for and the path
     * has at least three points.
     */
    fun List<TouchPoint>.findAllTurningPoints(threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat(), requireMinLength: Boolean = false, minLength: Number = 0.0f, includeStartPoint: Boolean = false, includeEndPoint: Boolean = false): List<TouchPoint> {
        val touchPoints = this
        return findAllAngles(false).filter { angles ->
            !requireMinLength || touchPoints.indexOf(angles.center).let { i -> !(touchPoints.safelySubList(0, i + 1).totalLineLength() < minLength.toFloat() || touchPoints.safelySubList(i, touchPoints.size).totalLineLength() < minLength.toFloat()) }
        }.filter { angles -> angles.absoluteAngle() < threshold.toFloat() }.map { v -> v.center }.toMutableList().apply {
            if (includeStartPoint && touchPoints.size >= 3) add(0, touchPoints.first())
            if (includeEndPoint && touchPoints.size >= 3) add(touchPoints.last())
        }
    }

    /**
     * Matches edges with exact float equality; when checks the edges in the order left, right,
     * top, bottom, so a corner point is recorded under only one edge.
     */
    fun List<TouchPoint>.getBoundCollision(bound: RectF): BoundCollision = mutableListOf<TouchPoint>().let { left ->
        mutableListOf<TouchPoint>().let { right ->
            mutableListOf<TouchPoint>().let { top ->
                mutableListOf<TouchPoint>().let { bottom ->
                    forEach {
                        when {
                            it.x == bound.left -> left.add(it)
                            it.x == bound.right -> right.add(it)
                            it.y == bound.top -> top.add(it)
                            it.y == bound.bottom -> bottom.add(it)
                        }
                    }
                    BoundCollision(left, right, top, bottom)
                }
            }
        }
    }

    fun List<TouchPoint>.getLongestEdge(): TouchPointPair {
        val points = toMutableList()
        // Appending the first point closes the polygon, so the last-to-first edge is compared too;
        // an empty list throws here.
        points.add(points[0])
        var start = TouchPoint.empty
        var end = TouchPoint.empty
        var maxDistance = 0.0f
        for (i in 0 until points.size - 1) {
            val point = points[i]
            val nextPoint = points[i + 1]
            val distance = distance(point, nextPoint)
            // Only a strictly longer edge replaces the current one, so ties keep the earliest; if
            // every edge has zero length both ends stay TouchPoint.empty.
            if (distance > maxDistance) {
                start = point
                end = nextPoint
                maxDistance = distance
            }
        }
        return TouchPointPair(start, end)
    }

    /**
     * Returns [dx, dy] from the receiver to target.
     */
    fun TouchPoint.getOffsetTo(target: TouchPoint): FloatArray = floatArrayOf(target.x - x, target.y - y)

    /**
     * Same rectangle as boundRectFromCenter, with Number radii.
     */
    fun TouchPoint.getOvalRect(rx: Number, ry: Number): RectF = RectF().also {
        it.left = x - rx.toFloat()
        it.right = x + rx.toFloat()
        it.top = y - ry.toFloat()
        it.bottom = y + ry.toFloat()
    }

    fun TouchPoint.boundRectFromCenter(rx: Float, ry: Float): RectF = RectF().also {
        it.left = x - rx
        it.right = x + rx
        it.top = y - ry
        it.bottom = y + ry
    }

    fun TouchPoint.averageDistance(points: List<TouchPoint>): Float {
        var total = 0.0f
        points.forEach { total += distance(this, it) }
        // An empty list divides 0 by 0 and yields NaN.
        return total / points.size
    }

    fun distance(p1: TouchPoint, p2: TouchPoint): Float = sqrt((p1.x - p2.x).pow(2) + (p1.y - p2.y).pow(2))

    fun TouchPoint.distanceTo(target: TouchPoint): Float = distance(this, target)

    /**
     * True when the point is within the threshold of any of the four edge lines, even if it lies
     * outside the rect.
     */
    fun nearBoundRect(point: TouchPoint, bound: RectF, dxThreshold: Float, dyThreshold: Float): Boolean = (abs(point.x - bound.left) < dxThreshold) || (abs(point.x - bound.right) < dxThreshold) || (abs(point.y - bound.top) < dyThreshold) || (abs(point.y - bound.bottom) < dyThreshold)

    /**
     * Reflects the point through center. Example: (1,2) about (3,3) gives (5,4).
     */
    fun TouchPoint.findSymmetricalPoint(center: TouchPoint): TouchPoint = TouchPoint(center.x * 2 - x, 2 * center.y - y)

    fun center(p1: TouchPoint, p2: TouchPoint): TouchPoint = TouchPoint().also {
        it.x = (p1.x + p2.x) / 2
        it.y = (p1.y + p2.y) / 2
    }

    fun RectF.center(): TouchPoint = TouchPoint().also {
        it.x = centerX()
        it.y = centerY()
    }

    fun List<TouchPoint>.boundRect(): RectF = TouchPointList(this).boundingRect

    fun TouchPointPair.boundRect(): RectF = listOf(p1, p2).boundRect()

    /**
     * Sums open-path side lengths in Double; length() below sums the same sides in Float.
     */
    fun List<TouchPoint>.totalLineLength(): Float = findAllSides(false).sumOf { it.length().toDouble() }.toFloat()

    fun List<TouchPoint>.length(): Float {
        var total = 0.0f
        for (i in 1 until size) {
            total += TouchPointPair(this[i - 1], this[i]).length()
        }
        return total
    }

    /**
     * Sorts every point by distance and takes the last, so an empty list throws and ties go to the
     * later point in the input.
     */
    fun TouchPoint.findFarthestPoint(points: List<TouchPoint>): TouchPoint = points.sortedBy { distance(this, it) }.last()

    fun List<TouchPoint>.filterBySpacing(spacing: Number = 0.0f): List<TouchPoint> {
        // Two or fewer points are returned as they are.
        if (size <= 2) {
            return this
        }
        val result: MutableList<TouchPoint> = mutableListOf()
        var lastPoint = first()
        result.add(lastPoint)
        for (i in 1 until size) {
            val point = this[i]
            // A point is kept when it is at least spacing from the last kept point; with spacing 0
            // every point is kept.
            if (!(TouchPointPair(point, lastPoint).length() < spacing.toFloat())) {
                result.add(point)
                lastPoint = point
            }
        }
        // The last input point is always appended unless an equal point is already kept, so the
        // end of the stroke survives filtering.
        if (!result.contains(last())) {
            result.add(last())
        }
        return result
    }

    fun List<TouchPoint>.maxDeltaRad(): Float {
        if (size < 3) {
            return 0.0f
        }
        // Both bounds start at 0, so the reported spread always includes the base direction.
        var maxAngle = 0.0f
        var minAngle = 0.0f
        // Base direction is from the first to the second point.
        val basePair = TouchPointPair(this[0], this[1])
        val baseDirection = basePair.direction()
        forEach { pt1 ->
            forEach { pt2 ->
                if (indexOf(pt2) > indexOf(pt1)) {
                    val pair = TouchPointPair(pt1, pt2)
                    // The unsigned angle to the base is signed by isClockwise through
                    // toSignInteger, so turns on either side push opposite bounds.
                    val delta = deltaRad(baseDirection, pair.direction()) * isClockwise(basePair, pair).toSignInteger()
                    if (delta < minAngle) {
                        minAngle = delta
                    }
                    if (delta > maxAngle) {
                        maxAngle = delta
                    }
                }
            }
        }
        return maxAngle - minAngle
    }

    fun List<TouchPoint>.maxDeltaDegree(): Float = radToDegree(maxDeltaRad())

    fun longer(a: TouchPointPair, b: TouchPointPair): TouchPointPair = if (a.length() > b.length()) a else b

    fun List<TouchPointPair>.differRate(): Float {
        val lineLength: MutableList<Float> = mutableListOf()
        forEach {
            lineLength.add(it.length())
        }
        // Compares the longest and shortest of the side lengths through
        // MathUtils.differRateToShorter.
        return MathUtils.differRateToShorter(lineLength.max(), lineLength.min())
    }

    /**
     * Length ratio, negated when this pair points away from target by more than PI/16, which
     * encodes a flip; a zero-length target gives an infinite or NaN ratio.
     */
    fun TouchPointPair.computeLengthScale(target: TouchPointPair): Float {
        val scale = length() / target.length()
        return if (!isParallelTo(target, ignoreDirection = false)) -scale else scale
    }

    /**
     * The four points must form a quadrilateral and startPoint must be one of them by reference;
     * the default anchor is the opposite corner, found by value with indexOf.
     */
    fun List<TouchPoint>.computeRectAdjustMatrix(startPoint: TouchPoint, stopPoint: TouchPoint, anchorPoint: TouchPoint = this[(indexOf(startPoint) + 2) % 4], keepAspectRatio: Boolean = false): Matrix {
        val startIndex = findIndexByAddress(startPoint)
        if (startIndex >= 0 && size == 4) {
            val previousPoint = this[(startIndex - 1 + 4) % 4]
            // crossPoint is what findCrossPoint returns for the anchor on the line through the
            // previous corner and startPoint; it splits the drag corner into a vertical side and a
            // horizontal side from the anchor.
            val crossPoint = TouchPointPair(previousPoint, startPoint).findCrossPoint(anchorPoint)
            val verticalSide = TouchPointPair(crossPoint, startPoint)
            val horizontalSide = TouchPointPair(anchorPoint, crossPoint)
            // The stop point is referred to the horizontal side's line the same way, giving the
            // target sides whose lengths set the scales.
            val stopCrossPoint = horizontalSide.findCrossPoint(stopPoint)
            val targetHorizontalSide = TouchPointPair(anchorPoint, stopCrossPoint)
            val targetVerticalSide = TouchPointPair(stopCrossPoint, stopPoint)
            var scaleX = targetHorizontalSide.computeLengthScale(horizontalSide)
            var scaleY = targetVerticalSide.computeLengthScale(verticalSide)
            if (keepAspectRatio) {
                // Keeping the aspect ratio uses the smaller magnitude on both axes and keeps each
                // sign. Example: scaleX 2 and scaleY -0.5 become 0.5 and -0.5.
                val minScale = min(abs(scaleX), abs(scaleY))
                scaleX = MathUtils.signFactor(scaleX) * minScale
                scaleY = MathUtils.signFactor(scaleY) * minScale
            }
            // scale along the rect's own axes around the anchor
            val matrix = Matrix()
            val degree = radToDegree(horizontalSide.direction())
            // Rotating by minus the side's angle about the anchor aligns the rect with the axes so
            // postScale acts along its sides; the last rotation restores the tilt. Matrix takes
            // degrees, hence the conversion above.
            matrix.postRotate(-degree, anchorPoint.x, anchorPoint.y)
            matrix.postScale(scaleX, scaleY, anchorPoint.x, anchorPoint.y)
            matrix.postRotate(degree, anchorPoint.x, anchorPoint.y)
            return matrix
        }
        // A failed identity lookup or a list not of four points yields the identity matrix.
        return Matrix()
    }

    /**
     * Corners go p1 up, p2 up, p2 down, p1 down along the normal. Example: if direction() is 0 for
     * (0,0)-(10,0) and height is 4, the corners are (0,2), (10,2), (10,-2), (0,-2).
     */
    fun TouchPointPair.computeRectByHeight(height: Number): List<TouchPoint> {
        val halfHeight = height.toFloat() / 2
        val normalDirection = direction() + PI.toFloat() / 2
        return listOf(
                p1.findPointByDistance(halfHeight, normalDirection),
                p2.findPointByDistance(halfHeight, normalDirection),
                p2.findPointByDistance(-halfHeight, normalDirection),
                p1.findPointByDistance(-halfHeight, normalDirection)
        )
    }

    fun TouchPointPair.translateAlongPointDirection(distance: Number, target: TouchPoint): TouchPointPair {
        // Both ends move by the same vector, so the result is parallel to this pair and of equal
        // length.
        TouchPointPair(findCrossPoint(target), target).direction().let { translationDirection ->
            return TouchPointPair(p1.findPointByDistance(distance, translationDirection), p2.findPointByDistance(distance, translationDirection))
        }
    }

    /**
     * Computed in Double. Example: distance 2 and direction 0 move the point to (x+2, y).
     */
    fun TouchPoint.findPointByDistance(distance: Number, directionInRad: Number): TouchPoint = TouchPoint(
            (x + distance.toDouble() * cos(directionInRad.toDouble())).toFloat(),
            (y + distance.toDouble() * sin(directionInRad.toDouble())).toFloat())

    /**
     * Standard rotation about center that keeps timestamp and pressure. Example: (1,0) about (0,0)
     * by PI/2 gives about (0,1).
     */
    fun TouchPoint.rotationTransform(center: TouchPoint, rotationInRad: Float): TouchPoint = TouchPoint().also {
        it.x = (x - center.x) * cos(rotationInRad) - (y - center.y) * sin(rotationInRad) + center.x
        it.y = (y - center.y) * cos(rotationInRad) + (x - center.x) * sin(rotationInRad) + center.y
        it.timestamp = timestamp
        it.pressure = pressure
    }

    fun List<TouchPoint>.rotationTransform(center: TouchPoint, rotationInRad: Float): List<TouchPoint> = map { point ->
        point.rotationTransform(center, rotationInRad)
    }

    fun List<TouchPoint>.resample(spacing: Number = getResampleSpacing()): List<TouchPoint> = createPathFrom(this).resample(spacing)

    /**
     * Derived from GeometryConfigurations.pathResampleSpacing and the bounding rect's shorter side
     * times pathResampleMaxSpacingPercent, combined by MathUtils.atMost.
     */
    fun List<TouchPoint>.getResampleSpacing(): Float = boundRect().shorterSize().let { shorter ->
        MathUtils.atMost(GeometryConfigurations.pathResampleSpacing, shorter * GeometryConfigurations.pathResampleMaxSpacingPercent).toFloat()
    }

    // Plain-call forms of the extensions above: most callers pass the receiver as the first argument.
    @JvmName("toMotionEventOfTouchPoint") fun toMotionEvent(receiver: TouchPoint, action: Int = MotionEvent.ACTION_MOVE): MotionEvent = receiver.toMotionEvent(action)
    @JvmName("vertexPointsOfRectF") fun vertexPoints(receiver: RectF): List<TouchPoint> = receiver.vertexPoints()
    @JvmName("willXSideChangeAfterOffsetOfTouchPoint") fun willXSideChangeAfterOffset(receiver: TouchPoint, p: TouchPoint, dx: Number): Boolean = receiver.willXSideChangeAfterOffset(p, dx)
    @JvmName("gravityCenterOfList") fun gravityCenter(receiver: List<TouchPoint>): TouchPoint = receiver.gravityCenter()
    @JvmName("findAllAnglesOfList") fun findAllAngles(receiver: List<TouchPoint>, makePathClose: Boolean = true): List<AnglePoints> = receiver.findAllAngles(makePathClose)
    @JvmName("findAllSidesOfList") fun findAllSides(receiver: List<TouchPoint>, makePathClose: Boolean = true): List<TouchPointPair> = receiver.findAllSides(makePathClose)
    /**
     * Forwards the mistakeRange, but the list form of isAllAngleObtuse below does not pass it on
     * to its angle test.
     */
    @JvmName("isAllAngleRightOfList") fun isAllAngleRight(receiver: List<TouchPoint>, makePathClose: Boolean = true, mistakeRange: Number = 0.15707964f): Boolean = receiver.isAllAngleRight(makePathClose, mistakeRange)
    @JvmName("isAllAngleObtuseOfList") fun isAllAngleObtuse(receiver: List<TouchPoint>, makePathClose: Boolean = true, mistakeRange: Number = 0.15707964f): Boolean = receiver.isAllAngleObtuse(makePathClose, mistakeRange)
    @JvmName("hasTurningPointOfList") fun hasTurningPoint(receiver: List<TouchPoint>, threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat(), requireMinLength: Boolean = false, minLength: Number = 0.0f): Boolean = receiver.hasTurningPoint(threshold, requireMinLength, minLength)
    @JvmName("insideClosureOfTouchPoint") fun insideClosure(receiver: TouchPoint, points: List<TouchPoint>): Boolean = receiver.insideClosure(points)
    @JvmName("intersectionAngleOfTouchPoint") fun intersectionAngle(receiver: TouchPoint, previous: TouchPoint, next: TouchPoint): Float = receiver.intersectionAngle(previous, next)
    @JvmName("intersectionAngleOfTouchPointPair") fun intersectionAngle(receiver: TouchPointPair, other: TouchPointPair): Float = receiver.intersectionAngle(other)
    @JvmName("transformOfList") fun transform(receiver: List<TouchPoint>, matrix: Matrix?): List<TouchPoint> = receiver.transform(matrix)
    @JvmName("concatTransformOfList") fun concatTransform(receiver: List<TouchPoint>, vararg matrixs: Matrix): List<TouchPoint> = receiver.concatTransform(*matrixs)
    @JvmName("copyOfList") fun copy(receiver: List<TouchPoint>): List<TouchPoint> = receiver.copy()
    @JvmName("farthestPointPairOfList") fun farthestPointPair(receiver: List<TouchPoint>): TouchPointPair = receiver.farthestPointPair()
    @JvmName("rotationAngleForParallelOfTouchPointPair") fun rotationAngleForParallel(receiver: TouchPointPair, other: TouchPointPair): Float = receiver.rotationAngleForParallel(other)
    @JvmName("isVerticalOfTouchPointPair") fun isVertical(receiver: TouchPointPair, mistakeRange: Number = GeometryConfigurations.parallelDefaultMistakeThreshold): Boolean = receiver.isVertical(mistakeRange)
    @JvmName("isHorizontalOfTouchPointPair") fun isHorizontal(receiver: TouchPointPair, mistakeRange: Number = GeometryConfigurations.parallelDefaultMistakeThreshold): Boolean = receiver.isHorizontal(mistakeRange)
    @JvmName("isParallelToOfTouchPointPair") fun isParallelTo(receiver: TouchPointPair, other: TouchPointPair, mistakeRange: Number = 0.19634955f, ignoreDirection: Boolean = false): Boolean = receiver.isParallelTo(other, mistakeRange, ignoreDirection)
    @JvmName("isPerpendicularToOfTouchPointPair") fun isPerpendicularTo(receiver: TouchPointPair, other: TouchPointPair, mistakeRange: Number = 0.19634955f): Boolean = receiver.isPerpendicularTo(other, mistakeRange)
    @JvmName("isSegmentStraightOfList") fun isSegmentStraight(receiver: List<TouchPoint>, threshold: Number = -1.0f): Boolean = receiver.isSegmentStraight(threshold)
    @JvmName("findKneePointsOfList") fun findKneePoints(receiver: List<TouchPoint>, kneePointDeltaDegree: Number = 15.0f): List<TouchPoint> = receiver.findKneePoints(kneePointDeltaDegree)
    @JvmName("cleanClosePointsOfList") fun cleanClosePoints(receiver: List<TouchPoint>, threshold: Number): List<TouchPoint> = receiver.cleanClosePoints(threshold)
    @JvmName("findPathCenterOfList") fun findPathCenter(receiver: List<TouchPoint>): TouchPoint? = receiver.findPathCenter()
    @JvmName("cleanEdgePointsOfList") fun cleanEdgePoints(receiver: List<TouchPoint>, percent: Float = 0.1f, minSize: Int = 10): List<TouchPoint> = receiver.cleanEdgePoints(percent, minSize)
    @JvmName("findLongestSegmentOfList") fun findLongestSegment(receiver: List<List<TouchPoint>>): List<TouchPoint> = receiver.findLongestSegment()
    @JvmName("findTurningPointFromCenterToEndOfList") fun findTurningPointFromCenterToEnd(receiver: List<TouchPoint>, threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat()): TouchPoint? = receiver.findTurningPointFromCenterToEnd(threshold)
    @JvmName("findTurningPointFromCenterToStartOfList") fun findTurningPointFromCenterToStart(receiver: List<TouchPoint>, threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat()): TouchPoint? = receiver.findTurningPointFromCenterToStart(threshold)
    @JvmName("getStrokedAnglePointsOfAnglePoints") fun getStrokedAnglePoints(receiver: AnglePoints, distance: Number, isInnerStroke: Boolean): AnglePoints? = receiver.getStrokedAnglePoints(distance, isInnerStroke)
    @JvmName("getClockwiseAngleOfAnglePoints") fun getClockwiseAngle(receiver: AnglePoints): Float = receiver.getClockwiseAngle()
    @JvmName("getSegmentsByTurningPointsOfList") fun getSegmentsByTurningPoints(receiver: List<TouchPoint>): List<List<TouchPoint>> = receiver.getSegmentsByTurningPoints()
    @JvmName("getSegmentsByKneePointsOfList") fun getSegmentsByKneePoints(receiver: List<TouchPoint>): List<List<TouchPoint>> = receiver.getSegmentsByKneePoints()
    @JvmName("getSegmentsBySplitPointsOfList") fun getSegmentsBySplitPoints(receiver: List<TouchPoint>, splitPoints: List<TouchPoint>): List<List<TouchPoint>> = receiver.getSegmentsBySplitPoints(splitPoints)
    @JvmName("leftTopOfList") fun leftTop(receiver: List<TouchPoint>): TouchPoint = receiver.leftTop()
    @JvmName("rightBottomOfList") fun rightBottom(receiver: List<TouchPoint>): TouchPoint = receiver.rightBottom()
    @JvmName("findAllTurningPointsOfList") fun findAllTurningPoints(receiver: List<TouchPoint>, threshold: Number = GeometryConfigurations.turningPointThresholdPercent * PI.toFloat(), requireMinLength: Boolean = false, minLength: Number = 0.0f, includeStartPoint: Boolean = false, includeEndPoint: Boolean = false): List<TouchPoint> = receiver.findAllTurningPoints(threshold, requireMinLength, minLength, includeStartPoint, includeEndPoint)
    @JvmName("getBoundCollisionOfList") fun getBoundCollision(receiver: List<TouchPoint>, bound: RectF): BoundCollision = receiver.getBoundCollision(bound)
    @JvmName("getLongestEdgeOfList") fun getLongestEdge(receiver: List<TouchPoint>): TouchPointPair = receiver.getLongestEdge()
    @JvmName("getOffsetToOfTouchPoint") fun getOffsetTo(receiver: TouchPoint, target: TouchPoint): FloatArray = receiver.getOffsetTo(target)
    @JvmName("getOvalRectOfTouchPoint") fun getOvalRect(receiver: TouchPoint, rx: Number, ry: Number): RectF = receiver.getOvalRect(rx, ry)
    @JvmName("averageDistanceOfTouchPoint") fun averageDistance(receiver: TouchPoint, points: List<TouchPoint>): Float = receiver.averageDistance(points)
    @JvmName("distanceToOfTouchPoint") fun distanceTo(receiver: TouchPoint, target: TouchPoint): Float = receiver.distanceTo(target)
    @JvmName("findSymmetricalPointOfTouchPoint") fun findSymmetricalPoint(receiver: TouchPoint, center: TouchPoint): TouchPoint = receiver.findSymmetricalPoint(center)
    @JvmName("centerOfRectF") fun center(receiver: RectF): TouchPoint = receiver.center()
    @JvmName("boundRectOfList") fun boundRect(receiver: List<TouchPoint>): RectF = receiver.boundRect()
    @JvmName("boundRectOfTouchPointPair") fun boundRect(receiver: TouchPointPair): RectF = receiver.boundRect()
    @JvmName("totalLineLengthOfList") fun totalLineLength(receiver: List<TouchPoint>): Float = receiver.totalLineLength()
    @JvmName("lengthOfList") fun length(receiver: List<TouchPoint>): Float = receiver.length()
    @JvmName("filterBySpacingOfList") fun filterBySpacing(receiver: List<TouchPoint>, spacing: Number = 0.0f): List<TouchPoint> = receiver.filterBySpacing(spacing)
    @JvmName("maxDeltaDegreeOfList") fun maxDeltaDegree(receiver: List<TouchPoint>): Float = receiver.maxDeltaDegree()
    /**
     * The default anchor is found by value with indexOf, while the extension then looks startPoint
     * up by reference.
     */
    @JvmName("computeRectAdjustMatrixOfList") fun computeRectAdjustMatrix(receiver: List<TouchPoint>, startPoint: TouchPoint, stopPoint: TouchPoint, anchorPoint: TouchPoint = receiver[(receiver.indexOf(startPoint) + 2) % 4], keepAspectRatio: Boolean = false): Matrix = receiver.computeRectAdjustMatrix(startPoint, stopPoint, anchorPoint, keepAspectRatio)
    @JvmName("findPointByDistanceOfTouchPoint") fun findPointByDistance(receiver: TouchPoint, distance: Number, directionInRad: Number): TouchPoint = receiver.findPointByDistance(distance, directionInRad)
    @JvmName("rotationTransformOfTouchPoint") fun rotationTransform(receiver: TouchPoint, center: TouchPoint, rotationInRad: Float): TouchPoint = receiver.rotationTransform(center, rotationInRad)
    @JvmName("rotationTransformOfList") fun rotationTransform(receiver: List<TouchPoint>, center: TouchPoint, rotationInRad: Float): List<TouchPoint> = receiver.rotationTransform(center, rotationInRad)
    /**
     * When spacing is omitted it is computed from the receiver, the same as for the extension
     * form.
     */
    @JvmName("resampleOfList") fun resample(receiver: List<TouchPoint>, spacing: Number = receiver.getResampleSpacing()): List<TouchPoint> = receiver.resample(spacing)
    @JvmName("getResampleSpacingOfList") fun getResampleSpacing(receiver: List<TouchPoint>): Float = receiver.getResampleSpacing()
}
