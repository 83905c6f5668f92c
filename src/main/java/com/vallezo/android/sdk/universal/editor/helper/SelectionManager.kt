/*
 * Turns touch gestures on a selection of note shapes into move, scale, rotate, mirror and
 * quick-copy edits, and feeds the touch points to a guide-line renderer. onDown records the start
 * point and, by hit-testing the selection rect, picks the transform that later drag events apply;
 * transform then sends each moved point to the matching handler. Each handler builds a selection
 * action and returns its Observable, mapped back to this manager so calls can be chained.
 * lastPoint is shared state: translate and rotate measure their step from it and move it forward,
 * so onDown must run before any drag handler. After a short, small translate,
 * restoreTranslateIfMatch can move the shapes back to where the touch started.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.graphics.PointF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.hashCodeHexString
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.mapPoint
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.MirrorType
import com.vallezo.android.sdk.geometry.data.RotateType
import com.vallezo.android.sdk.geometry.data.boundRect
import com.vallezo.android.sdk.geometry.extension.boundingRectF
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.RectCorner
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.handler.StandardGuideLineRender
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.selection.MirrorAction
import com.vallezo.android.sdk.universal.editor.action.selection.QuickCopyAction
import com.vallezo.android.sdk.universal.editor.action.selection.RotateAction
import com.vallezo.android.sdk.universal.editor.action.selection.ScaleAction
import com.vallezo.android.sdk.universal.editor.action.selection.TranslateAction
import com.vallezo.android.sdk.universal.util.SelectionRenderUtils

import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.math.NumberUtils
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isImageShape

/**
 * Holds the gesture state for one selection session; the rects it hit-tests are read fresh from
 * renderContext on each call.
 */
class SelectionManager(private val editorBundle: EditorBundle, private val renderContext: RenderContext, private val virtualBoxInfo: BoxInfo) {

    companion object {
        private val DEBUG = com.vallezo.android.sdk.base.utils.Debug.debug
        /**
         * Limits for treating a translate as accidental; distance is compared with
         * TouchPoint.distance and time with the difference of TouchPoint.timestamp values, in
         * their units.
         */
        private const val ACCIDENTAL_DISTANCE_THRESHOLD = 100
        private const val ACCIDENTAL_TIME_THRESHOLD = 150L
    }

    /**
     * Previous point of the gesture, in page coordinates; onTranslate and onRotate read it as the
     * start of each step and then replace it.
     */
    private lateinit var lastPoint: TouchPoint
    /**
     * Point where the gesture began; isAccidentallyTranslate and restoreTranslate measure against
     * it.
     */
    private lateinit var downPoint: TouchPoint

    // screen point.
    private lateinit var downPointInScreen: PointF
    /**
     * Chosen once in onDown and kept until reset, so every drag event of a gesture uses the same
     * transform.
     */
    private var currentTransformAction: ShapeTransformAction = ShapeTransformAction.Undefined
    /**
     * Corner hit by touchDown; reset sets it back to Undefined.
     */
    private var touchCorner: RectCorner = RectCorner.Undefined
    /**
     * Receives down, move and up points in render coordinates, and also snaps rotation points and
     * stores the current guide lines.
     */
    private val guideLineRender = StandardGuideLineRender()

    /**
     * Falls back to a new empty SelectionRect when none is set, so callers need no null check, but
     * changes made to that fallback are not kept.
     */
    fun getSelectionRect(): SelectionRect {
        return renderContext.selectionRect ?: SelectionRect()
    }

    /**
     * Same fallback as getSelectionRect, for the edit rect stored in the selection args.
     */
    fun getEditRect(): SelectionRect {
        return renderContext.selectionArgs.editRect ?: SelectionRect()
    }

    /**
     * Must be called first in a gesture: it sets the lateinit points, and the other handlers throw
     * UninitializedPropertyAccessException if they read them before this call.
     */
    fun onDown(shapes: List<Shape>, touchPointInPage: TouchPoint) {
        lastPoint = TouchPoint(touchPointInPage)
        downPoint = TouchPoint(touchPointInPage)
        // Maps the down point through the inverse of the selection matrix; the scale actions take
        // this mapped point, not the page point, as their anchor.
        downPointInScreen = getSelectionRect().selectionMatrix.invertMatrix().mapPoint(downPoint.toPointF())

        // Hit-tests the selection rect to choose rotate, scale, translate, quick copy or Undefined
        // for the rest of the gesture.
        currentTransformAction = transformAction(shapes, lastPoint)
        val renderPoint = SelectionRenderUtils.convertFromPageToRender(touchPointInPage, virtualBoxInfo)
        // 0: down
        guideLineRender.onPoint(renderPoint, 0)
    }

