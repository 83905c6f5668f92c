/*
 * Supplies default behaviour and shared geometric tests for concrete shape checks. A caller first
 * passes pointer events to input, which stores them in pointerEvents. verify, output and most
 * helpers then read that stored list, so calling them before input throws for the uninitialized
 * lateinit property. The helpers turn events into touch points and test for straightness by angle
 * from the first point, closure by end gap or path closure, and arrowheads via knee points, and
 * they split multi-stroke input at DOWN events.
 */
package com.vallezo.android.sdk.hwr.service.predictor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.extension.createPathFrom
import com.vallezo.android.sdk.geometry.extension.isPathClosed
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.cleanClosePoints
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.findAllSides
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.findKneePoints
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.findLongestSegment
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.getResampleSpacing
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.getSegmentsByKneePoints
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.isAllSegmentsCurvy
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.isAllSegmentsStraight
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.isSegmentStraight
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.length
import com.vallezo.android.sdk.geometry.utils.GeometryUtils.radToDegree
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.data.constant.HWRPointerEventType
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils.toTouchPointList

abstract class BaseShapeVerification : IShapeVerification {
    lateinit var pointerEvents: List<HWRPointerEvent>

    /**
     * Accepts any input; concrete checks override this with their own tests.
     */
    override fun verify(): Boolean = true

    override fun output(): VerificationResult = VerificationResult(shapeName(), pointerEvents)

    override fun input(pointerEvents: List<HWRPointerEvent>): IShapeVerification = apply {
        this.pointerEvents = pointerEvents
    }

    /**
     * Uses the chord from the first point to the last as the reference. Every later point's
     * direction from the first point must stay within 20 degrees of the chord's. Points nearer the
     * start than a tenth of the chord are skipped; with a 200-unit chord, points within 20 units
     * of the start are ignored. An empty list throws from first().
     */
    fun likeStraightLine(pointerEvents: List<HWRPointerEvent>): Boolean {
        val points = pointerEvents.toTouchPointList()
        val fp = points.first()
        val lp = points.last()
        val line = TouchPointPair(fp, lp)
        val len = line.length()
        val dir = line.direction()
        for (i in 1 until points.size) {
            val p = points[i]
            val testLine = TouchPointPair(fp, p)
            if (testLine.length() < len / 10.0f) {
                continue
            }
            val testDir = testLine.direction()
            if (Math.abs(radToDegree(dir) - radToDegree(testDir)) > 20) {
                return false
            }
        }
        return true
    }

    fun likeStraightLine(): Boolean = likeStraightLine(pointerEvents)

    /**
     * Tests each stroke on its own, so an L drawn as two separate strokes passes, while the same L
     * drawn in one stroke does not.
     */
    fun likeMultiStraightLine(): Boolean {
        val // 依次判定子路径是不是直线
        subPaths = splitSubPath()
        for (subPath in subPaths) {
            val isStraightLine = likeStraightLine(subPath)
            if (!isStraightLine) {
                return false
            }
        }
        return true
    }

    /**
     * Compares the start-to-end gap with the full drawn length. For example, a 500-unit stroke
     * ending 40 units from its start gives 0.08 and counts as closed.
     */
    fun likeHeadToTail(): Boolean {
        val points = pointerEvents.toTouchPointList()
        val len = points.length()
        val distance = TouchPointPair(points.first(), points.last()).length()
        return distance / len < 0.1f
    }

    /**
     * Endpoints are added and near points kept, so the list runs in stroke order and the head is
     * looked for at the stroke's end.
     */
    fun likeHasEndArrow(): Boolean = kneePoints(
        includeStarPoint = true,
        includeEndPoint = true,
        cleanNearPoints = false
    ).isArrowShape()

    /**
     * Reversing the same list puts the stroke's start last, so the head is looked for there.
     */
    fun likeHasStartArrow(): Boolean = kneePoints(
        includeStarPoint = true,
        includeEndPoint = true,
        cleanNearPoints = false
    ).reversed().isArrowShape()

    /**
     * Takes the end of the longest side as the turn where the shaft meets the head, and fails if
     * that turn is the last point. Every point after the turn must lie within half the shaft
     * length of it: with a 100-unit shaft, head points 30 and 45 away pass, but one 60 away fails.
     */
    fun List<TouchPoint>.isArrowShape(): Boolean {
        val // Find the longest side
        sides = findAllSides(this, false)
        val longestSide = sides.maxBy { it.length() }
        val turnPoint = longestSide.p2
        // Find turn point in touch points
        val turnPointIndex = indexOf(turnPoint)
        if (turnPointIndex == size - 1) {
            return false
        }
        val turn = this[turnPointIndex]
        val len = longestSide.length()
        for (i in (turnPointIndex + 1) until size) {
            val cp = this[i]
            if (TouchPoint.distance(cp, turn) / len > 0.5) {
                return false
            }
        }
        return true
    }

    /**
     * The cheap end-gap test runs first; a path is built and checked for closure only when that
     * test fails.
     */
    fun isClosurePath(): Boolean {
        if (likeHeadToTail()) {
            return true
        }
        val points = pointerEvents.toTouchPointList()
        val path = createPathFrom(points)
        return path.isPathClosed()
    }

    /**
     * Starts a new list at each DOWN event and appends every following event to it. Only events
     * from the first DOWN onward appear in the result.
     */
    fun splitSubPath(): List<List<HWRPointerEvent>> {
        val subPaths = mutableListOf<List<HWRPointerEvent>>()
        var subPath = mutableListOf<HWRPointerEvent>()
        for (pointerEvent in this.pointerEvents) {
            if (pointerEvent.eventType == HWRPointerEventType.DOWN) {
                subPath = mutableListOf()
                subPaths.add(subPath)
            }
            subPath.add(pointerEvent)
        }
        return subPaths
    }

    fun subPathCount(events: List<HWRPointerEvent>): Int {
        return events.count { it.eventType == HWRPointerEventType.DOWN }
    }

    fun isMainSegmentStraight(): Boolean {
        val points = pointerEvents.toTouchPointList()
        val segments = getSegmentsByKneePoints(points)
        val mainSegment = segments.findLongestSegment()
        return mainSegment.isSegmentStraight()
    }

    fun isAllSegmentsCurvy(): Boolean {
        val points = pointerEvents.toTouchPointList()
        return points.isAllSegmentsCurvy()
    }

    fun isAllSegmentsStraight(threshold: Number = -1f): Boolean {
        val points = pointerEvents.toTouchPointList()
        return points.isAllSegmentsStraight(threshold)
    }

    /**
     * When cleanNearPoints is set, points are first thinned by cleanClosePoints. A spacing of zero
     * or less falls back to the resample spacing computed from the points. The start is inserted
     * at index 0 and the end is appended, so stroke order is kept.
     */
    fun kneePoints(
        includeStarPoint: Boolean = false,
        includeEndPoint: Boolean = false,
        cleanNearPoints: Boolean = true,
        spacing: Number = 0.0f
    ): List<TouchPoint> {
        var points = pointerEvents.toTouchPointList()
        if (cleanNearPoints) {
            val sp = spacing.toFloat().takeIf { it > 0 }.getOrElse { points.getResampleSpacing() }
            points = points.cleanClosePoints(sp)
        }
        val allKneePoints = points.findKneePoints().toMutableList()
        if (includeStarPoint) {
            allKneePoints.add(0, points.first())
        }
        if (includeEndPoint) {
            allKneePoints.add(points.last())
        }
        return allKneePoints
    }
}
