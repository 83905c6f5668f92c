/*
 * Tracks guidelines for a shape edit gesture, draws the active ones as dashed lines, and snaps
 * pointer movement onto them while the pointer stays close. onPoint feeds pointer events into the
 * velocity tracker and records the down point. update stores the latest touch point and the
 * candidate guidelines, then refreshGuideLines keeps the horizontal or vertical ones and pins a
 * sticky anchor where each first became active. consumeStickyDistance reads this shared state on
 * every move to decide whether the delta is constrained, and sets stickyActive, which gates
 * drawGuideLines.
 */
package com.vallezo.android.sdk.note.common.handler

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.longerSize
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.ShapeGuideLineConsumeResult
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.data.horizontalGuideline
import com.vallezo.android.sdk.geometry.data.isParallel
import com.vallezo.android.sdk.geometry.data.stretch
import com.vallezo.android.sdk.geometry.data.verticalGuideline
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.rxgesture.VelocityTrackerWrapper

import org.apache.commons.lang3.math.NumberUtils
import kotlin.math.abs

class StandardGuideLineRender {

    /**
     * Gates drawGuideLines; consumeStickyDistance sets it false when sticking is ruled out for the
     * gesture and true once its time and size checks pass, and clear sets it false.
     */
    var stickyActive = true
    var guideLines = mutableListOf<Guideline>()
    var activeGuideLines = mutableListOf<Guideline>() // active guidelines for displaying, only parallel with horizontal or vertical guideline
    /**
     * Maps each active guideline to the touch point at which it became active;
     * consumeStickyDistance measures drift away from this point and removes the entry once the
     * drift exceeds the sticky distance.
     */
    val stickyAnchors = mutableMapOf<Guideline, TouchPoint>()
    /**
     * Fed by onPoint and read by consumeStickyDistance, which drops sticking when either velocity
     * component exceeds the configured threshold.
     */
    val velocityTracker = VelocityTrackerWrapper()

    /**
     * Only its timestamp is read, to measure how long the gesture has lasted before sticking may
     * begin.
     */
    private var downPoint = TouchPoint()
    private var latestTouchPoint = TouchPoint()

