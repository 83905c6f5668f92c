/*
 * Draws marker strokes in two modes chosen by sub shape type: free strokes go through a single
 * lazily created marker render wrapper fed with touch points, and straight lines are drawn as one
 * segment from the first point to the last or current point. Both modes render inside
 * renderWithStyle, which snapshots the shared paint, applies stroke style, cap and multiply
 * blending, and restores it afterwards. For free strokes without round corners, touch input is
 * thinned: moves closer than MIN_DISTANCE are dropped and the end of the stroke is pinned to the
 * last accepted point. Hit testing, erase splitting, path building and PDF export each branch on
 * the same sub type check.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import androidx.core.graphics.withMatrix

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.similarWithoutAlpha
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.render.MarkerPenRenderWrapper
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeGuideLineHandler
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.extension.getSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.isBottom
import com.vallezo.android.sdk.note.common.shape.extension.isRoundCorner
import com.vallezo.android.sdk.note.common.shape.extension.isUnderContent
import com.vallezo.android.sdk.note.common.shape.extension.setSubShapeType
import com.vallezo.android.sdk.note.common.utils.GraphicalShapeSplitter
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.pen.NeoMarkerPen

class MarkerScribbleShape() : PenShape()  {

    /**
     * Backing field for the overridden type property below, starting at 15 until a caller sets it.
     */
    private var type19 = 15

    companion object {
        /**
         * Strict threshold used by isNearby, so two points exactly 3 apart are not nearby and the
         * move is kept.
         */
        const val MIN_DISTANCE = 3
    }

    /**
     * Lazy, so the wrapper and its NeoMarkerPen are built only on the first getRenderWrapper call;
     * the one instance is shared by full rendering, low latency rendering and touch handling.
     */
    private val neoPenRender = lazy { MarkerPenRenderWrapper(NeoMarkerPen(), false) }

    /**
     * Last touch event that was forwarded to the wrapper; it is the reference for the nearby
     * filter and the substitute for a touch done event, and is null until the first event is
     * accepted.
     */
    private var lastTouchData: TouchData? = null

    /**
     * Returns false without drawing when the shape is outside the clip or has no points, otherwise
     * true.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        val points = this.points.points
        if (points.isEmpty()) {
            return false
        }
        renderWithStyle(renderContext) {
            if (isFreeSubType()) {
                renderFreeStroke(renderContext, points)
            } else {
                renderStraightLine(renderContext, points)
            }
        }
        return true
    }

    /**
     * The paint is copied before any change so that stroke style, cap, join, xfermode and colour
     * are all undone after func runs; without the restore, multiply blending would carry over to
     * whatever is drawn next with the shared paint.
     */
    fun renderWithStyle(renderContext: RenderContext, func: () -> Unit) {
        val paint = renderContext.paint.copy()
        ShapeRenders.applyStrokeStyle(this, renderContext)
        // Without round corners the ends are squared off while joins stay round.
        if (!isRoundCorner(this)) {
            renderContext.paint.strokeCap = Paint.Cap.SQUARE
            renderContext.paint.strokeJoin = Paint.Join.ROUND
        }
        if (shouldUseMultiply()) {
            // Multiply blending uses the colour's similarWithoutAlpha variant in place of the
            // original colour.
            renderContext.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            renderContext.paint.color = renderContext.paint.color.similarWithoutAlpha()
        }
        func.invoke()
        renderContext.paint.set(paint)
    }

    /**
     * Loads all points into the shared wrapper, draws them under the render matrix with this
     * shape's stroke width, then resets the wrapper, which also clears anything fed to it by low
     * latency touch handling.
     */
    fun renderFreeStroke(renderContext: RenderContext, points: List<TouchPoint>) {
        getRenderWrapper().onTouchPointList(points)
        renderContext.canvas.withMatrix(getRenderMatrix(renderContext)) {
            renderContext.paint.strokeWidth = strokeWidth
            getRenderWrapper().render(renderContext.canvas, renderContext.paint)
        }
        getRenderWrapper().reset()
    }
    fun getRenderWrapper(): MarkerPenRenderWrapper {
        return neoPenRender.value
    }

    override var type: Int

        get() = type19

        set(value) {

            type19 = value

        }

    /**
     * Free strokes draw only what handleTouchData has already fed to the wrapper, without loading
     * points; straight lines fall back to a full render. Always reports true.
     */
    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        renderWithStyle(renderContext) {
            if (isFreeSubType()) {
                getRenderWrapper().render(renderContext.canvas, renderContext.paint)
            } else {
                render(renderContext)  // fall back to normal render
            }
        }
        return true
    }

    /**
     * With a null context, getLastPoint uses currentPoint unmapped, so the segment stays in the
     * same space as the stored points before the render matrix is applied.
     */
    fun renderStraightLine(renderContext: RenderContext, points: List<TouchPoint>) {
        val firstPoint = points.firstOrNull() ?: return
        val lastPoint = getLastPoint(firstPoint, null, points)
        val path = Path()
        path.moveTo(firstPoint.x, firstPoint.y)
        path.lineTo(lastPoint.x, lastPoint.y)
        renderContext.canvas.withMatrix(getRenderMatrix(renderContext)) {
            renderContext.paint.strokeWidth = strokeWidth
            renderContext.canvas.drawPath(path, renderContext.paint)
        }
    }

    /**
     * Each render point is mapped by matrix and checked, along with offsets every 2 pixels along
     * both axes within half the mapped stroke width; e.g. strokeWidth 10 under a scale of 2 gives
     * radius 10 and offsets -10, -8, up to 10. Returns on the first hit.
     */
    override fun intersectRegion(region: Region, matrix: Matrix): Boolean {
        val points = renderPoints
        val radius = matrix.mapRadius(strokeWidth / 2).toInt()
        val intRadiusSteps = (-radius..radius step 2)
        points.points.forEachIndexed { _, p ->
            val mp = floatArrayOf(p.x, p.y)
            matrix.mapPoints(mp)
            val x = mp[0].toInt()
            val y = mp[1].toInt()
            if (region.contains(x, y)) {
                return true
            }
            for (t in intRadiusSteps) {
                if (region.contains(x + t, y) || region.contains(x, y + t)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Without round corners the bounds grow by half the stroke width, matching the square caps
     * that reach that far past each end; the result is then mapped by shapeMatrix when one is set.
     */
    override fun updateShapeRect() {
        originRect = pointsBoundingRect
        boundingRect = RectF(originRect)
        if (!isRoundCorner(this)) {
            boundingRect.expand(strokeWidth / 2)
        }
        shapeMatrix?.mapRect(boundingRect)
    }

    /**
     * Takes the last point, or currentPoint when the list is empty; if that equals the first
     * point, a copy of currentPoint is used so the line still has an end, and the copy keeps
     * currentPoint itself unmapped.
     */
    fun getLastPoint(firstPoint: TouchPoint, renderContext: RenderContext?, points: List<TouchPoint>): TouchPoint {
        return (points.lastOrNull() ?: currentPoint).transform { last ->
            if (last == firstPoint) {
                // the line has no end point yet, use the current touch point instead
                val lastPoint = currentPoint.copy()
                if (renderContext != null) {
                    lastPoint.mapMatrix(getRenderMatrix(renderContext))
                }
                lastPoint
            } else {
                last
            }
        }
    }

    /**
     * Straight lines ignore low latency touch data; they are drawn only through the full render
     * path.
     */
    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        if (!isFreeSubType()) {
            return
        }
        handleTouchData(renderContext, touchData)
    }

    /**
     * Round corner strokes pass every event through. Otherwise the predicted point is cleared on
     * the incoming object, moves within MIN_DISTANCE of the last accepted event in local
     * coordinates are dropped, and a touch done event is replaced by a copy of the last accepted
     * event.
     */
    fun handleTouchData(renderContext: RenderContext, touchDataInput: TouchData) {
        var touchData = touchDataInput
        // Before any event is accepted, distance is measured from a default TouchPoint.
        val lastPoint = lastTouchData?.touchPoint ?: TouchPoint()

        val isRoundCorner = isRoundCorner(this)
        if (!isRoundCorner) {
            touchData.predictPoint = null
        }

        // Both points are mapped to local coordinates so the threshold does not change with the
        // render matrix scale.
        if (!isRoundCorner && touchData.isTouchMove() && isNearby(
                mapToLocal(renderContext, lastPoint),
                mapToLocal(renderContext, touchData.touchPoint)
            )
        ) {
            return
        }

        if (touchData.isTouchDone() && !isRoundCorner) {
            // If nothing was accepted yet, the original done event is kept.
            touchData = lastTouchData?.copy(1) ?: touchData
        }

        // Stored before forwarding so the next event is compared against this one.
        lastTouchData = touchData
        getRenderWrapper().onTouchData(touchData)
    }

    fun isNearby(lastPoint: TouchPoint, currentPoint: TouchPoint): Boolean {
        return TouchPoint.distance(lastPoint, currentPoint) < MIN_DISTANCE
    }

    /**
     * Works on a copy so the caller's point is unchanged, applying the inverse of the context
     * matrix.
     */
    fun mapToLocal(renderContext: RenderContext, point: TouchPoint): TouchPoint {
        val localPoint = point.copy()
        localPoint.applyMatrix(renderContext.matrix.invertMatrix())
        return localPoint
    }

    /**
     * Straight lines only track currentPoint and never call super. Free strokes without round
     * corners accept a move only at MIN_DISTANCE or more from currentPoint, which is updated only
     * on acceptance, so small steps accumulate: from (0,0), moves to (1,0) and (2,0) are dropped
     * and (3,0) is accepted.
     */
    override fun onMove(normalizedPoint: TouchPoint, screenPoint: TouchPoint) {
        if (!isFreeSubType()) {
            currentPoint = TouchPoint(normalizedPoint)
            return
        }
        if (isRoundCorner(this) || !isNearby(currentPoint, normalizedPoint)) {
            currentPoint = TouchPoint(normalizedPoint)
            super.onMove(normalizedPoint, screenPoint)
        }
    }

    /**
     * Free strokes without round corners end at currentPoint, the last accepted move, for both
     * coordinates instead of the raw up position.
     */
    override fun onUp(normalizedPoint: TouchPoint, screenPoint: TouchPoint) {
        if (!isFreeSubType() || isRoundCorner(this)) {
            super.onUp(normalizedPoint, screenPoint)
            return
        }
        super.onUp(currentPoint, currentPoint)
    }

    @Throws(CloneNotSupportedException::class)
    override fun split(eraseBean: EraseBean): SplitShapeResult {
        val splitResult = if (isFreeSubType()) {
            super.split(eraseBean)
        } else {
            GraphicalShapeSplitter.split(this, eraseBean, type)
        }
        splitResult.splitShapes?.forEach {
            it.setSubShapeType(36)
        }
        return splitResult
    }

    /**
     * Only sub type 7 gets a real path; other sub types, and a line with no points, give an empty
     * Path.
     */
    override fun getPath(): Path {
        return if (getSubShapeType() == 7) buildLinePath() ?: Path() else Path()
    }

    fun buildLinePath(): Path? {
        val firstPoint = points.points.firstOrNull() ?: return null
        val lastPoint = getLastPoint(firstPoint, renderContext = null, points.points)
        val path = Path()
        path.moveTo(firstPoint.x, firstPoint.y)
        path.lineTo(lastPoint.x, lastPoint.y)
        // The path is moved by shapeMatrix in place, so the result is in shape space rather than
        // point space.
        this.shapeMatrix?.let {
            path.transform(it)
        }
        return path
    }

    override fun clearLowLatencyData() {

    }

    override fun createGuideLineHandler(): ShapeGuideLineHandler {
        return MarkerPenGuideLineHandler(this)
    }

    fun isFreeSubType(): Boolean {
        // sub shape type 7 is the straight line marker
        return getSubShapeType(36) != 7
    }

    override fun underContent(): Boolean {
        return isUnderContent(this, true)
    }

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        return if (isFreeSubType()) {
            super.hitTest(x, y, radius)
        } else {
            hitTestStroke(x, y, radius)
        }
    }

    /**
     * Tests the segment between the first and last render points, using copies mapped by
     * shapeMatrix, with the tolerance widened by half the stroke width; e.g. radius 4 and
     * strokeWidth 10 give 9.
     */
    fun hitTestStroke(x: Float, y: Float, radius: Float): Boolean {
        val points = renderPoints.points
        var firstPoint = points.first()
        var lastPoint = points.last()
        if (shapeMatrix != null) {
            firstPoint = firstPoint.copy()
            lastPoint = lastPoint.copy()
            firstPoint.applyMatrix(shapeMatrix)
            lastPoint.applyMatrix(shapeMatrix)
        }
        return HitTestUtils.hitTestLine(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y, x, y, radius + strokeWidth / 2)
    }

    /**
     * All three conditions must hold; the same result drives canvas blending and the PDF blend
     * mode.
     */
    fun shouldUseMultiply(): Boolean {
        return underContent() && isBottom(this) && !ShapeOptions.isTransparent(this)
    }

    override val usePointCount: Int
        get() = points.size()

    /**
     * The PDF shape mirrors canvas rendering: multiply blending from shouldUseMultiply and cap and
     * join style from isRoundCorner.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createMarkerStrokeShape(), embedShapeBean)
        pdfShape.applyMultiplyBlendMode(shouldUseMultiply())
        applyPdfPoints(pdfShape, embedShapeBean)
        pdfShape.applyLineCapJoinStyle(isRoundCorner(this))
        return pdfShape
    }

    fun applyPdfPoints(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        // Points are mapped by the stored matrix values into display space; real points come from
        // those unscaled display points, while render points are normalized from the scaled copies
        // using the same scale.
        val displayMatrix = getMatrixByValues(shapeBean.matrixValues)
        val displayPoints = TouchPoint.renderPointArray(displayMatrix, shapeBean.pointList.points)
        val revisedDisplayScale = shapeBean.getShapeCreateArgs().revisedDisplayScale
        val scaledPoints = TouchPoint.scalePointList(displayPoints, revisedDisplayScale)
        pdfShape.realPoints = TouchPoint.realPointArray(displayPoints)
        pdfShape.renderPoints = PdfShapeConvertUtils.normalizeRenderPointList(scaledPoints, revisedDisplayScale)
    }
}
