/*
 * Draws dashed alignment and parallel guidelines while a shape is being edited, and makes the
 * shape's motion snap to those lines. On each pass, drawGuideLines rebuilds the matched line pairs
 * through collectAlignments and collectParallels. These record the current touch point as an
 * anchor for every guideline that has just appeared and drop the anchors of guidelines that have
 * gone. consumeStickyDistance then uses the anchors to project each move onto the guideline
 * directions until the touch strays past the sticky distance, and configureShapeCorrectionArgs
 * hands the collected pairs to shape correction. saveFirstPoint turns guides off at gesture start,
 * and updateTouchPoint should run before drawing so that new anchors get the latest position.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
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
import com.vallezo.android.sdk.geometry.data.isAlign
import com.vallezo.android.sdk.geometry.data.isNear
import com.vallezo.android.sdk.geometry.data.isParallel
import com.vallezo.android.sdk.geometry.data.merge
import com.vallezo.android.sdk.geometry.data.stretch
import com.vallezo.android.sdk.geometry.data.verticalGuideline
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.correct.ShapeCorrectionArgs
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.helper.shouldDrawAligns
import com.vallezo.android.sdk.universal.editor.helper.shouldDrawParallel
import com.vallezo.android.sdk.universal.editor.helper.UniversalShapeEditor
import org.apache.commons.lang3.math.NumberUtils
import kotlin.math.absoluteValue

class ShapeGuideLineRender() {
    /**
     * Turned off by saveFirstPoint and by the time and size checks in consumeStickyDistance, and
     * turned back on only there, once both checks pass; drawing and correction both skip their
     * work while it is false.
     */
    var guideLineEnabled: Boolean = true
    /**
     * Baseline timestamp for the minimum start time check in consumeStickyDistance.
     */
    var firstTouchPoint = TouchPoint()
    /**
     * New anchors store this very object, so updateTouchPoint replaces it instead of changing it,
     * and recorded anchors keep the earlier position.
     */
    var currentTouchPoint = TouchPoint()
    /**
     * Maps each live alignment guideline to the touch position where it first appeared;
     * consumeStickyDistance measures drift from that point.
     */
    val alignAnchors = mutableMapOf<Guideline, TouchPoint>()
    val parallelAnchors = mutableMapOf<Guideline, TouchPoint>()
    /**
     * The previous pass's aligned lines; their ids are compared with the current pass to find new
     * and vanished lines.
     */
    var alignedGuidelines = mutableListOf<Guideline>()
    var parallelGuidelines = mutableListOf<Guideline>()
    /**
     * Pairs of shape line and other line, cleared and refilled on every drawGuideLines pass and
     * passed on to ShapeCorrectionArgs.
     */
    var alignedPairs = mutableListOf<Pair<Guideline, Guideline>>()
    var parallelPairs = mutableListOf<Pair<Guideline, Guideline>>()
    val alignPaint: Paint
    val parallelPaint: Paint

    init {
        // Dash and gap are both 2dp long.
        val DASH1 = DimenUtils.dp2PxFloat(2.0f)
        val DASH2 = DimenUtils.dp2PxFloat(2.0f)
        alignPaint = Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = DimenUtils.dp2PxFloat(1.0f)
            pathEffect = DashPathEffect(floatArrayOf(DASH1, DASH2), 0f)
        }
        // The copy constructor gives parallel lines the same blue dashed stroke as alignment
        // lines.
        parallelPaint = Paint(alignPaint)
    }

    /**
     * Adds the merged line for each aligned (self, other) combination, so 2 self lines and 3 other
     * lines can add up to 6 entries.
     */
    fun collectAlignments(self: List<Guideline>,
                          other: List<Guideline>,
                          aligns: MutableList<Guideline>) {
        for (selfLine in self) {
            other.forEach { paperLine ->
                if (selfLine.isAlign(paperLine)) {
                    aligns.add(selfLine.merge(paperLine))
                    alignedPairs.add(Pair(selfLine, paperLine))
                }
            }
        }
        // 新出现的对齐线以当前触摸点作为吸附锚点，已消失的对齐线移除其锚点
        val historyAligns = alignedGuidelines.map { it.id }
        // Lines are matched by id rather than by object, because merge builds a new Guideline on
        // each pass.
        val currentAligns = aligns.map { it.id }
        val newAligns = aligns.filter { !historyAligns.contains(it.id) }
        newAligns.forEach {
            alignAnchors[it] = currentTouchPoint
        }
        // Anchor keys are the objects from the pass in which each line appeared, so removal checks
        // their ids against the current ids.
        val disappearAligns = alignAnchors.filter { !currentAligns.contains(it.key.id) }
        disappearAligns.keys.forEach {
            alignAnchors.remove(it)
        }
        alignedGuidelines = aligns.copy()
    }

    /**
     * Unlike alignments, this adds the shape's own line, and only when it is both parallel to and
     * near the other line; it also checks the horizontal and vertical reference lines when the
     * line supports them.
     */
    fun collectParallels(self: List<Guideline>,
                         other: List<Guideline>,
                         parallels: MutableList<Guideline>) {
        for (selfLine in self) {
            other.forEach { paperLine ->
                if (selfLine.isParallel(paperLine) && selfLine.isNear(paperLine)) {
                    parallels.add(selfLine)
                    parallelPairs.add(Pair(selfLine, paperLine))
                }
            }
        }
        // One line can be added once per matching other line and once more for each axis, so
        // parallels may hold duplicates, and all of them get drawn.
        for (selfLine in self) {
            if (selfLine.supportHorizontalAlignment &&
                    selfLine.isParallel(horizontalGuideline)) {
                parallels.add(selfLine)
                parallelPairs.add(Pair(selfLine, horizontalGuideline))
            }
            if (selfLine.supportVerticalAlignment &&
                    selfLine.isParallel(verticalGuideline)) {
                parallels.add(selfLine)
                parallelPairs.add(Pair(selfLine, verticalGuideline))
            }
        }
        val historyParallels = parallelGuidelines.map { it.id }
        val currentParallels = parallels.map { it.id }
        val newParallels = parallels.filter { !historyParallels.contains(it.id) }
        newParallels.forEach {
            parallelAnchors[it] = currentTouchPoint
        }
        val disappearParallels = parallelAnchors.filter { !currentParallels.contains(it.key.id) }
        disappearParallels.keys.forEach {
            parallelAnchors.remove(it)
        }
        // Duplicates are collapsed by id, keeping the first occurrence, so the next pass compares
        // against unique ids.
        parallelGuidelines = parallels.copy().distinctBy { it.id }.toMutableList()
    }

    /**
     * Lengthens the line by extendLength through stretch, then draws it from p1 to p2.
     */
    fun drawGuideLine(canvas: Canvas, guideLine: Guideline,
                      paint: Paint, extendLength: Float) {
        val targetLine = guideLine.stretch(extendLength)
        canvas.drawLine(targetLine.p1.x, targetLine.p1.y, targetLine.p2.x, targetLine.p2.y, paint)
    }

    /**
     * Leaves alignedPairs, parallelPairs and guideLineEnabled as they are; the pairs are reset at
     * the start of drawGuideLines.
     */
    fun clear() {
        alignedGuidelines.clear()
        parallelGuidelines.clear()
        alignAnchors.clear()
        parallelAnchors.clear()
    }

    /**
     * args receives the same list objects that drawGuideLines clears and refills on its next pass.
     */
    fun configureShapeCorrectionArgs(args: ShapeCorrectionArgs) {
        if (!guideLineEnabled) {
            return
        }
        if (alignedGuidelines.isEmpty() && parallelGuidelines.isEmpty()) {
            return
        }
        args.alignedPairs = alignedPairs
        args.paralleledPairs = parallelPairs
    }

    /**
     * Gates come in order: too early or a shape too small turns guides off; a fast move or having
     * no anchors gives a free move but leaves guides on.
     */
    fun consumeStickyDistance(touchPoint: TouchPoint, lastPoint: TouchPoint,
                              shapeBoundRect: RectF,
                              transformAction: ShapeTransformAction,
                              touchVelocity: FloatArray): ShapeGuideLineConsumeResult {
        val result = ShapeGuideLineConsumeResult()
        if (touchPoint.timestamp - firstTouchPoint.timestamp <
                ResManager.getLong(R.integer.guideline_min_start_time)) {
            guideLineEnabled = false
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }
        if (shapeBoundRect.longerSize() < ResManager.getDimension(R.dimen.guideline_min_shape_size)) {
            guideLineEnabled = false
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }
        guideLineEnabled = true
        // Largest absolute velocity component; for example, velocity (-900, 100) is compared as
        // 900.
        if (NumberUtils.max(*floatArrayOf(touchVelocity[0].absoluteValue,
                        touchVelocity[1].absoluteValue)) >
                GeometryConfigurations.guidelineVelocityTriggerThreshold) {
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }
        if (alignAnchors.isEmpty() && parallelAnchors.isEmpty()) {
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        }
        var newTouchPointPair = TouchPointPair(lastPoint, touchPoint)
        var released = false
        val alignRemoveList = mutableListOf<Guideline>()
        // An anchor is dropped once the touch lies more than the sticky distance from it, measured
        // perpendicular to its line; otherwise the move is projected onto that line's direction,
        // and each kept line constrains the result in turn.
        alignAnchors.forEach { (line, anchor) ->
            val anchorToCurrentLine = TouchPointPair(anchor, touchPoint)
            if (anchorToCurrentLine.componentAlongPerpendicularDirection(line).length() >
                    GeometryConfigurations.guidelineStickyDistance) {
                alignRemoveList.add(line)
            } else {
                newTouchPointPair = newTouchPointPair.componentAlongLineDirection(line)
            }
        }
        // Removal waits until the loop ends, because the map cannot change while it is being
        // iterated.
        alignRemoveList.forEach { alignAnchors.remove(it) }
        // Parallel anchors constrain only actions other than Translate; in Translate, or with no
        // parallel anchors, released is set true at once.
        if (parallelAnchors.isNotEmpty() && !listOf(ShapeTransformAction.Translate)
                        .contains(transformAction)) {
            val parallelRemoveList = mutableListOf<Guideline>()
            parallelAnchors.forEach { (line, anchor) ->
                val anchorToCurrentLine = TouchPointPair(anchor, touchPoint)
                if (anchorToCurrentLine
                                .componentAlongPerpendicularDirection(line).length() >
                        GeometryConfigurations.guidelineStickyDistance) {
                    parallelRemoveList.add(line)
                    released = true
                } else {
                    newTouchPointPair = newTouchPointPair.componentAlongLineDirection(line)
                }
            }
            parallelRemoveList.forEach { parallelAnchors.remove(it) }
        } else {
            released = true
        }
        // The move stays sticky unless released is true and some alignment anchor was dropped. For
        // example, a Translate with one alignment anchor still within range has an empty remove
        // list and reaches the last branch, which keeps the projected delta.
        if (!released) {
            result.dx = newTouchPointPair.dx
            result.dy = newTouchPointPair.dy
            result.isStickyState = true
        } else if (alignRemoveList.isNotEmpty() && released) {
            return ShapeGuideLineConsumeResult.createNonStickyResult(touchPoint, lastPoint)
        } else {
            result.dx = newTouchPointPair.dx
            result.dy = newTouchPointPair.dy
            result.isStickyState = true
        }
        return result
    }

    fun drawGuideLines(canvas: Canvas, shape: UniversalShape, self: List<Guideline>, other: List<Guideline>,
                       strokeWidth: Float, editMode: UniversalShapeEditor.Mode,
                       transformAction: ShapeTransformAction) {
        // The pairs are cleared before the enabled check, so stale pairs never outlive a disabled
        // pass.
        alignedPairs.clear()
        parallelPairs.clear()
        if (!guideLineEnabled) {
            return
        }
        val aligns = mutableListOf<Guideline>()
        val parallels = mutableListOf<Guideline>()
        if (shape.shouldDrawAligns(editMode)) {
            collectAlignments(self, other, aligns)
            aligns.forEach {
                // Lines extend past the stroke edge; with strokeWidth 4 the extension is 2 plus
                // the configured length.
                drawGuideLine(
                        canvas, it, alignPaint, strokeWidth / 2 +
                        GeometryConfigurations.guidelineExtendLengthForAlign)
            }
        } else {
            // Resetting the history and anchors means that lines which reappear later get fresh
            // anchors from the touch point at that time.
            alignedGuidelines = mutableListOf()
            alignAnchors.clear()
        }
        if (shape.shouldDrawParallel(editMode, transformAction)) {
            collectParallels(self, other, parallels)
            parallels.forEach {
                drawGuideLine(
                        canvas, it, parallelPaint, strokeWidth / 2 +
                        GeometryConfigurations.guidelineExtendLengthForParallel)
            }
        } else {
            parallelGuidelines = mutableListOf()
            parallelAnchors.clear()
        }
    }

    /**
     * Guides stay off from here until consumeStickyDistance passes its time and size checks.
     */
    fun saveFirstPoint(p: TouchPoint) {
        firstTouchPoint = TouchPoint(p)
        guideLineEnabled = false
    }

    fun updateTouchPoint(p: TouchPoint) {
        currentTouchPoint = TouchPoint(p)
    }
}