    fun onDrag(shapes: List<Shape>, movedPoint: TouchPoint): Observable<SelectionManager> {
        // Each shape is swapped for its target shape, and distinct() drops repeats, so two shapes
        // with the same target are copied only once.
        val quickCopyShapes = shapes.map { return@map it.getTargetShape() }.distinct()
        return QuickCopyAction(editorBundle, renderContext, virtualBoxInfo, quickCopyShapes).build().map { this@SelectionManager }
    }

    /**
     * Picks the touched corner in a fixed order: edit rect first when one exists, then selections
     * with attached shapes, then a single image shape.
     */
    fun touchDown(selectionShapes: List<Shape>, downPoint: TouchPoint) {
        // With an edit rect, the corner is first tested on the selection rect and tested again on
        // the edit rect when canTransformCorner rejects it.
        if (!getEditRect().isEmpty()) {
            touchCorner = getSelectionRect().touchCornerPointHitTest(downPoint)
            if (!canTransformCorner(selectionShapes, touchCorner)) {
                touchCorner = getEditRect().touchCornerPointHitTest(downPoint)
            }
        } else if (ShapeUtils.hasAttachShapes(selectionShapes)) {
            touchCorner = getSelectionRect().touchCornerPointHitTest(downPoint)
            when (touchCorner) {
                RectCorner.LeftTop, RectCorner.LeftBottom -> {
                }
                else -> {
                }
            }
        } else if (ShapeUtils.hasImageShape(selectionShapes) && selectionShapes.size == 1) {
            touchCorner = getSelectionRect().touchCornerPointHitTest(downPoint)
            if (touchCorner == RectCorner.OutSideRightTop) {
                checkImageShape(selectionShapes)
            } else if (touchCorner == RectCorner.OutSideLeftTop) {
                onLeftTopOutsideTouch(selectionShapes)
            }
        }
    }

    private fun onLeftTopOutsideTouch(selectionShapes: List<Shape>) {
    }

    private fun checkImageShape(selectionShapes: List<Shape>) {
        if (selectionShapes.isEmpty()) {
            return
        }
        val firstShape = selectionShapes[0]
        if (!firstShape.isImageShape()) {
            return
        }
    }

    private fun canTransformCorner(selectionShapes: List<Shape>, touchCorner: RectCorner): Boolean {
        return false
    }

    /**
     * Only forwards the point to the guide-line renderer; the shapes change through transform.
     */
    fun onMove(touchPointInPage: TouchPoint) {
        val renderPoint = SelectionRenderUtils.convertFromPageToRender(touchPointInPage, virtualBoxInfo)
        // 2: move
        guideLineRender.onPoint(renderPoint, 2)
    }

    fun onUp(touchPointInPage: TouchPoint) {
        val renderPoint = SelectionRenderUtils.convertFromPageToRender(touchPointInPage, virtualBoxInfo)
        // 1: up
        guideLineRender.onPoint(renderPoint, 1)
    }

    fun onSelectionCleared(selectionShapes: List<Shape>) {
    }

    fun onSelectionPrepared(selectionShapes: List<Shape>) {
    }

    /**
     * Clears the chosen action and corner but leaves lastPoint and downPoint as they are.
     */
    fun reset() {
        currentTransformAction = ShapeTransformAction.Undefined
        touchCorner = RectCorner.Undefined
    }

    fun transformAction(shapes: List<Shape>, point: TouchPoint): ShapeTransformAction {
        return getSelectionRect().V3TouchPointHitTest(shapes, point)
    }

    /**
     * Runs the mirror at once through execute() rather than returning an Observable, unlike the
     * drag handlers.
     */
    fun onMirror(shapes: List<Shape>, mirrorType: MirrorType) {
        MirrorAction(editorBundle, renderContext, virtualBoxInfo, shapes).setMirrorType(mirrorType).execute()
    }

    /**
     * Fixing sy at 1 limits the scale to the x axis; onScaleY fixes sx instead, and onScaleXY
     * leaves both free.
     */
    fun onScaleX(shapes: List<Shape>, movedPoint: TouchPoint): Observable<SelectionManager> {
        return ScaleAction(editorBundle, renderContext, virtualBoxInfo, shapes, currentTransformAction).setDownPoint(downPointInScreen).setMovedPoint(movedPoint).setSy(NumberUtils.FLOAT_ONE).build().map { this@SelectionManager }
    }