    /**
     * Blue dashed stroke, 1dp wide with 2dp dashes and 2dp gaps, created on first draw.
     */
    private val paint: Paint by lazy {
        val gap = DimenUtils.dp2PxFloat(2f)
        Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = DimenUtils.dp2PxFloat(1f)
            pathEffect = DashPathEffect(floatArrayOf(gap, gap), 0f)
        }
    }

    /**
     * Only guidelines parallel to the horizontal or vertical reference are drawn; any other
     * guideline is skipped without drawing.
     */
    private fun drawGuideLine(canvas: Canvas, guideLine: Guideline, paint: Paint, extendLength: Float) {
        if (!guideLine.isParallel(horizontalGuideline) && !guideLine.isParallel(verticalGuideline)) {
            return
        }
        val guideLineStretch = guideLine.stretch(extendLength)
        canvas.drawLine(
            guideLineStretch.p1.x, guideLineStretch.p1.y,
            guideLineStretch.p2.x, guideLineStretch.p2.y,
            paint
        )
    }

    fun clear() {
        stickyActive = false
        guideLines.clear()
        activeGuideLines.clear()
        stickyAnchors.clear()
    }

    fun drawGuideLines(canvas: Canvas, guideLines: List<Guideline> = activeGuideLines, strokeWidth: Float = 0f) {
        if (!stickyActive) {
            return
        }

        // Iterates over a copy, so changes to the source list during drawing do not affect this
        // pass; half the stroke width is added so the stretched line reaches past the outer edge
        // of a stroke that wide.
        guideLines.toList().forEach { guideline ->
            val extendLength = GeometryConfigurations.guidelineExtendLengthForParallel + strokeWidth / 2
            drawGuideLine(canvas, guideline, paint, extendLength)
        }
    }

    /**
     * Every action is converted to a MotionEvent, but only down, move and up reach the tracker;
     * other actions are ignored.
     */
    fun onPoint(pointInRender: TouchPoint, action: Int = MotionEvent.ACTION_MOVE) {
        val motionEvent = GeometryUtils.toMotionEvent(pointInRender, action)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = pointInRender.copy()
                velocityTracker.onDown(motionEvent)
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker.onMove(motionEvent)
            }

            MotionEvent.ACTION_UP -> {
                velocityTracker.onRelease()
            }
        }
    }

    fun update(touchPointInRender: TouchPoint, guideLinesInRender: List<Guideline>) {
        // Stored before refreshing because refreshGuideLines uses it as the anchor for guidelines
        // that become active in this call.
        latestTouchPoint = touchPointInRender
        guideLines = guideLinesInRender.toMutableList()
        refreshGuideLines()
    }

    /**
     * A guideline is kept when it supports the alignment it is parallel to. Ids not already active
     * get an anchor at latestTouchPoint, ids already active keep their earlier anchor, and anchors
     * whose id is gone are dropped.
     */
    fun refreshGuideLines() {
        val newGuidelines = mutableListOf<Guideline>()
        guideLines.forEach { guideline ->
            // check if parallelled with horizontal or vertical guideline
            if (guideline.supportHorizontalAlignment && guideline.isParallel(horizontalGuideline)) {
                newGuidelines.add(guideline)
            }
            if (guideline.supportVerticalAlignment && guideline.isParallel(verticalGuideline)) {
                newGuidelines.add(guideline)
            }
        }

        val newGuidelineIDs = newGuidelines.map { it.id }
        val activeGuidelineIDs = activeGuideLines.map { it.id }
        newGuidelines.filter { it.id !in activeGuidelineIDs }
            .forEach { stickyAnchors[it] = latestTouchPoint }
        // filter builds a separate map, so removing from stickyAnchors inside forEach does not
        // modify the map being iterated.
        stickyAnchors.filter { it.key.id !in newGuidelineIDs }
            .forEach { stickyAnchors.remove(it.key) }
        activeGuideLines = newGuidelines
            .toList()
            .distinctBy { it.id }
            .toMutableList()    // remove duplicates
    }

    /**
     * Returns a non-sticky result built from touchPoint and lastPoint when sticking does not
     * apply, otherwise the delta projected onto the nearby guidelines with isStickyState set. The
     * translate action, a gesture younger than the configured start time and a shape whose longer
     * side is below the minimum size also hide the guidelines; the later velocity and empty-anchor
     * exits leave them visible.
     */
    fun consumeStickyDistance(
        touchPoint: TouchPoint,
        lastPoint: TouchPoint,
        boundRect: RectF,
        action: ShapeTransformAction
    ): ShapeGuideLineConsumeResult {
        val result = ShapeGuideLineConsumeResult()
        if (action in listOf(ShapeTransformAction.Translate)) {
            stickyActive = false
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }

        val pressInterval = touchPoint.timestamp - downPoint.timestamp
        if (pressInterval < ResManager.getLong(R.integer.guideline_min_start_time)) {
            stickyActive = false
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }

        if (boundRect.longerSize() < ResManager.getDimension(R.dimen.guideline_min_shape_size)) {
            stickyActive = false
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }
        stickyActive = true

        // check pen velocity
        val realtimeVelocity = velocityTracker.getRealtimeVelocity()
        // Sign and axis are ignored: a velocity of (-900, 200) gives max(900, 200) = 900, which is
        // then compared against the threshold.
        if (NumberUtils.max(*floatArrayOf(abs(realtimeVelocity[0]), abs(realtimeVelocity[1])))
                > GeometryConfigurations.guidelineVelocityTriggerThreshold
        ) {
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }

        if (stickyAnchors.isEmpty()) {
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }

        // check if user touch currently active guidelines
        var pendingPair = TouchPointPair(lastPoint, touchPoint)
        var illegalAction = stickyAnchors.isEmpty()
        val illegalStickyAnchors = mutableListOf<Guideline>()
        // For each anchor, the part of the anchor-to-touch displacement perpendicular to its
        // guideline is measured; for a horizontal guideline anchored at (100, 50) and a touch at
        // (130, 53) that part is 3. Within the threshold the pending pair is projected along the
        // guideline, so several in-field anchors project it in turn.
        for (anchor in stickyAnchors) {
            val guideLine = anchor.key
            val touchPointPair = anchor.value
            val touchPointPairAfterActionH2V = TouchPointPair(touchPointPair, touchPoint)
            val perpendicularComponent = touchPointPairAfterActionH2V.componentAlongPerpendicularDirection(guideLine)
            val halfDiff = perpendicularComponent.length()
            val touchDistanceThreshold = GeometryConfigurations.guidelineStickyDistanceForStandards
            // check if cursor move out of sticky field for this guideline, and then remove if out
            if (halfDiff > touchDistanceThreshold) {
                illegalStickyAnchors.add(guideLine)
                illegalAction = true
            } else {
                // only keep touch point in the sticky field
                val pendingPairH2V = pendingPair.componentAlongLineDirection(guideLine)
                pendingPair = pendingPairH2V
            }
        }
        // Removal happens after the loop because stickyAnchors is being iterated inside it. A
        // removed anchor is not recreated while its guideline stays in activeGuideLines, since
        // refreshGuideLines anchors only newly active ids.
        illegalStickyAnchors.forEach { guideLine ->
            stickyAnchors.remove(guideLine)
        }
        // One anchor leaving its field makes the whole move non-sticky, even if other anchors are
        // still within theirs.
        if (illegalAction) {
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }

        result.dx = pendingPair.dx()
        result.dy = pendingPair.dy()
        result.isStickyState = true
        return result
    }
}
