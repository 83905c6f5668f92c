/*
 * Draws and edits a tape stroke in one of three sub types read from getTapeSubShapeType: 1 is a
 * rectangle, 7 is a straight line, and any other value is free drawn. render and lowLatencyRender
 * both go through renderWithPaintState. That method draws either a hollow outline (stroke style)
 * or a patterned shader fill with a drop shadow on the shared renderContext paint, then puts the
 * paint's style, shader and width back. Path building, hit testing, eraser splitting and bounds
 * updates all branch on the same sub type. Rectangle and line tapes only move currentPoint in
 * onMove, and getLastPoint falls back to it while no second point is stored.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.computeBounds
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.base.extension.matrixRotateAngel
import com.vallezo.android.sdk.base.extension.shorterSize
import com.vallezo.android.sdk.base.extension.averageScale
import com.vallezo.android.sdk.base.extension.minScale
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.BitmapShaderReference
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.extension.getTapeSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.getTapeShapeFillStyle
import com.vallezo.android.sdk.note.common.shape.extension.setTapeSubShapeType
import com.vallezo.android.sdk.note.common.utils.GraphicalShapeSplitter
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeHitTests
import com.vallezo.android.sdk.note.common.utils.ShapeRenderUtils

class TapeShape : PenShape() {

    companion object {
        var isAllTapeClose: Boolean = true
    }

    /**
     * Backs the type property; it starts at 39 and the setter replaces it.
     */
    private var shapeType = 39

    /**
     * Width of the hollow outline in stroke style, multiplied by the display scale wherever it is
     * drawn.
     */
    private val strokeStyleWidth = ResManager.getDimens(R.dimen.tape_stroke_style_width)

    private val shadowColor = ResManager.getColor(R.color.tape_shadow_color)
    /**
     * Kept apart from renderContext.paint so the shadow layer set in drawShadow never stays on the
     * shared paint.
     */
    private val shadowPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    /**
     * The radius and the vertical offset come from the same dimension, so bounds grow by that
     * value on every side and by twice that value at the bottom. For example, 6 gives 6 on the
     * left, top and right and 12 below.
     */
    private val shadowRadius: Float = ResManager.getDimens(R.dimen.tape_shadow_width).toFloat()
    /**
     * Zero horizontal offset makes the shadow fall straight down.
     */
    private var shadowOffsetX = 0f
    private val shadowOffsetY: Float = ResManager.getDimens(R.dimen.tape_shadow_width).toFloat()

    /**
     * Passing true skips shapes outside the clip, and those calls return false.
     */
    override fun render(renderContext: RenderContext): Boolean {
        return renderWithPaintState(renderContext, true)
    }

    /**
     * The stroke is still being drawn here, so the bounds are refreshed first and the clip check
     * is skipped; the result is always true.
     */
    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        updateShapeRect()
        renderWithPaintState(renderContext, false)
        return true
    }

    private fun renderWithPaintState(renderContext: RenderContext, checkRectIntersect: Boolean): Boolean {
        if (checkRectIntersect && !isIntersectClipRect(renderContext)) {
            return false
        }
        ShapeRenders.applyStrokeStyle(this, renderContext)
        // The backups are taken after applyStrokeStyle, so the restore below brings back the state
        // that call set up, not what the paint held before render.
        val styleBackup = renderContext.paint.style
        val shaderBackup = renderContext.paint.shader
        val strokeWidthBackup = renderContext.paint.strokeWidth
        // Only the style is set here; drawStrokePath and drawCutoutStroke may still override it or
        // change the shader and width, which is why all three are restored afterwards.
        renderContext.paint.style = getPaintStyle()

        val strokeStyle = ShapeOptions.isTapeStrokeStyle(this)
        if (strokeStyle) {
            drawByStrokeStyle(renderContext)
        } else {
            drawByStyle(renderContext)
        }
        renderContext.paint.shader = shaderBackup
        renderContext.paint.style = styleBackup
        renderContext.paint.strokeWidth = strokeWidthBackup
        return true
    }

    // Sub type 1 is a rectangle tape, 7 a straight line tape, anything else free drawn.
    private fun getPaintStyle() = when (getTapeSubShapeType()) {
        1 -> Paint.Style.FILL
        7 -> Paint.Style.FILL_AND_STROKE
        else -> Paint.Style.STROKE
    }

    /**
     * Rectangles get a plain thin outline; lines and free strokes get a ring cut out of the
     * full-width stroke.
     */
    private fun drawByStrokeStyle(renderContext: RenderContext) {
        when (getTapeSubShapeType()) {
            1 -> drawStrokePath(renderContext)
            7 -> drawCutoutStroke(renderContext)
            else -> drawCutoutStroke(renderContext)
        }
    }

    /**
     * A line tape rotates its shader to follow the line; rectangles and free strokes are filled
     * directly.
     */
    private fun drawByStyle(renderContext: RenderContext) {
        when (getTapeSubShapeType()) {
            7 -> drawRotatedLine(renderContext)
            else -> drawShaderFill(renderContext)
        }
    }

    /**
     * Returns the path in render coordinates, or null when a rectangle or line has no points yet.
     */
    private fun buildPathBySubType(renderContext: RenderContext): Path? {
        return when (getTapeSubShapeType()) {
            1 -> createRenderRectPath(renderContext)
            7 -> createRenderLinePath(renderContext)
            else -> ShapeRenders.generateFreeDrawPath(this, renderContext)
        }
    }

    private fun drawStrokePath(renderContext: RenderContext) {
        val path = buildPathBySubType(renderContext) ?: return
        val paint = renderContext.paint
        // Clearing the shader makes the outline a solid color.
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeStyleWidth * ShapeRenders.getDisplayScale(this, renderContext)
        renderContext.canvas.drawPath(path, paint)
    }

    // Pieces split from a line tape stay lines, everything else becomes free drawn.
    private fun getSplitSubType(subType: Int = getTapeSubShapeType()) = subType.takeIf { it == 7 } ?: 36

    private fun createRenderRectPath(renderContext: RenderContext): Path? {
        val path = buildRectPath()
        path?.transform(getRenderMatrix(renderContext))
        return path
    }

    /**
     * Built in shape coordinates from the first point to the end point chosen by getLastPoint;
     * null when no points exist.
     */
    private fun buildRectPath(): Path? {
        val firstPoint = points.points.firstOrNull() ?: return null
        val lastPoint = getLastPoint(firstPoint, points.points)
        val rect = RectF(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y)
        return Path().apply {
            addRect(rect, Path.Direction.CW)
        }
    }

    private fun buildFreePath(): Path {
        // Falls back to an empty path when renderShape gives none.
        return ShapeRenderUtils.renderShape(null, points) ?: Path()
    }

    /**
     * Unlike the render paths, this applies only shapeMatrix and never the render matrix, and it
     * never returns null.
     */
    override fun getPath(): Path {
        val path = when (getTapeSubShapeType()) {
            1 -> buildRectPath()
            7 -> buildLinePath()
            else -> buildFreePath()
        }
        shapeMatrix?.let { matrix ->
            path?.transform(matrix)
        }
        return path ?: Path()
    }

    // The end point is the last point unless it coincides with the first, then the current point.
    private fun getLastPoint(firstPoint: TouchPoint, points: List<TouchPoint>) = (points.lastOrNull() ?: currentPoint).transform {
        // With only point A stored, the last element is A itself, so the shape runs from A to
        // currentPoint; with A and B stored it runs from A to B.
        it.takeIf { it != firstPoint } ?: currentPoint
    }

    private fun buildLinePath(): Path? {
        val firstPoint = points.points.firstOrNull() ?: return null
        val lastPoint = getLastPoint(firstPoint, points.points)
        return Path().apply {
            moveTo(firstPoint.x, firstPoint.y)
            lineTo(lastPoint.x, lastPoint.y)
        }
    }

    private fun createRenderLinePath(renderContext: RenderContext): Path? {
        val path = buildLinePath()
        path?.transform(getRenderMatrix(renderContext))
        return path
    }

    // Outline of the line tape with arcs at both ends, in shape coordinates, used for its shadow.
    private fun buildLineShadowPath(renderContext: RenderContext): Path {
        val path = Path()
        val renderPoints = points.renderPoints
        // Dividing by the display scale turns the on-screen width into shape units, because the
        // outline is mapped by the render matrix afterwards. For example, a width of 30 at scale
        // 1.5 gives 20.
        val lineWidth = renderContext.paint.strokeWidth / renderContext.renderMeasure.strokeWidthDisplayScale
        var startPoint = renderPoints.firstOrNull() ?: return path
        var endPoint = getLastPoint(startPoint, renderPoints)
        // Endpoints pass through shapeMatrix so the outline follows a moved or rotated line.
        shapeMatrix?.let { matrix ->
            startPoint = startPoint.copy().apply { mapMatrix(matrix) }
            endPoint = endPoint.copy().apply { mapMatrix(matrix) }
        }
        val halfWidth = lineWidth / 2f
        val radian = MathUtils.calculateRadian(startPoint.x, startPoint.y, endPoint.x, endPoint.y)
        val angle = MathUtils.radianToAngle(radian)
        val offsetX = MathUtils.calculatePerpendicularX(radian, halfWidth)
        val offsetY = MathUtils.calculatePerpendicularY(radian, halfWidth)
        val startUpper = startPoint.copy().apply { offset(offsetX, offsetY) }
        val endUpper = endPoint.copy().apply { offset(offsetX, offsetY) }
        val endLower = endPoint.copy().apply { offset(-offsetX, -offsetY) }
        val endArcRect = RectF(endPoint.x - halfWidth, endPoint.y - halfWidth, endPoint.x + halfWidth, endPoint.y + halfWidth)
        val startArcRect = RectF(startPoint.x - halfWidth, startPoint.y - halfWidth, startPoint.x + halfWidth, startPoint.y + halfWidth)
        // Each arcTo first adds a line from the current point to the arc's start. The two 180°
        // sweeps, starting at angle − 90 around the end and angle − 270 around the start, give
        // opposite half circles, so both ends are rounded.
        path.moveTo(startUpper.x, startUpper.y)
        path.arcTo(endArcRect, angle - 90f, 180f)
        path.lineTo(endUpper.x, endUpper.y)
        path.arcTo(startArcRect, angle - 270f, 180f)
        path.lineTo(endLower.x, endLower.y)
        return path
    }

    /**
     * Uses the render points as they are; the line's angle is taken from these unmapped endpoints.
     */
    private fun drawRotatedLine(renderContext: RenderContext) {
        val firstPoint = points.renderPoints.firstOrNull() ?: return
        val lastPoint = getLastPoint(firstPoint, points.renderPoints)
        val bound = arrayOf(firstPoint, lastPoint)
        val path = Path().apply {
            moveTo(firstPoint.x, firstPoint.y)
            lineTo(lastPoint.x, lastPoint.y)
        }.apply {
            transform(getRenderMatrix(renderContext))
        }
        // Passed as the shader height in shape units, the stroke width divided by the display
        // scale.
        val shapeHeight = renderContext.paint.strokeWidth / ShapeRenders.getDisplayScale(this, renderContext)
        val rect = computeTapeBounds(renderContext, bound.asList())
        // The extra matrix step moves the pattern down by half the stroke width. It then turns the
        // pattern by the line's angle about the bounds' center so the pattern runs along the tape.
        drawPathWithShader(renderContext, path, shapeHeight, rect) {
            val rotationAngle = MathUtils.calculateRotationAngle(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y)
            it.postTranslate(0f, renderContext.paint.strokeWidth / 2)
            it.postRotate(rotationAngle.toFloat(), rect.centerX(), rect.centerY())
        }
    }

    /**
     * Free tapes collect every point through the parent; rectangle and line tapes only track the
     * moving end point.
     */
    override fun onMove(normalizedPoint: TouchPoint, screenPoint: TouchPoint) {
        if (isFreeSubType()) {
            super.onMove(normalizedPoint, screenPoint)
        } else {
            currentPoint = TouchPoint(normalizedPoint)
        }
    }

    private fun drawCutoutStroke(renderContext: RenderContext) {
        val path = buildPathBySubType(renderContext) ?: return
        val paint = renderContext.paint
        paint.shader = null

        val canvas = renderContext.canvas

        // The layer bounds are grown by the full stroke width on each side so the wide stroke is
        // not cut off.
        val bound = path.computeBounds().apply {
            inset(-paint.strokeWidth, -paint.strokeWidth)
        }
        // CLEAR only erases inside this offscreen layer; without the layer it would punch through
        // content already on the canvas.
        val stackCount = canvas.saveLayer(bound, null)
        canvas.drawPath(path, paint)
        val clearPaint = Paint(paint)
        // The clear stroke is narrower by the scaled outline width, so a ring of half that width
        // is left on each side. For example, width 20 and outline 4 clear 16 and leave 2 on each
        // side.
        clearPaint.strokeWidth = paint.strokeWidth - (strokeStyleWidth * ShapeRenders.getDisplayScale(this, renderContext))
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(path, clearPaint)
        canvas.restoreToCount(stackCount)
    }

    private fun drawShaderFill(renderContext: RenderContext) {
        val path = buildPathBySubType(renderContext) ?: return
        drawPathWithShader(renderContext, path, rect = computeTapeBounds(renderContext, points.renderPoints))
    }

    /**
     * Builds screen-space bounds: the points' box is grown for the shadow, then mapped by
     * shapeMatrix and the render matrix. mapRect yields the axis-aligned box of the mapped
     * rectangle.
     */
    private fun computeTapeBounds(renderContext: RenderContext, renderPoints: List<TouchPoint>) =
        TouchPointList.getBoundingRect(renderPoints).also {
            it.expand(shadowRadius)
            it.bottom += shadowOffsetY
            shapeMatrix?.mapRect(it)
            renderContext.matrix.mapRect(it)
        }

    /**
     * The shader's own local matrix is read into localMatrix, and a changed copy is applied only
     * for this draw. The copy is scaled by the display scale and anchored at the rectangle's first
     * render point, or at the bounds' center for other sub types. It is then turned by the negated
     * rotate angle of the render matrix, and doMatrix runs last. Without a shader manager the
     * paint's current shader is used unchanged.
     */
    private fun drawPathWithShader(renderContext: RenderContext, path: Path, height: Float = -1f, rect: RectF, doMatrix: ((Matrix) -> Unit)? = null) {
        val paint = renderContext.paint
        val localMatrix = Matrix()

        renderContext.shapeShaderManager?.let {
            val tapeFillShader: BitmapShaderReference = it.getTapeFillShader(paint.color, height, getTapeShapeFillStyle(), ShapeRenders.getDisplayScale(this, renderContext))
            tapeFillShader.shader.getLocalMatrix(localMatrix)
            val shaderMatrix = localMatrix.copy().apply {
                postScale(ShapeRenders.getDisplayScale(this@TapeShape, renderContext), ShapeRenders.getDisplayScale(this@TapeShape, renderContext))
            }
            if (getTapeSubShapeType() == 1) {
                points.renderPoints.firstOrNull()?.toPointF()?.also { p ->
                    getRenderMatrix(renderContext).mapSelfPoint(p)
                    shaderMatrix.postTranslate(p.x, p.y)
                }
            } else {
                shaderMatrix.postTranslate(rect.centerX(), rect.centerY())
            }
            shaderMatrix.postRotate(-getRenderMatrix(renderContext).matrixRotateAngel, rect.centerX(), rect.centerY())
            if (doMatrix != null) {
                doMatrix(shaderMatrix)
            }
            tapeFillShader.shader.setLocalMatrix(shaderMatrix)
            paint.shader = tapeFillShader.shader
        }

        // The shadow is drawn before the tape so the tape covers it.
        applyShadow(renderContext, path)

        renderContext.canvas.drawPath(path, renderContext.paint)
        // Put the shader's original local matrix back.
        paint.shader?.setLocalMatrix(localMatrix)
    }

    /**
     * Free tapes get no shadow. The line shadow is built in shape coordinates, so it is mapped by
     * the transforming matrix and the render matrix before drawing.
     */
    private fun applyShadow(renderContext: RenderContext, path: Path) {
        when (getTapeSubShapeType()) {
            1 -> drawShadow(renderContext, path)
            7 -> buildLineShadowPath(renderContext).also {
                it.transform(ShapeOptions.getTransformingMatrix(this@TapeShape))
                it.transform(renderContext.matrix)
                drawShadow(renderContext, it)
            }
        }
    }

    /**
     * The filled shadow color plus a blurred shadow layer sits under the tape; shadowPaint
     * settings are reset on each call.
     */
    private fun drawShadow(renderContext: RenderContext, path: Path) {
        shadowPaint.style = Paint.Style.FILL_AND_STROKE
        shadowPaint.color = shadowColor
        shadowPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor)
        renderContext.canvas.drawPath(path, shadowPaint)
    }

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        return when (getTapeSubShapeType()) {
            // Rectangles test against the unmapped points box through ShapeHitTests.
            1 -> ShapeHitTests.hitTestRect(this, pointsBoundingRect, x, y, radius)
            7 -> hitTestLine(x, y, radius)
            else -> super.hitTest(x, y, radius.coerceAtLeast(strokeWidth / 2f))
        }
    }

    private fun hitTestLine(x: Float, y: Float, radius: Float): Boolean {
        val points = renderPoints.points
        val firstPoint = points.first()
        var touchPoint1: TouchPoint = firstPoint.copy()
        var touchPoint2: TouchPoint = getLastPoint(firstPoint, points).copy()
        val localMatrix = shapeMatrix
        // minScale turns the stroke width into screen units; with no matrix the scale is 1.
        val scale = localMatrix?.minScale ?: 1f
        localMatrix?.let {
            touchPoint1.applyMatrix(localMatrix)
            touchPoint2.applyMatrix(localMatrix)
        }
        // Radius 4, stroke 10 and scale 0.5 give 4 + 2.5 = 6.5.
        val radius2 = radius + (strokeWidth * scale) / 2
        return HitTestUtils.hitTestLine(touchPoint1.x, touchPoint1.y, touchPoint2.x, touchPoint2.y, x, y, radius2)
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        val subType = getTapeSubShapeType()
        val splitResult = if (isFreeSubType(subType)) {
            splitAndJoin(eraseBean)
        } else {
            splitBySubType(eraseBean, subType)
        }
        // Every piece gets a sub type from getSplitSubType and keeps this tape's fill style.
        splitResult.splitShapes?.forEach { shape ->
            shape.setTapeSubShapeType(getSplitSubType(subType), getTapeShapeFillStyle())
        }
        return splitResult
    }

    private fun splitAndJoin(eraseBean: EraseBean): SplitShapeResult {
        val result = super.split(eraseBean)
        // Pieces are only joined when something remains; when mergeSplitShapes gives null, the
        // pieces stay as split.
        if (!result.isShapeErased()) {
            mergeSplitShapes(result.splitShapes.ensureList())?.let {
                result.setSplitShapes(listOf(it))
            }
        }
        return result
    }

    private fun splitBySubType(eraseBean: EraseBean, subType: Int): SplitShapeResult {
        return when (subType) {
            7 -> GraphicalShapeSplitter.split(this, eraseBean, type).also {
                it.splitShapes?.forEach { shape ->
                    shapeMatrix?.let { matrix ->
                        shape.strokeWidth = shape.strokeWidth * matrix.averageScale
                    }
                    // Only the first and last points are kept so each piece stays a two-point
                    // line; null ends are dropped.
                    shape.points = TouchPointList(mutableListOf<TouchPoint?>(shape.points.first(), shape.points.last()).filterNotNull())
                }
            }

            else -> {
                // Rectangles become one outline shape whose width is half the smaller of the box's
                // shorter side and the stroke width. For example, a 40×10 box with stroke 30 gives
                // 5, and the width is never below 1.
                val strokeWidth = minOf(pointsBoundingRect.shorterSize(), strokeWidth) / 2f
                val result = SplitShapeResult()
                // The points are read from getPath, so they already include shapeMatrix.
                val pointList = TouchPoint.parseTouchPointsFromPath(getPath())
                val splitShapes = ShapeCopyUtils.cloneNewShapesAndRestMatrix(listOf(TouchPointList(pointList)), this@TapeShape, type)
                splitShapes.forEach {
                    it.strokeWidth = maxOf(strokeWidth, 1f)
                }
                result.setSplitShapes(splitShapes)
            }
        }
    }

    // Joins the first and last pieces when they meet, e.g. after erasing across a closed stroke.
    private fun mergeSplitShapes(shapeList: List<Shape>): Shape? {
        // Fewer than two pieces cannot be joined.
        if (shapeList.size <= 1) {
            return null
        }
        var mergedShape: Shape? = null
        val firstShape = shapeList.first()
        val lastShape = shapeList.last()
        val firstShapeFirstPoint = firstShape.points.first() ?: return null
        val firstShapeLastPoint = firstShape.points.last() ?: return null
        val lastShapeFirstPoint = lastShape.points.first() ?: return null
        val lastShapeLastPoint = lastShape.points.last() ?: return null
        // When the first piece starts where the last ends, the first piece's points are appended
        // to the last piece. When the first piece ends where the last starts, the last piece's
        // points go onto the first. Either way the chosen shape is changed in place.
        if (firstShapeFirstPoint.equalXY(lastShapeLastPoint)) {
            mergedShape = lastShape.apply {
                this.points.addAll(firstShape.points)
            }
        } else if (firstShapeLastPoint.equalXY(lastShapeFirstPoint)) {
            mergedShape = firstShape.apply {
                this.points.addAll(lastShape.points)
            }
        }
        return mergedShape
    }

    /**
     * True for any value other than 1 and 7, including the 36 given to split pieces.
     */
    private fun isFreeSubType(type: Int = getTapeSubShapeType()): Boolean {
        return type != 1 && type != 7
    }

    override fun updateShapeRect() {
        // originRect stays in unmapped point space, grown by the same shadow margins as
        // computeTapeBounds.
        originRect = pointsBoundingRect
        originRect.expand(shadowRadius)
        originRect.bottom += shadowOffsetY
        // boundingRect is a separate rectangle mapped by shapeMatrix, so originRect stays
        // unmapped.
        boundingRect = RectF(originRect)
        val localMatrix = shapeMatrix
        if (localMatrix != null) {
            localMatrix.mapRect(boundingRect)
        }
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        // Tapes are exported to PDF as an image shape rather than as vector paths.
        return PdfShapeConvertUtils.createImagePdfShape(this, embedShapeBean)
    }

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    /**
     * Counts every stored point, so a rectangle or line tape's currentPoint is not included.
     */
    override val usePointCount: Int
        get() = points.size
}