    fun onScaleY(shapes: List<Shape>, movedPoint: TouchPoint): Observable<SelectionManager> {
        return ScaleAction(editorBundle, renderContext, virtualBoxInfo, shapes, currentTransformAction).setDownPoint(downPointInScreen).setMovedPoint(movedPoint).setSx(NumberUtils.FLOAT_ONE).build().map { this@SelectionManager }
    }

    /**
     * Rotates around the selection rect's center, from lastPoint to the moved point after it has
     * been snapped to a guide line.
     */
    fun onRotate(shapes: List<Shape>, movedPoint: TouchPoint): Observable<SelectionManager> {
        val rect = getSelectionRect()
        val touchPoint = snapToGuideLine(movedPoint)
        // The also block runs when the Observable is built, not when it is subscribed, so
        // lastPoint and the guide lines change even if the result is never subscribed.
        return RotateAction(editorBundle, renderContext, virtualBoxInfo, shapes).setMovedPoint(touchPoint).setLastPoint(lastPoint).setPivotPoint(rect.centerPoint).build().map { this@SelectionManager }.also {
            this.lastPoint = touchPoint
            updateGuideLines()
        }
    }

    /**
     * Rotates by a fixed RotateType step around the selection center and runs at once.
     */
    fun onRotate(shapes: List<Shape>, rotateType: RotateType) {
        val rect = getSelectionRect()
        RotateAction(editorBundle, renderContext, virtualBoxInfo, shapes).setRotateType(rotateType).setPivotPoint(rect.centerPoint).execute()
    }

    /**
     * Returns how far the finger has turned around the selection center, starting from the rotate
     * handle.
     */
    fun getRotationAngleDelta(movePoint: TouchPoint): Float {
        val rect = getSelectionRect()
        val startPoint = rect.rotateHandlerPoint
        val endPoint = rect.getMatrixPoint(rect.originRect.centerX(), rect.originRect.centerY())
        // Angle of the move point around the center minus the handle's angle; for example 90 minus
        // 0 gives a delta of 90.
        val deltaAngle = TouchPoint.getPointAngle(movePoint, TouchPoint(endPoint.x, endPoint.y)) - TouchPoint.getPointAngle(TouchPoint(startPoint.x, startPoint.y), TouchPoint(endPoint.x, endPoint.y))
        return deltaAngle
    }

    fun getCenterTouchPoint(): TouchPoint {
        val centerPoint = getSelectionRect().centerPoint
        return TouchPoint().apply {
            x = centerPoint.x
            y = centerPoint.y
        }
    }

    fun onScaleXY(shapes: List<Shape>, movedPoint: TouchPoint): Observable<SelectionManager> {
        return ScaleAction(editorBundle, renderContext, virtualBoxInfo, shapes, currentTransformAction).setDownPoint(downPointInScreen).setMovedPoint(movedPoint).build().map { this@SelectionManager }
    }

    fun isUndefinedTransformAction(): Boolean {
        return currentTransformAction.isUndefined()
    }

    /**
     * Moves the shapes by the step from the previous point; for example lastPoint (10, 10) and
     * moved point (15, 12) give dx 5 and dy 2, and lastPoint becomes (15, 12).
     */
    fun onTranslate(shapes: List<Shape>, movedPoint: TouchPoint): Observable<SelectionManager> {
        val lastTouchPoint = lastPoint
        lastPoint = TouchPoint(movedPoint)
        return onTranslate(shapes, movedPoint, lastTouchPoint)
    }

    /**
     * Makes no change to the stored lastPoint, so callers such as restoreTranslate can pass any
     * pair of points.
     */
    fun onTranslate(shapes: List<Shape>, movedPoint: TouchPoint, lastPoint: TouchPoint): Observable<SelectionManager> {
        val dx = movedPoint.x - lastPoint.x
        val dy = movedPoint.y - lastPoint.y
        return TranslateAction(editorBundle, renderContext, virtualBoxInfo, shapes).setDistance(dx, dy).build().map { this@SelectionManager }
    }

