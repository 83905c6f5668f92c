/*
 * Lets the user create one generic shape with a touch and then edit it by scaling, dragging
 * selection points, moving and rotating it, while snapping to guidelines. Touch input arrives as
 * onShapeDown, onShapeMove and onShapeUp, all in page coordinates. Down either creates a shape,
 * which enters ADD mode, or hit-tests the current shape in EDIT mode to choose a transformAction.
 * Each move runs the handler for that action, which changes the editor's own shapeMatrix and
 * copies it into the shape through applyShapeMatrix. Up applies guideline correction and turns ADD
 * into EDIT. The draw methods read the same state to paint selection points, angles, guidelines
 * and the rotation handle, mapping everything through renderContext.matrix.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.shorterSize
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.genericshape.Polygon
import com.vallezo.android.sdk.genericshape.SelectionPointType
import com.vallezo.android.sdk.genericshape.toTouchPoints
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.ShapeGuideLineConsumeResult
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.data.transform
import com.vallezo.android.sdk.geometry.extension.concatTransform
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.copyAndTransform
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeRatioCalculator
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.data.shape.UniversalShapeAttr
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.correct.ShapeCorrectionArgs
import com.vallezo.android.sdk.note.common.shape.correct.ShapeCorrectorFactory
import com.vallezo.android.sdk.note.common.shape.extras.ShapeExtrasRenderFactory
import com.vallezo.android.sdk.note.common.shape.outline.GuideLineExtractorFactory
import com.vallezo.android.sdk.note.common.shape.outline.allocId
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import com.vallezo.android.sdk.note.common.utils.ColorUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.UniversalShapeUtils
import com.vallezo.android.sdk.note.extension.toScreenStrokeWidth
import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean
import com.vallezo.android.sdk.rxgesture.VelocityTrackerWrapper
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledAdaptiveStrokeWidth
import com.vallezo.android.sdk.universal.editor.display.RotationHandleHelper
import com.vallezo.android.sdk.universal.editor.display.RotationHandleRender
import com.vallezo.android.sdk.universal.editor.display.ShapeGuideLineRender
import com.vallezo.android.sdk.universal.editor.display.rotationPointSize
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.currentMinScale
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.handler.drag.ShapeDragHandlerProvider
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

/**
 * Holds the editing state for a single shape at a time; clear drops the shape and returns to
 * UNDEFINED, so the next onShapeDown creates a new one.
 */
class UniversalShapeEditor(private val editorBundle: EditorBundle) {

    /**
     * Null means nothing is being edited; onShapeDown in UNDEFINED mode fills it through
     * createShape.
     */
    var shape: UniversalShape? = null

    /**
     * Set to a copy by updateVirtualBoxInfo and reset by clear.
     */
    var boxInfo: BoxInfo? = null

    /**
     * The selection point being scaled or dragged, in shape-local coordinates (before
     * shapeMatrix); findSelectedIndex first matches it by identity against selectionPoints.
     */
    private var selectedPoint: TouchPoint? = null

    /**
     * JSON snapshot of the shape's feature collection, taken once when a shape is created or an
     * edit starts, not on every move.
     */
    var featureCollectionStr: String? = null
        private set

    /**
     * Copied in drawGuidelines and handed to the guideline renderer as the shape operation points;
     * emptied by clearGuideLine.
     */
    var guidelines: List<Guideline> = emptyList()

    /**
     * Fed with raw MotionEvents by onTouchEvent; its realtime velocity goes into the sticky
     * snapping in consumeGuideLine.
     */
    private val velocityTracker = VelocityTrackerWrapper()

    /**
     * Started on down and stopped on up; onShapeMove ignores any render-space point it detects.
     */
    private val touchDebouncer = TouchDebouncer()

    /**
     * Maps shape-local points to page coordinates; this is the editor's working copy, and the
     * shape only sees it after applyShapeMatrix.
     */
    private var shapeMatrix: Matrix = Matrix()

    /**
     * Normalized matrix of the virtual box; its inverse is passed when locating the rotation
     * handle.
     */
    var boxMatrix: Matrix = Matrix()

    /**
     * 限制shape编辑范围
     */
    private var limitRect: RectF = RectF()

    /**
     * Moves UNDEFINED → ADD when a shape is created, ADD → EDIT on up, or straight to EDIT in
     * onShapeEdit; a missed hit test drops it back to UNDEFINED.
     */
    private var mode: Mode = Mode.UNDEFINED

    /**
     * Index into selectionPoints of the point being worked on; -1 after up, so dragSelectedPoint
     * depends on a hit test or onShapeEdit having set it first.
     */
    private var selectionIndex = -1

    /**
     * Shape-local selection points; when the type is SCALE, or the shape gives none, they are
     * replaced by the four corners of shapeRect.
     */
    private var selectionPoints = mutableListOf<TouchPoint>()

    /**
     * Bounds of the shape's points in local coordinates, before shapeMatrix.
     */
    private var shapeRect = RectF()

    /**
     * Decides in resolveScaleAction whether touching a point scales the shape or drags that point.
     */
    private var selectionPointType = SelectionPointType.SCALE

    /**
     * Radius of the drawn handles in screen pixels, also used as the tight first-pass hit radius.
     */
    private var pointRadius = DimenUtils.dp2PxFloat(5f)

    /**
     * Loose second-pass hit radius; with the 5dp point radius this is 20dp.
     */
    private var hitTestRadius = pointRadius * 4

    /**
     * Page position of the previous handled move; guideline snapping measures the finger step from
     * here.
     */
    private var lastTouchPoint = TouchPoint()

    private var startTouchPoint = TouchPoint()

    /**
     * Chosen on down by the hit tests or at creation, and read by onShapeMove to pick the
     * transform; reset to Undefined on up.
     */
    var transformAction: ShapeTransformAction = ShapeTransformAction.Undefined

