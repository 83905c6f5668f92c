/*
 * BaseShape holds the shared state of a note shape (points, ids, colors, options, rects, matrices,
 * timestamps) and gives default Shape behavior that subclasses refine, such as an empty path and
 * no split. Touch input runs onDown, then onMove, then onUp: points are appended only on down and
 * up, and downPoint and currentPoint are tracked alongside. Live edits (rotate, scale, translate,
 * mirror) build up in a transforming matrix obtained from ShapeOptions. postConcat folds a matrix
 * into shapeMatrix, and onRectChanged then discards the transforming matrix and recomputes the
 * rects from the points and shapeMatrix.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.data.MirrorType
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.hwr.ShapeHWRBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeHitTests
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRegionUtils
import com.vallezo.android.sdk.note.common.utils.ShapeScales
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeReferenceBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeSourceBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import java.util.Date
import kotlin.math.abs

abstract class BaseShape : Shape {
    override var text: String? = null
    override var extraBean: ShapeExtraBean? = null
    override var runtimeOptions: OptionsRepo = OptionsRepo()
    override var persistOptions: OptionsRepo = OptionsRepo()
    override var hwrBean: ShapeHWRBean = ShapeHWRBean()
    override var points: TouchPointList = TouchPointList()
    override var currentPoint: TouchPoint = TouchPoint()
    override var downPoint: TouchPoint = TouchPoint()
    override var type: Int = 0
    override var documentUniqueId: String = ""
    override var pageUniqueId: String = ""
    override var shapeUniqueId: String = ""
    override var layerId: Int = 0
    override var strokeColor: Int = Color.BLACK
    override var fillColor: Int = Color.TRANSPARENT
    override var strokeWidth: Float = 1f
    /**
     * Axis-aligned bounds of originRect after mapping by shapeMatrix; updateShapeRect sets it, and
     * fastHitTest tests against it.
     */
    override var boundingRect: RectF = RectF()
    /**
     * Bounds of the raw points, with no matrix applied.
     */
    override var originRect: RectF = RectF()
    override var dataUniqueId: String? = null
    override var subPageUniqueId: String? = null
    override var status: Int = 0
    override var shapeCreateArgs: ShapeCreateArgs = ShapeCreateArgs()
    override var textStyle: ShapeTextStyle? = null
    override var richText: String? = null
    override var tagIdList: MutableList<String>? = null
    override var linkIdList: MutableList<String>? = null
    override var shapeSrcBean: ShapeSourceBean? = null
    override var shapeReferenceBean: ShapeReferenceBean? = null
    /**
     * Null stands for identity; postConcat creates it on first use.
     */
    override var shapeMatrix: Matrix? = null
    override var groupId: String? = null
    override var revisionId: String = ""
    override var infoRevisionId: String = ""
    override var createdAt: Date? = null
    override var updatedAt: Date = Date()

    /**
     * Recomputed from the point list on every read, so it follows points without any explicit
     * refresh.
     */
    override val pointsBoundingRect: RectF
        get() {
            return points.boundingRect
        }

    /**
     * Appends first, then refreshes the down point, current point and rects; if the list is still
     * empty after the append, it returns early and leaves the rects as they are.
     */
    override fun addPoints(pointList: TouchPointList) {
        points.addAll(pointList)
        if (points.isEmpty()) {
            return
        }
        updatePoints()
    }

    override fun clearRender() {
    }

    /**
     * Each postConcat is applied after the previous ones, so a point passes through shapeMatrix,
     * then the live transforming matrix, then the context matrix. For example, a translate of
     * (10,0) followed by a scale of 2 maps (1,0) to (11,0) and then (22,0).
     */
    override fun getRenderMatrix(renderContext: RenderContext): Matrix {
        val shapeMatrix = Matrix()
        this.shapeMatrix?.let {
            shapeMatrix.postConcat(it)
        }
        shapeMatrix.postConcat(ShapeOptions.getTransformingMatrix(this))
        shapeMatrix.postConcat(renderContext.matrix)
        return shapeMatrix
    }

    /**
     * Open shapes never contain a point, and this base returns false for isClosedShape.
     * Coordinates are truncated to int before the region test, so (3.9, 2.1) checks cell (3,2).
     */
    override fun containPoint(x: Float, y: Float): Boolean {
        if (!isClosedShape()) {
            return false
        }
        val region = ShapeRegionUtils.createRegionByPath(getPath())
        if (region.contains(x.toInt(), y.toInt())) {
            return true
        }
        return false
    }

    override fun ensureDataUniqueId() {
        if (dataUniqueId.isNullOrEmpty()) {
            dataUniqueId = UUIDUtils.rawUUID()
        }
    }

    override fun ensureShapeUniqueId() {
        if (shapeUniqueId.isEmpty()) {
            shapeUniqueId = UUIDUtils.rawUUID()
        }
    }

    /**
     * The bounding rect is widened by half the stroke width so touches on the stroke edge still
     * count; a rect that is still empty after that returns false.
     */
    override fun fastHitTest(x: Float, y: Float, radius: Float): Boolean {
        val checkRect = RectF(boundingRect)
        checkRect.expand(strokeWidth / 2f)
        if (checkRect.isEmpty()) {
            return false
        }
        return HitTestUtils.circleRectHitTest(checkRect, x, y, radius)
    }

    /**
     * Reads runtimeOptions, the same store that put writes; persistent values go through
     * getPersistOption and putPersistOption.
     */
    override operator fun get(key: String): String? {
        return runtimeOptions.getString(key)
    }

    override fun getPath(): Path {
        return Path()
    }

    override fun getPersistOption(key: String): String {
        return persistOptions.getString(key)
    }

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        return ShapeHitTests.hitTestShapePoint(this, x, y, radius)
    }

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        return false
    }

    override fun hitTestPoint(x1: Float, y1: Float, x2: Float, y2: Float): List<TouchPoint>? {
        return null
    }

    override fun hitTestPoints(pointList: TouchPointList, radius: Float): Boolean {
        return ShapeHitTests.hitTestShapePoints(this, pointList, radius)
    }

    /**
     * Each render point is mapped by the matrix and tested alone, returning true at the first one
     * inside the region; the segments between points are not examined.
     */
    override fun intersectRegion(region: Region, matrix: Matrix): Boolean {
        renderPoints.points.forEach {
            val point = floatArrayOf(it.x, it.y)
            matrix.mapPoints(point)
            if (region.contains(point[0].toInt(), point[1].toInt())) {
                return true
            }
        }
        return false
    }

    override fun isClosedShape(): Boolean {
        return false
    }

    /**
     * An empty clip rect means no clipping, so every shape counts as visible.
     */
    open fun isIntersectClipRect(renderContext: RenderContext): Boolean {
        val boundingRect =
            ShapeRectUtils.getBoundingRect(this, renderContext)
        if (renderContext.clipRect.isEmpty()) {
            return true
        }
        return RectF.intersects(renderContext.clipRect, boundingRect)
    }

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        return false
    }

    /**
     * downPoint and currentPoint are new instances separate from the one stored in points, so the
     * later set calls in updatePoints change these fields without altering the list entry.
     */
    override fun onDown(normalizedPoint: TouchPoint, screenPoint: TouchPoint) {
        points.add(normalizedPoint)
        downPoint = TouchPoint(normalizedPoint)
        currentPoint = TouchPoint(normalizedPoint)
    }

    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
    }

    override fun onMirror(type: MirrorType, translateDistance: Float) {
        ShapeMatrixUtils.mirror(
            ShapeOptions.getOrPutTransformingMatrix(this),
            type, translateDistance
        )
    }

    /**
     * Only tracks the latest position; intermediate moves are not stored in points.
     */
    override fun onMove(normalizedPoint: TouchPoint, screenPoint: TouchPoint) {
        currentPoint = TouchPoint(normalizedPoint)
    }

    /**
     * A pre-rotation is applied to points before the existing transform, while onRotate's
     * post-rotation is applied after it.
     */
    override fun onPreRotate(angle: Float, pivotPoint: PointF) {
        ShapeOptions.getOrPutTransformingMatrix(this).preRotate(angle, pivotPoint.x, pivotPoint.y)
    }

    /**
     * Order matters: the transforming matrix is dropped first, so the rects recomputed next
     * reflect only the points and shapeMatrix, and then the update time is stamped.
     */
    open fun onRectChanged() {
        ShapeOptions.resetTransformMatrix(this)
        resetShapeRect()
        updateShapeRect()
        updateShapeTime()
    }

    override fun onRotate(angle: Float, pivotPoint: PointF) {
        ShapeOptions.getOrPutTransformingMatrix(this).postRotate(angle, pivotPoint.x, pivotPoint.y)
    }

    /**
     * The preTranslate and preScale calls give M·T·S, so points are scaled first, then shifted by
     * the RectUtils offsets, then mapped by the existing matrix. abs means a negative factor
     * scales by its size without flipping.
     */
    override fun onScale(sx: Float, sy: Float, rectF: RectF) {
        ShapeOptions.getOrPutTransformingMatrix(this).preTranslate(-RectUtils.getDistanceXAfterScale(rectF, sx), -RectUtils.getDistanceYAfterScale(rectF, sy))
        ShapeOptions.getOrPutTransformingMatrix(this).preScale(abs(sx), abs(sy))
    }

    override fun onTranslate(dx: Float, dy: Float) {
        ShapeOptions.getOrPutTransformingMatrix(this).postTranslate(dx, dy)
    }

    override fun onUp(normalizedPoint: TouchPoint, screenPoint: TouchPoint) {
        points.add(normalizedPoint)
        currentPoint = TouchPoint(normalizedPoint)
    }

    /**
     * onRectChanged clears the transforming matrix, so any live transform not already in the given
     * matrix is lost here.
     */
    override fun postConcat(matrix: Matrix) {
        shapeMatrix = shapeMatrix ?: Matrix()
        shapeMatrix?.postConcat(matrix)
        onRectChanged()
    }

    override fun prepareRender(renderContext: RenderContext): Boolean {
        return true
    }

    override fun put(key: String, value: String) {
        runtimeOptions.put(key, value)
    }

    override fun putPersistOption(key: String, value: String) {
        persistOptions.put(key, value)
    }

    override fun recycle() {
        TODO("Not yet implemented")
    }

    override fun resetShapeRect() {
        boundingRect = RectF()
        originRect = RectF()
    }

    /**
     * Scaling is delegated to ShapeScales, which adjusts shapeCreateArgs for the zoom factor.
     */
    override fun scaleDisplayScale(zoom: Float) {
        ShapeScales.scaleShapeCreateArgsDisplayScale(this, zoom)
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return SplitShapeResult()
    }

    /**
     * Fills every test category in turn and returns this, so the call can be chained.
     */
    override fun testData(): Shape {
        ShapeTests.addTestAttributes(this)
        ShapeTests.addTestExtraAttributes(this)
        ShapeTests.addTestStyle(this)
        ShapeTests.addTestTransform(this)
        ShapeTests.addTestLink(this)
        ShapeTests.addTestTag(this)
        ShapeTests.addTestPersistOptions(this)
        return this
    }

    /**
     * Stops at the first category that differs; link and tag data are filled by testData but not
     * compared here.
     */
    override fun testEqual(other: Shape): Boolean {
        return ShapeTests.isPointsEqual(this, other)
                && ShapeTests.isAttributesEqual(this, other)
                && ShapeTests.isExtraAttributesEqual(this, other)
                && ShapeTests.isStyleEqual(this, other)
                && ShapeTests.isTransformEqual(this, other)
                && ShapeTests.isPersistOptionsEqual(this, other)
    }

    /**
     * By default a shape exports as a brush stroke.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createBrushStrokeShape(), embedShapeBean)
    }

    /**
     * Uses the first point as the down point and the last as the current point; with no points
     * these stay unchanged, but the rects are still rebuilt.
     */
    override fun updatePoints() {
        if (points.size() > 0) {
            downPoint.set(points.get(0))
            currentPoint.set(points.points.last())
        }
        resetShapeRect()
        updateShapeRect()
    }

    /**
     * mapRect stores the axis-aligned bounds of the mapped rect. For example, rotating (0,0,10,10)
     * by 45° about the origin gives about (-7.07, 0, 7.07, 14.14).
     */
    override fun updateShapeRect() {
        originRect = pointsBoundingRect
        boundingRect = RectF(originRect)
        shapeMatrix?.mapRect(boundingRect)
    }

    /**
     * createdAt is set once, on the first call; updatedAt is refreshed on every call.
     */
    override fun updateShapeTime() {
        if (createdAt == null) {
            createdAt = Date()
        }
        updatedAt = Date()
    }

    companion object {
        const val DEBUG = false
    }
}