    /**
     * Returns the page point unchanged unless the renderer reports a sticky state near the guide
     * lines.
     */
    private fun snapToGuideLine(touchPointInPage: TouchPoint): TouchPoint {
        val touchPoint = SelectionRenderUtils.convertFromPageToRender(touchPointInPage, virtualBoxInfo)
        val lastRenderPoint = SelectionRenderUtils.convertFromPageToRender(lastPoint, virtualBoxInfo)
        // Guide lines are looked up with this manager's hashCodeHexString() and merged into one
        // bounding rect for the sticky test.
        val guideLines = SelectionRenderUtils.getSelectionGuideLines(renderContext, virtualBoxInfo, hashCodeHexString())
        val guideRects = guideLines.map { return@map it.boundRect() }
        val bound = guideRects.boundingRectF()
        val result = guideLineRender.consumeStickyDistance(touchPoint, lastRenderPoint, bound, ShapeTransformAction.Rotation)
        if (!result.isStickyState) {
            return touchPointInPage
        }
        // When sticky, the result is the previous render point shifted by the renderer's dx and
        // dy, so the point moves by the snapped amount rather than by the raw finger offset.
        val newPoint = lastRenderPoint.copy()
        newPoint.translate(result.dx, result.dy)
        return SelectionRenderUtils.convertFromRenderToPage(newPoint, virtualBoxInfo)
    }

    fun transform(selectionShapes: List<Shape>, movedPoint: TouchPoint): Observable<SelectionManager> {
        // Dispatches on the action chosen in onDown; for Undefined and any other action it emits
        // this manager and changes nothing.
        return when (getTransformAction()) {
            // Rotation gets a copy of the moved point; lastPoint is then set to the snapped point
            // that onRotate returns.
            ShapeTransformAction.Rotation -> onRotate(selectionShapes, TouchPoint(movedPoint))
            ShapeTransformAction.Translate -> onTranslate(selectionShapes, movedPoint)
            ShapeTransformAction.ScaleXY -> onScaleXY(selectionShapes, movedPoint)
            ShapeTransformAction.ScaleX -> onScaleX(selectionShapes, movedPoint)
            ShapeTransformAction.ScaleY -> onScaleY(selectionShapes, movedPoint)
            ShapeTransformAction.QuickCopy -> onDrag(selectionShapes, movedPoint)
            else -> Observable.just(this)
        }
    }

    private fun updateLastPoint(movePoint: TouchPoint) {
        val dx = movePoint.x - lastPoint.x
        val dy = movePoint.y - lastPoint.y
        lastPoint = TouchPoint(movePoint)
    }

    private fun isPointInSelectionLimit(toPoint: TouchPoint): Boolean {
        return getSelectionRect().isPointInLimitRect(toPoint.x, toPoint.y)
    }

    fun getTransformAction(): ShapeTransformAction {
        return currentTransformAction
    }

    /**
     * True only for a translate gesture that has moved some distance but no more than the distance
     * threshold, within the time threshold.
     */
    fun isAccidentallyTranslate(): Boolean {
        if (getTransformAction() != ShapeTransformAction.Translate) {
            return false
        }
        // A distance of zero means nothing moved, so there is nothing to undo.
        val distance = MathUtils.absolute(TouchPoint.distance(lastPoint, downPoint))
        if (distance <= 0) {
            return false
        }
        val interval = lastPoint.timestamp - downPoint.timestamp
        // Example: down at (0, 0) with timestamp 1000 and last at (30, 40) with timestamp 1100
        // give distance 50 and interval 100, both within the limits, so the result is true.
        return interval <= ACCIDENTAL_TIME_THRESHOLD && distance <= ACCIDENTAL_DISTANCE_THRESHOLD
    }

    fun restoreTranslate(shapes: List<Shape>): Observable<SelectionManager> {
        if (DEBUG) Debug.i(SelectionManager::class.java, "restoreTranslate distance:${TouchPoint.distance(lastPoint, downPoint)},time:${lastPoint.timestamp - downPoint.timestamp}")
        // Passing downPoint as the moved point and lastPoint as the previous one gives the reverse
        // step; for last (30, 40) and down (0, 0) the shapes move by (-30, -40).
        return onTranslate(shapes, downPoint, lastPoint)
    }

    /**
     * Emits this manager unchanged when the translate does not count as accidental.
     */
    fun restoreTranslateIfMatch(shapes: List<Shape>): Observable<SelectionManager> {
        return if (isAccidentallyTranslate()) {
            restoreTranslate(shapes)
        } else Observable.just(this)
    }

    /**
     * Gives the renderer the updated lastPoint in render coordinates with the current guide lines;
     * onRotate calls this after every step.
     */
    private fun updateGuideLines() {
        val touchPoint = SelectionRenderUtils.convertFromPageToRender(lastPoint, virtualBoxInfo)
        val guideLines = SelectionRenderUtils.getSelectionGuideLines(renderContext, virtualBoxInfo, hashCodeHexString())
        guideLineRender.update(touchPoint, guideLines)
    }
}