    /**
     * Replaced from stored options each time a shape is created and used for type, fill and ratio
     * decisions.
     */
    private var shapeAttr = UniversalShapeAttr()

    private var penArgs = PenArgs()

    /**
     * Uses the theme's primary colour; onThemeUpdated refreshes it.
     */
    private val fillPaint = Paint().apply {
        color = UniversalThemeUtils.getThemePrimaryColor()
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint().apply {
        strokeWidth = 2f
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    /**
     * Target stroke width before shape scaling; the shape receives this value divided by
     * shapeMatrix's average scale.
     */
    private var strokeWidth = strokePaint.strokeWidth

    /**
     * Snapshot of the shape's matrix taken when creating or starting an edit, not updated during
     * moves.
     */
    var featureMatrix = Matrix()
        private set

    var referenceShapes: List<Shape> = emptyList()

    private var renderContext = RenderContext()

    private val rotationHandleRender = RotationHandleRender()

    private val polygonAnglePainter = PolygonAnglePainter()

    private val singleAnglePainter = SingleAnglePainter()

    private val shapeGuideLineRender = ShapeGuideLineRender()

    /**
     * Page point of the previous rotation step; each move rotates by the angle between this and
     * the new point around rotationCenter.
     */
    private var rotateStartPoint = TouchPoint()

    /**
     * Page-space centre of shapeRect, set on a rotation-handle hit; also the transform point for
     * Rotation and ScaleXY correction.
     */
    private var rotationCenter = TouchPoint()

    /**
     * Down point at which the shape was created; fixed-ratio scaling measures the finger's offset
     * from it.
     */
    private var addAnchorPoint = TouchPoint()

    enum class Mode {
        UNDEFINED,
        ADD,
        EDIT
    }

    /**
     * Hands the shape a copy, so later in-place edits of shapeMatrix (postRotate, preConcat) reach
     * the shape only on the next call; stroke width is rescaled each time.
     */
    private fun applyShapeMatrix() {
        shape?.shapeMatrix = Matrix(shapeMatrix)
        updateStrokeWidth()
    }

    /**
     * Keeps the visible stroke constant under scaling: with strokeWidth 4 and an average scale of
     * 2, the shape stores 2.
     */
    private fun updateStrokeWidth() {
        val width = strokeWidth / shapeMatrix.getAverageScale()
        shape?.strokeWidth = width
    }

    /**
     * Fill uses the pen colour with shapeAttr opacity, and only when fill is enabled; the computed
     * width is also stored as the editor's strokeWidth for later rescaling.
     */
    private fun applyStyle(newShape: UniversalShape) {
        val strokeWidth = computeStrokeWidth(penArgs)
        newShape.enableFillColor(shapeAttr.fillColorEnable)
        newShape.strokeColor = penArgs.color
        newShape.strokeWidth = strokeWidth
        this.strokeWidth = strokeWidth
        if (shapeAttr.fillColorEnable) {
            val fillColor = ColorUtils.getColorWithAlpha(penArgs.color, shapeAttr.opacity)
            newShape.fillColor = fillColor
        }
    }

    /**
     * Builds the matrix for a newly created shape: the selected point is first moved to the
     * origin, then non-curve, non-line shapes are scaled about shapeRect's left-top so the shape
     * starts tiny. For example, at render scale 2 scaleAverage is 0.05, and a 100-unit-wide rect
     * with aspect ratio 1 gets scaleX 0.0005. Line shapes are not scaled; instead the first
     * selection point is repositioned against the last one through findPointOnVector with
     * -scaleAverage, and the shape is rebuilt from those two points.
     */
    private fun computeInitialMatrix(universalShape: UniversalShape): Matrix {
        val matrix = Matrix()
        val selectedPoint = selectedPoint ?: return matrix
        matrix.postTranslate(-selectedPoint.x, -selectedPoint.y)

        if (shapeAttr.isCurveSerialShape()) {
            return matrix
        }
        // A zero-sized rect would make the scale factors below divide by zero, so only the
        // translation is kept.
        if (shapeRect.width() <= 0 || shapeRect.height() <= 0) {
            return matrix
        }

        val scaleAverage = 0.1f / renderContext.matrix.getAverageScale()
        val scaleX = scaleAverage * ShapeRatioCalculator.getShapeAspectRatio(shapeAttr.type) / shapeRect.width()
        val scaleY = scaleAverage / shapeRect.height()
        if (shapeAttr.isLineSerialShape()) {
            val selectionPoints = universalShape.getSelectionPoints()
            // A line needs both a first and a last point to be repositioned.
            if (selectionPoints.size < 2) {
                return matrix
            }
            val leftTop = selectionPoints.first()
            val rightBottom = selectionPoints.last()
            val anotherPoint = TouchPointPair(leftTop, rightBottom).findPointOnVector(-scaleAverage, rightBottom)
            universalShape.updateBySelectionPoints(listOf(anotherPoint, rightBottom), true)
        } else {
            matrix.postScale(scaleX, scaleY, shapeRect.left, shapeRect.top)
        }
        return matrix
    }

    /**
     * Moves one selection point: the selected point is mapped to page space, shifted by the
     * snapped delta from consumeGuideLine, and mapped back to local space. The drag handler for
     * the shape's type then edits selectionPoints, and refreshSelection rebuilds the shape from
     * them.
     */
    private fun dragSelectedPoint(touchPoint: TouchPoint) {
        val universalShape = shape ?: return
        val currentSelected = selectedPoint ?: return
        // A move outside the limit rect is ignored, though onShapeMove still advances
        // lastTouchPoint.
        if (!isInsideLimitRect(touchPoint)) {
            return
        }
        val consumeResult = consumeGuideLine(touchPoint, lastTouchPoint)
        val tempPoint = currentSelected.transform(shapeMatrix)
        val congestedPoint = TouchPoint(tempPoint).apply {
            translate(consumeResult.dx, consumeResult.dy)
            applyMatrix(shapeMatrix.invertMatrix())
        }
        val universalShapeType = universalShape.getFeatureCollection()?.universalShapeType.orEmpty()
        val dragHandler = ShapeDragHandlerProvider.provide(universalShapeType)
        // selectionIndex must already be valid here; it comes from hitTestSelectionPoints,
        // findDefaultSelectionPoint or onShapeEdit.
        val oldPoint = selectionPoints[selectionIndex]
        dragHandler.onDrag(selectionPoints, oldPoint, congestedPoint)
        refreshSelection()
    }

    private fun isInsideLimitRect(touchPoint: TouchPoint): Boolean {
        // No limit set means every point is accepted.
        if (limitRect.isNullOrEmpty()) {
            return true
        }
        return limitRect.contains(touchPoint.x, touchPoint.y)
    }

    fun isAddMode(): Boolean {
        return mode == Mode.ADD
    }

    /**
     * Resets the selection state so the next down creates a new shape; shapeMatrix, limitRect and
     * strokeWidth are kept until a new shape or edit overwrites them.
     */
    fun clear() {
        shape = null
        selectionPoints = mutableListOf()
        shapeRect = RectF()
        selectedPoint = null
        boxInfo = null
        mode = Mode.UNDEFINED
        referenceShapes = emptyList()
        transformAction = ShapeTransformAction.Undefined
        clearGuideLine()
    }

    fun clearGuideLine() {
        guidelines = listOf()
        shapeGuideLineRender.clear()
    }

    fun convertTouchPointFromPageToRender(touchPointInPage: TouchPoint): TouchPoint {
        return touchPointInPage.transform(renderContext.matrix)
    }

    fun convertTouchPointFromRenderToPage(touchPointInRender: TouchPoint): TouchPoint {
        return touchPointInRender.transform(renderContext.matrix.invertMatrix())
    }

    /**
     * Pushes the current matrix into the shape first so the corrector sees the latest state, lets
     * the guideline renderer fill in its part of the arguments, and runs the corrector for those
     * arguments. The shape's possibly corrected matrix is then read back so later edits continue
     * from it. The transform point is the last touch for moves and drags, and the rotation centre
     * for rotation and ScaleXY.
     */
    fun correctShapeByGuideLine() {
        val universalShape = shape ?: return
        applyShapeMatrix()
        val shapeCorrectionArgs = ShapeCorrectionArgs().apply {
            shape = universalShape
            transformAction = this@UniversalShapeEditor.transformAction
            transformPoint = when (transformAction) {
                in listOf(
                    ShapeTransformAction.Translate,
                    ShapeTransformAction.Drag,
                    ShapeTransformAction.Undefined
                ) -> lastTouchPoint
                in listOf(
                    ShapeTransformAction.Rotation,
                    ShapeTransformAction.ScaleXY
                ) -> rotationCenter

                else -> TouchPoint.empty
            }
            renderMatrix = renderContext.matrix
        }
        shapeGuideLineRender.configureShapeCorrectionArgs(shapeCorrectionArgs)
        ShapeCorrectorFactory.create(shapeCorrectionArgs).correct(shapeCorrectionArgs)
        shapeMatrix = universalShape.shapeMatrix.copy()
        updateStrokeWidth()
    }

    /**
     * Creates a shape only when none exists; otherwise the current one is returned unchanged.
     */
    private fun createShape(touchPoint: TouchPoint): UniversalShape {
        if (shape != null) {
            return shape!!
        }
        // Mode becomes ADD before anything else, so updateSelectionPoints can apply the createAttr
        // override during setup.
        mode = Mode.ADD
        addAnchorPoint = touchPoint
        shapeAttr = MMKVNote.getGraphShapeOption().get()
        penArgs = MMKVNote.getPenArgsOption(40).get()
        shapeMatrix = Matrix()

        val newShape = UniversalShape().also { it.ensureShapeUniqueId() }
        // If no feature collection loads for the stored type, the bare shape is returned without
        // being kept or styled.
        val featureCollection = UniversalShapeUtils.loadJson(shapeAttr.type)
            ?: return newShape
        val shapeExtraBean = ShapeExtraBean().also {
            it.featureCollection = featureCollection
        }
        newShape.extraBean = shapeExtraBean
        shape = newShape
        // Style comes before the transform because applyShapeMatrix rescales from the strokeWidth
        // that applyStyle stores, and the wave adjustment reads the shape's stroke width.
        applyStyle(newShape)
        initShapeTransform(newShape, touchPoint)
        newShape.updateShapeRect()
        updateFeatureCollectionStr(newShape)
        updateFeatureMatrix(newShape)
        Debug.d(javaClass, "createUniversalShape")
        return newShape
    }

    /**
     * Maps the polygon's coordinates through shapeMatrix and then the render matrix to screen
     * space; the arc stroke width uses the same combined scale.
     */
    private fun drawPolygonAngles(
        polygon: Polygon,
        canvas: Canvas,
        renderMatrix: Matrix
    ) {
        updateAnglePainters()
        val currentShape = shape ?: return
        val coordinates = polygon.coordinates ?: return
        val transformedPoints = GeometryUtils.concatTransform(coordinates.toTouchPoints(), shapeMatrix, renderMatrix)
        val strokeWidth =
            currentShape.strokeWidth * currentShape.shapeMatrix.getAverageScale() * renderMatrix.getAverageScale()
        polygonAnglePainter.draw(canvas, currentShape, transformedPoints, strokeWidth, shouldShowAngleText())
    }

    /**
     * Handles are drawn only in EDIT mode; each point is copied so mapping it to the screen leaves
     * selectionPoints untouched, then drawn as a themed fill with a white outline.
     */
    fun drawSelectionPoints(canvas: Canvas, renderMatrix: Matrix? = null) {
        if (!isEditMode()) {
            return
        }
        for (selectionPoint in selectionPoints) {
            val point = selectionPoint.copy()
            point.applyMatrix(shapeMatrix)
            point.applyMatrix(renderMatrix)
            canvas.drawCircle(point.x, point.y, pointRadius, fillPaint)
            canvas.drawCircle(point.x, point.y, pointRadius, strokePaint)
            fillPaint.textSize = 50f
        }
    }

    /**
     * Guidelines appear only while an action is under way on a created or edited shape; they are
     * extracted again on every call and mapped to render space.
     */
    fun drawGuidelines(canvas: Canvas) {
        val currentShape = shape ?: return
        if (mode == Mode.UNDEFINED) {
            return
        }
        if (transformAction == ShapeTransformAction.Undefined) {
            return
        }
        val renderMatrix = renderContext.matrix
        val guidelines = extractGuidelines().transform(renderMatrix)
        val shapeOpPoints = this.guidelines.copy()
        val strokeWidth =
            currentShape.strokeWidth * currentShape.shapeMatrix.getAverageScale() * renderMatrix.getAverageScale()
        shapeGuideLineRender.drawGuideLines(
            canvas,
            currentShape,
            guidelines,
            shapeOpPoints,
            strokeWidth,
            mode,
            transformAction
        )
    }

    /**
     * 上次拖拽点进来, 判断当前是否需要引入辅助线, 并在辅助线范围内吸附处理原始拖拽点并返回
     */
    private fun consumeGuideLine(touchPoint: TouchPoint, lastTouchPoint: TouchPoint): ShapeGuideLineConsumeResult {
        // Snapping is decided in render space so its thresholds are in screen pixels. The deltas
        // are then divided by the render scale to get page units; for example, dx 6 at render
        // scale 2 becomes 3.
        val currentShape = shape ?: return ShapeGuideLineConsumeResult()
        val renderMatrix = renderContext.matrix
        val boundRect = currentShape.boundRect().concatTransform(
            currentShape.shapeMatrix,
            renderMatrix
        )
        val currentPointInRender = touchPoint.transform(renderMatrix)
        val lastPointInRender = lastTouchPoint.transform(renderMatrix)
        val result = shapeGuideLineRender.consumeStickyDistance(
            currentPointInRender,
            lastPointInRender,
            boundRect,
            transformAction,
            velocityTracker.getRealtimeVelocity()
        )
        // Render-space jitter of 0.1 pixels or less is treated as no movement.
        if (abs(result.dx) <= 0.1f) {
            result.dx = 0f
        }
        if (abs(result.dy) <= 0.1f) {
            result.dy = 0f
        }
        result.dx = result.dx / renderMatrix.getAverageScale()
        result.dy = result.dy / renderMatrix.getAverageScale()
        return result
    }

    /**
     * Angles appear only in EDIT mode for shapes that ask for them: the "angle" type is drawn from
     * its selection points, and any other type draws each Polygon feature.
     */
    fun drawAngles(canvas: Canvas, renderMatrix: Matrix = Matrix()) {
        val currentShape = shape ?: return
        if (!isEditMode()) {
            return
        }
        if (!currentShape.shouldDrawAngle()) {
            return
        }
        val type = currentShape.getFeatureCollection()?.universalShapeType ?: ""
        if (type == "angle") {
            drawSingleAngle(canvas, renderMatrix)
        } else {
            currentShape.getFeatureCollection()?.features?.forEach { feature ->
                when (val geom = feature.geometry) {
                    is Polygon -> {
                        drawPolygonAngles(geom, canvas, renderMatrix)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun drawSingleAngle(canvas: Canvas, renderMatrix: Matrix) {
        updateAnglePainters()
        val currentShape = shape ?: return
        val points = GeometryUtils.concatTransform(currentShape.getSelectionPoints(), shapeMatrix, renderMatrix)
        val strokeWidth =
            currentShape.strokeWidth * currentShape.shapeMatrix.getAverageScale() * renderMatrix.getAverageScale()
        singleAnglePainter.draw(canvas, currentShape, points, strokeWidth, shouldShowAngleText())
    }


    /**
     * Delegates to the extras renderer for the shape's type, with an empty type when none is set.
     */
    fun drawExtraShapeContent(
        canvas: Canvas,
        renderMatrix: Matrix
    ) {
        val currentShape = shape ?: return
        val type = currentShape.getFeatureCollection()?.universalShapeType.orEmpty()
        ShapeExtrasRenderFactory.create(type).draw(canvas, currentShape, renderMatrix)
    }

    /**
     * The handle shows only when the shape is in EDIT mode with no active action, so it is hidden
     * during transforms.
     */
    fun drawRotationHandle(canvas: Canvas) {
        if (shape == null) {
            return
        }
        if (!isWaitingEdit()) {
            return
        }
        val rotationHandlerPoint = findRotationHandlePoint()
        rotationHandleRender.drawRotationHandle(canvas, rotationHandlerPoint)
    }

    /**
     * Position comes from the shape, the viewport and the inverse box matrix; with no shape the
     * origin is returned.
     */
    private fun findRotationHandlePoint(): TouchPoint {
        val currentShape = shape ?: return TouchPoint(0f, 0f)
        val viewportRect = editorBundle.viewportRect()
        val invertedMatrix = boxMatrix.invertMatrix()
        return RotationHandleHelper.findRotationPoint(currentShape, viewportRect, invertedMatrix)
    }

    /**
     * Works on a copy of the local rect, expanded for the stroke and then mapped to page space, so
     * shapeRect itself is not changed.
     */
    fun getShapeRectFWithWidth(): RectF? {
        val currentShape = shape ?: return null
        val copy = shapeRect.copy()
        ShapeRectUtils.expandShapeRectWithWidth(currentShape, copy)
        shapeMatrix.mapRect(copy)
        return copy
    }

    fun getShapeRectInPage(): RectF {
        return shapeRect.copyAndTransform(shapeMatrix)
    }

    fun getShapeRectInRender(): RectF {
        val currentShape = shape ?: return RectF()
        return shapeRect.concatTransform(currentShape.shapeMatrix, renderContext.matrix)
    }

    /**
     * With adaptive width the pen width is used as is; otherwise it is divided by how far the
     * render scale exceeds the minimum scale. For example, render scale 2 with a minimum of 0.5
     * gives a ratio of 4, so the width becomes a quarter.
     */
    private fun computeStrokeWidth(penArgs: PenArgs): Float {
        return if (isAdaptiveStrokeWidth()) {
            penArgs.width.toScreenStrokeWidth()
        } else {
            val relativeScale = renderContext.matrix.getAverageScale() / editorBundle.currentMinScale()
            penArgs.width.toScreenStrokeWidth() / relativeScale
        }
    }

    /**
     * Tests targets from tight to loose: handles and rotation at their exact radius, then the
     * loose hitTestRadius, then the shape body. Shapes whose short side on screen is under
     * small_shape_rect_size check the body before the loose radii, so a touch inside a small shape
     * moves it instead of grabbing a nearby handle. In try mode nothing changes except the answer;
     * otherwise a miss drops to UNDEFINED, so the next down starts a new shape.
     */
    fun hitTestByPriority(
        touchPointInPage: TouchPoint,
        isTryMode: Boolean
    ): Boolean {
        val currentShape = shape ?: return false
        val finalMatrix = currentShape.shapeMatrix.concat(renderContext.matrix)
        val shortSize = GeometryUtils.boundRect(GeometryUtils.transform(selectionPoints, finalMatrix)).shorterSize()
        val small = shortSize < ResManager.getDimension(R.dimen.small_shape_rect_size)
        if (hitTestSelectionPoints(touchPointInPage, pointRadius, isTryMode)) {
            return true
        }
        if (hitTestRotationHandle(touchPointInPage, rotationPointSize / 2, isTryMode)) {
            return true
        }
        if (!isTryMode && small) {
            if (hitTestShapeRegion(touchPointInPage)) {
                return true
            }
        }
        if (hitTestSelectionPoints(touchPointInPage, hitTestRadius, isTryMode)) {
            return true
        }
        if (hitTestRotationHandle(touchPointInPage, hitTestRadius, isTryMode)) {
            return true
        }
        if (hitTestShapeRegion(touchPointInPage, isTryMode)) {
            return true
        }
        if (!isTryMode) {
            mode = Mode.UNDEFINED
            transformAction = ShapeTransformAction.Undefined
        }
        return false
    }

    /**
     * SCALE shapes use corner index 2 of the rect points. Other shapes use the index in createAttr
     * when present, else the point nearest shapeRect's right-bottom, and selectionIndex is kept in
     * step.
     */
    private fun findDefaultSelectionPoint(): TouchPoint {
        if (selectionPointType == SelectionPointType.SCALE) {
            selectionIndex = 2
            return selectionPoints[2]
        }
        val currentShape = shape
        // 识别的形状的选择点索引在featureCollection properties
        val createAttr = currentShape?.getFeatureCollection()?.properties?.createAttr
        if (createAttr == null) {
            val selectedPointIndex = findNearestPointIndex(
                TouchPoint(
                    shapeRect.right,
                    shapeRect.bottom
                )
            )
            selectionIndex = selectedPointIndex
            return selectionPoints[selectedPointIndex]
        } else {
            selectionIndex = createAttr.selectionPointIndex
            return selectionPoints[createAttr.selectionPointIndex]
        }
    }

    /**
     * 在selectionPoints中遍历查找，返回touchPoint离各点坐标距离最小的index
     */
    private fun findNearestPointIndex(touchPoint: TouchPoint): Int {
        // -1 marks "no distance yet"; with an empty list the result stays 0, and on ties the
        // earlier index wins.
        var distance = -1f
        var selectedPointIndex = -0
        selectionPoints.forEachIndexed { index, selectablePoint ->
            val currentDistance = TouchPoint.getPointDistance(
                selectablePoint.x,
                selectablePoint.y,
                touchPoint.x,
                touchPoint.y
            )
            if (distance < 0 || currentDistance < distance) {
                distance = currentDistance
                selectedPointIndex = index
            }
        }
        return selectedPointIndex
    }

    /**
     * Identity is tried first because equal-valued points may repeat; value equality through
     * indexOf is the fallback, and -1 means the point is gone.
     */
    private fun findSelectedIndex(): Int {
        return selectionPoints.indexOfFirst {
            selectedPoint === it
        }.takeIf { it >= 0 }.getOrElse { selectionPoints.indexOf(selectedPoint) }
    }

    /**
     * The touch is mapped to render space before being measured against the handle point; on a
     * real hit the start point and page-space centre are stored for rotateShape.
     */
    private fun hitTestRotationHandle(
        touchPoint: TouchPoint,
        hotRadius: Float,
        tryMode: Boolean = false
    ): Boolean {
        val tempPoint = touchPoint.copy().transform(renderContext.matrix)
        val rotationPoint = findRotationHandlePoint()
        val distance = TouchPoint.distance(tempPoint, rotationPoint)
        if (distance < hotRadius) {
            if (!tryMode) {
                rotateStartPoint = TouchPoint(touchPoint)
                rotationCenter = GeometryUtils.center(shapeRect).concatTransform(shapeMatrix)
                transformAction = ShapeTransformAction.Rotation
            }
            return true
        }
        return false
    }

    /**
     * Both the points and the touch are compared in render space so hotRadius is in screen pixels;
     * on a real hit the matching local point becomes selectedPoint and the action follows
     * selectionPointType.
     */
    private fun hitTestSelectionPoints(
        touchPoint: TouchPoint,
        hotRadius: Float,
        tryMode: Boolean = false
    ): Boolean {
        val currentShape = shape ?: return false
        val finalMatrix = currentShape.shapeMatrix.concat(renderContext.matrix)
        val currentPoint = touchPoint.transform(renderContext.matrix)
        val transformedSelectionPoints = GeometryUtils.transform(selectionPoints, finalMatrix)
        val nearestPoint = transformedSelectionPoints.minBy { TouchPoint.distance(it, currentPoint) }
        val hit = TouchPoint.distance(nearestPoint, currentPoint) < hotRadius
        if (hit) {
            if (!tryMode) {
                selectionIndex = transformedSelectionPoints.indexOf(nearestPoint)
                selectedPoint = selectionPoints[selectionIndex]
                transformAction = resolveScaleAction()
            }
        }
        return hit
    }

    /**
     * The resource radius is in screen pixels, and dividing by the render scale turns it into page
     * units for the path test.
     */
    private fun hitTestShapeRegion(touchPoint: TouchPoint, tryMode: Boolean = false): Boolean {
        val currentShape = shape ?: return false
        val radius =
            ResManager.getDimension(R.dimen.shape_region_hit_test_radius) / renderContext.matrix.getAverageScale()
        val hit = currentShape.hitTestPathRegion(listOf(touchPoint), radius, true)
        if (hit) {
            if (!tryMode) {
                transformAction = ShapeTransformAction.Translate
            }
        }
        return hit
    }

    /**
     * Selection points and the default selected point must exist before computeInitialMatrix,
     * which reads selectedPoint and shapeRect; the final translate puts that point under the
     * finger.
     */
    private fun initShapeTransform(newShape: UniversalShape, touchPoint: TouchPoint) {
        updateSelectionPoints(newShape)
        selectedPoint = findDefaultSelectionPoint()
        shapeMatrix = computeInitialMatrix(newShape)
        shapeMatrix.postTranslate(touchPoint.x, touchPoint.y)
        applyShapeMatrix()

        // Wave lines grow with the stroke: a stroke of 2 adds 6 to the wave length and 1 to the
        // peak.
        if ((shapeAttr.type ?: "") == "wave_line") {
            val waveAttr =
                newShape.getFeatureCollection()?.features?.get(0)?.properties?.waveAttr
                    ?: return
            waveAttr.wavyLength += newShape.strokeWidth * 3
            waveAttr.wavyPeak += newShape.strokeWidth / 2
        }
        transformAction = resolveScaleAction()
    }

    private fun isAdaptiveStrokeWidth(): Boolean {
        return editorBundle.workBundle.isEnabledAdaptiveStrokeWidth
    }

    fun isDragAction(): Boolean {
        return transformAction == ShapeTransformAction.Drag
    }

    fun isEditMode(): Boolean {
        return mode == Mode.EDIT
    }

    fun isScaleAction(): Boolean {
        return transformAction in listOf(
            ShapeTransformAction.ScaleXY,
            ShapeTransformAction.ScaleX,
            ShapeTransformAction.ScaleY
        )
    }

    fun isUndefinedMode(): Boolean {
        return mode == Mode.UNDEFINED
    }

    fun isUndefinedTransformAction(): Boolean {
        return transformAction.isUndefined()
    }


    /**
     * True when a shape is being edited and no gesture is active, which is when the rotation
     * handle and angle text show.
     */
    fun isWaitingEdit(): Boolean {
        return mode == Mode.EDIT && transformAction == ShapeTransformAction.Undefined
    }

    /**
     * The render-space first point is saved for guidelines before the mode decides between
     * creating a shape and hit-testing the current one.
     */
    fun onShapeDown(touchPointInPage: TouchPoint) {
        val convertedTouchPoint = convertTouchPointFromPageToRender(touchPointInPage)
        shapeGuideLineRender.saveFirstPoint(convertedTouchPoint)
        touchDebouncer.start()
        lastTouchPoint = touchPointInPage.copy()
        when (mode) {
            Mode.UNDEFINED -> {
                createShape(touchPointInPage)
            }

            Mode.EDIT -> {
                hitTestByPriority(touchPointInPage, false)
            }

            else -> {}
        }
    }

    /**
     * Starts editing an existing shape from an up event: the selected point is the one nearest the
     * touch after mapping it into local space. With editImmediately the scale or drag action
     * starts at once; otherwise it waits for a hit test on the next down.
     */
    fun onShapeEdit(universalShape: UniversalShape, upTouchData: TouchData, editImmediately: Boolean) {
        universalShape.updateUniversalShapeType()
        shapeGuideLineRender.saveFirstPoint(convertTouchPointFromPageToRender(upTouchData.touchPoint))
        touchDebouncer.start()
        mode = Mode.EDIT
        shapeMatrix = Matrix(universalShape.shapeMatrix)
        shape = universalShape
        updateSelectionPoints(universalShape)
        selectionIndex = findNearestPointIndex(TouchPoint(upTouchData.touchPoint).apply {
            applyMatrix(shapeMatrix.invertMatrix())
        })
        selectedPoint = selectionPoints[selectionIndex]
        transformAction =
            if (!editImmediately) ShapeTransformAction.Undefined else resolveScaleAction()
        lastTouchPoint = TouchPoint(upTouchData.touchPoint)
        // Reverses updateStrokeWidth so rescaling keeps the shape's current visible width.
        strokeWidth = universalShape.strokeWidth * shapeMatrix.getAverageScale()
        updateFeatureCollectionStr(universalShape)
        updateFeatureMatrix(universalShape)
    }

    /**
     * Points the debouncer detects are dropped before any transform. lastTouchPoint advances only
     * after a handled action, so snapping always measures from the last applied position.
     */
    fun onShapeMove(touchPointInPage: TouchPoint) {
        shape ?: return
        val renderMatrix = renderContext.matrix
        val currentPointInRender = touchPointInPage.transform(renderMatrix)
        if (touchDebouncer.detect(currentPointInRender)) {
            return
        }
        when (transformAction) {
            ShapeTransformAction.ScaleXY -> scaleShape(touchPointInPage)
            ShapeTransformAction.Drag -> dragSelectedPoint(touchPointInPage)
            ShapeTransformAction.Translate -> translateShape(touchPointInPage)
            ShapeTransformAction.Rotation -> rotateShape(touchPointInPage)
            else -> return
        }
        // 辅助线计算需要基于上次触摸点而不是当前的原始触摸点
        lastTouchPoint = TouchPoint(touchPointInPage)
        touchDebouncer.add(lastTouchPoint.transform(renderMatrix))
        shapeGuideLineRender.updateTouchPoint(lastTouchPoint.transform(renderMatrix))
    }

    /**
     * Correction runs before the action is cleared because the transform point depends on it;
     * selection points are then rebuilt from the final shape.
     */
    fun onShapeUp(touchPoint: TouchPoint) {
        touchDebouncer.stop()
        val currentShape = shape ?: return
        correctShapeByGuideLine()

        selectionIndex = -1
        transformAction = ShapeTransformAction.Undefined

        if (mode == Mode.ADD) {
            mode = Mode.EDIT
        }
        updateSelectionPoints(currentShape)

    }

    fun onThemeUpdated() {
        fillPaint.color = UniversalThemeUtils.getThemePrimaryColor()
    }

    /**
     * Only feeds the velocity tracker; shape changes happen in the onShape methods.
     */
    fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                velocityTracker.onDown(event)
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker.onMove(event)
            }

            MotionEvent.ACTION_UP -> {
                velocityTracker.onRelease()
            }

            else -> {}
        }
    }

    /**
     * The shape is rebuilt from the edited points and returns its own point list, so selectedPoint
     * is re-pointed by index to keep the identity match in findSelectedIndex working.
     */
    private fun refreshSelection() {
        shape ?: return
        val selectionIndex = findSelectedIndex()
        if (selectionIndex < 0) {
            return
        }
        shape?.updateBySelectionPoints(selectionPoints)
        selectionPoints = shape?.getSelectionPoints()?.toMutableList() ?: mutableListOf()
        selectedPoint = selectionPoints[selectionIndex]
        updateBoundingRect()
    }

    private fun scaleByFixedRatio(touchPoint: TouchPoint) {
        // 保持长宽比例
        val scaleRateX = (touchPoint.x - addAnchorPoint.x) / shapeRect.width()
        val scaleRateY = (touchPoint.y - addAnchorPoint.y) / shapeRect.height()
        val minScaleRate = 0.1f / shapeRect.shorterSize()
        val maxScaleRate = min(abs(scaleRateX), abs(scaleRateY))
        // Below 0.1 divided by the rect's shorter side the shape would collapse, so the move is
        // ignored.
        if (maxScaleRate < minScaleRate) {
            return
        }
        val scaleX = sign(scaleRateX) * maxScaleRate
        val scaleY = maxScaleRate * sign(scaleRateY)
        // The matrix is rebuilt from scratch on each move, not stacked on the previous one.
        val matrix = Matrix().also {
            it.postScale(scaleX, scaleY, shapeRect.left, shapeRect.top)
            it.postTranslate(addAnchorPoint.x, addAnchorPoint.y)
        }
        this@UniversalShapeEditor.shapeMatrix = matrix
        applyShapeMatrix()
    }

    /**
     * Resizes the shape so the selected point follows the snapped finger while a pivot stays
     * fixed. In EDIT mode the pivot is the opposite corner at index+2 of the four points, or the
     * centre when the ratio is fixed. The adjustment is in local space, hence preConcat.
     */
    private fun scaleShape(touchPoint: TouchPoint) {
        val regularSelectedPoint = selectedPoint ?: return
        val currentShape: UniversalShape? = shape
        // 保持边界在限定的区域内
        if (!isInsideLimitRect(touchPoint)) {
            return
        }
        val keepRatio =
            currentShape?.getFeatureCollection()?.properties?.useFixedRatio ?: false
        if (keepRatio && mode == Mode.ADD) {
            scaleByFixedRatio(touchPoint)
            return
        }
        val consumeResult = consumeGuideLine(touchPoint, lastTouchPoint)
        val selectedPointAfterTransform = TouchPoint(regularSelectedPoint).apply {
            applyMatrix(shapeMatrix)
            translate(consumeResult.dx, consumeResult.dy)
            applyMatrix(shapeMatrix.invertMatrix())
        }
        val targetPoint = when (mode) {
            // 图形新增时候，缩放的固定不动点为图形在创建时候的的leftTop
            Mode.ADD -> GeometryUtils.leftTop(selectionPoints)
            else -> {
                if (keepRatio)
                    GeometryUtils.gravityCenter(selectionPoints)
                else
                    selectionPoints[(selectionPoints.indexOf(regularSelectedPoint) + 2) % 4]
            }
        }
        val matrix = GeometryUtils.computeRectAdjustMatrix(
            selectionPoints,
            regularSelectedPoint,
            selectedPointAfterTransform,
            targetPoint,
            keepRatio
        )
        shapeMatrix.preConcat(matrix)
        applyShapeMatrix()
    }

    /**
     * The incoming point is in render space and is mapped back to page. Without an edit in
     * progress, it reports only whether a shape exists; otherwise it runs a try-mode hit test that
     * changes no state.
     */
    fun onInterceptTouchDown(point: TouchPoint): Boolean {
        val relocatedTouchPoint = point.transform(renderContext.matrix.invertMatrix())
        val currentShape: UniversalShape? = shape
        if (isUndefinedMode() || currentShape == null) {
            return currentShape != null || shape != null
        }
        val hit = hitTestByPriority(relocatedTouchPoint, true)
        return hit
    }

    /**
     * While snapping holds, the start point follows the last touch so the angle is not carried
     * over. Otherwise the direction change is turned into degrees; for example, going from 0 to
     * π/2 rad rotates by 90° about the centre.
     */
    private fun rotateShape(touchPoint: TouchPoint) {
        val consumeResult = consumeGuideLine(touchPoint, lastTouchPoint)
        if (consumeResult.isStickyState) {
            rotateStartPoint = lastTouchPoint.copy()
            return
        }
        val lastPointD = TouchPointPair(rotationCenter, rotateStartPoint).direction()
        val newPointD = TouchPointPair(rotationCenter, touchPoint).direction()
        val degree = GeometryUtils.radToDegree(newPointD - lastPointD)
        shapeMatrix.postRotate(degree, rotationCenter.x, rotationCenter.y)
        this.rotateStartPoint = touchPoint
        applyShapeMatrix()
    }

    /**
     * SelectionRect is given the limit rect, and the delta it returns is what gets added to the
     * matrix.
     */
    private fun translateShape(touchPoint: TouchPoint) {
        val consumeResult = consumeGuideLine(touchPoint, lastTouchPoint)
        val selectionRect = SelectionRect(shapeRect, shapeMatrix.copy())
        selectionRect.limitRect = limitRect
        val deltaPoint = selectionRect.onTranslate(consumeResult.dx, consumeResult.dy)
        shapeMatrix.postTranslate(
            deltaPoint.x,
            deltaPoint.y
        )
        applyShapeMatrix()
    }

    /**
     * Builds fresh paints from resources on every draw and shares them between both angle
     * painters.
     */
    private fun updateAnglePainters() {
        val radius = ResManager.getDimension(R.dimen.angle_radius)
        val paint = Paint().apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = ResManager.getDimension(R.dimen.angle_stroke_width)
            isAntiAlias = true
        }
        val textPaint = Paint().apply {
            color = Color.BLUE
            style = Paint.Style.FILL
            textSize = ResManager.getDimension(R.dimen.angle_text_size)
            isAntiAlias = true
        }
        polygonAnglePainter.radius = radius
        polygonAnglePainter.arcPaint = paint
        polygonAnglePainter.textPaint = textPaint
        singleAnglePainter.radius = radius
        singleAnglePainter.arcPaint = paint
        singleAnglePainter.textPaint = textPaint
    }

    /**
     * Type comes from the shape's properties, with createAttr overriding it only during ADD.
     * shapeRect is computed from the shape's own points before SCALE shapes swap them for the rect
     * corners.
     */
    private fun updateSelectionPoints(it: UniversalShape) {
        selectionPointType =
            it.getFeatureCollection()?.properties?.selectionPointType ?: SelectionPointType.SCALE
        val createAttr = it.getFeatureCollection()?.properties?.createAttr
        if (createAttr != null && mode == Mode.ADD) {
            selectionPointType = createAttr.selectionPointType
        }
        selectionPoints = it.getSelectionPoints().toMutableList()
        updateBoundingRect()
        if (selectionPoints.isEmpty() || selectionPointType == SelectionPointType.SCALE) {
            selectionPoints = TouchPoint.getRectPoints(shapeRect)
        }
    }

    /**
     * The shape's own bounds are used unless they are null or empty, in which case the bounds of
     * selectionPoints are used.
     */
    private fun updateBoundingRect() {
        val pointsBoundingRect = shape?.pointsBoundingRect
        shapeRect = pointsBoundingRect?.takeUnless { it.isNullOrEmpty() }
            ?: TouchPointList(selectionPoints).boundingRect
    }

    fun updateRenderContext(renderContext: RenderContext) {
        this.renderContext = renderContext
    }

    /**
     * Falls back to the string held in the extra bean when serialization gives null.
     */
    private fun updateFeatureCollectionStr(universalShape: UniversalShape) {
        featureCollectionStr = JSONUtils.toJson(universalShape.getFeatureCollection())
            ?: universalShape.extraBean?.featureCollection
    }

    private fun updateFeatureMatrix(universalShape: UniversalShape) {
        this.featureMatrix = universalShape.shapeMatrix.copy()
    }

    /**
     * After setting the shape's own width, the editor's target width is recomputed through the
     * current scale so later rescaling keeps it.
     */
    fun updateShapeAttr(strokeColor: Int, strokeWidth: Float) {
        shape?.let {
            it.strokeWidth = strokeWidth
            it.strokeColor = strokeColor

            this.strokeWidth =
                it.strokeWidth * shapeMatrix.getAverageScale()
        }
    }

    /**
     * Both fields are stored as copies, so the caller's box info can change without affecting the
     * editor.
     */
    fun updateVirtualBoxInfo(virtualBoxInfo: BoxInfo?) {
        boxMatrix = virtualBoxInfo?.let { it.noteNormalizeMatrix() }.copy()
        boxInfo = virtualBoxInfo?.copy()
    }


    /**
     * Angle text hides only while a point is being dragged in an active gesture.
     */
    private fun shouldShowAngleText(): Boolean {
        if (isWaitingEdit()) {
            return true
        }
        return !isDragAction()
    }

    /**
     * Extractors are chosen by the shape's type, and ids are assigned to the new guidelines.
     */
    private fun extractGuidelines(): List<Guideline> {
        val currentShape = shape ?: return listOf()
        val type = currentShape.getFeatureCollection()?.universalShapeType.orEmpty()
        return GuideLineExtractorFactory.create(type).extract(currentShape).apply {
            allocId()
        }
    }

    /**
     * DRAG points move alone; SCALE and any other type resize the whole shape.
     */
    private fun resolveScaleAction(): ShapeTransformAction {
        return when (selectionPointType) {
            SelectionPointType.SCALE -> ShapeTransformAction.ScaleXY
            SelectionPointType.DRAG -> ShapeTransformAction.Drag
            else -> ShapeTransformAction.ScaleXY
        }
    }


}
