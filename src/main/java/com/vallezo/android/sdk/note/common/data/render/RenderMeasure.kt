/*
 * Holds the geometry of one rendered note page: the viewport rectangle and user zoom, the render
 * scale, a page transform matrix and the page info that supplies the unscaled page rectangle. Most
 * values are derived on each read from these inputs, with scale being renderScale times
 * viewPortScale. The page, render, fit and clipping rectangles therefore follow every change. The
 * zoom rectangle is different: it is cached and rebuilt only when viewPortScale, renderScale or
 * the page info goes through its setter. clone copies the viewport rect, the matrix and the zoom
 * rect again, so the copy can be adjusted on its own.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.globalVisibleRect
import com.vallezo.android.sdk.base.extension.scaleX
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.utils.NotePageInfoUtils
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo
import com.vallezo.android.sdk.replicator.note.data.zoom.NoteZoomInfo
import org.apache.commons.lang3.math.NumberUtils

class RenderMeasure : Cloneable {
    @Volatile
    private var _viewPortScale: Float = NumberUtils.FLOAT_ONE

    var viewPortScale: Float
        get() = _viewPortScale
        set(value) {
            _viewPortScale = value
            // A change here changes scale, so the cached zoom rectangle is rebuilt at once. reset
            // writes the backing field directly and skips this rebuild.
            updateZoomRect()
        }

    @Volatile
    var viewPortScaling: Float = NumberUtils.FLOAT_ONE

    @Volatile
    var renderScale: Float = NumberUtils.FLOAT_ONE
        set(value) {
            field = value
            updateZoomRect()
        }

    @Volatile
    private var _viewPortRect = RectF()

    /**
     * The getter returns the stored instance itself, so mutating it changes this measure without
     * the zero-size check below.
     */
    var viewPortRect: RectF
        get() = _viewPortRect
        set(value) {
            // A rect with zero width or zero height is dropped, and the previous viewport stays in
            // place. Accepted rects are copied, so later edits to the caller's rect do not reach
            // this object.
            if (value.width() == 0f || value.height() == 0f) {
                return
            }
            _viewPortRect = RectF(value)
        }

    @Volatile
    private var _zoomRect = RectF()

    /**
     * Holds the page rect scaled by scale, as computed by updateZoomRect, unless setZoomRect has
     * replaced it. The getter returns the stored instance.
     */
    val zoomRect: RectF
        get() = _zoomRect

    fun setZoomRect(zoomRect: RectF?) {
        _zoomRect = RectF(zoomRect)
    }

    @Volatile
    private var _viewPoint = Point()

    var viewPoint: Point
        get() = _viewPoint
        set(viewPoint) {
            // The Point is kept by reference, not copied.
            _viewPoint = viewPoint
            Debug.d(RenderMeasure::class.java, "viewPoint: $viewPoint")
        }

    var windowRotation = 0
        set(windowRotation) {
            field = windowRotation
            Debug.d(RenderMeasure::class.java, "windowRotation: $windowRotation")
        }

    private var _matrix = Matrix()

    val matrix: Matrix
        get() = _matrix

    fun setMatrix(matrix: Matrix): RenderMeasure {
        // Copies the matrix, so later changes to the caller's matrix do not affect this measure.
        _matrix = Matrix(matrix)
        _matrix.getValues(FloatArray(9))
        return this
    }

    var scalingMatrix = Matrix()

    private var _pageInfo: PageInfo? = null

    val pageInfo: PageInfo?
        get() = _pageInfo

    fun setPageInfo(pageInfo: PageInfo?): RenderMeasure {
        _pageInfo = pageInfo
        // The page info decides pageRect, so the zoom rectangle is recomputed right away.
        updateZoomRect()
        return this
    }

    private var _restoredZoom = false

    val isRestoredZoom: Boolean
        get() = _restoredZoom

    fun setRestoredZoom(restored: Boolean): RenderMeasure {
        _restoredZoom = restored
        return this
    }

    var strokeWidthDisplayScale: Float = NumberUtils.FLOAT_ONE


    private fun updateZoomRect() {
        // Example: a 1000x1400 page with renderScale 2 and viewPortScale 1.5 gives scale 3 and a
        // 3000x4200 zoom rect. The !! throws if toRectF returns null.
        val rectF = RectUtils.toRectF(pageRect)!!
        RectUtils.scale(rectF, scale, scale)
        setZoomRect(rectF)
    }

    val viewRect: Rect
        get() = Rect(0, 0, viewPortRect.width().toInt(), viewPortRect.height().toInt())

    /**
     * 笔记原始RectF
     */
    val pageRect: Rect
        get() {
            // Read fresh from the page info on every access, so it is unscaled and never cached.
            return NotePageInfoUtils.getPageRect(pageInfo)
        }

    /**
     * 笔记原始放大缩小后的RectF
     */
    val pageRenderRect: Rect
        get() = RectUtils.toRectByCeil(pageRenderRectF)!!

    /**
     * 笔记原始放大缩小后的RectF
     */
    val pageRenderRectF: RectF
        get() = RectF(
            0f,
            0f,
            pageRect.width() * scale - viewPortRect.left,
            pageRect.height() * scale - viewPortRect.top
        )

    /*
    * 页面渲染区域，宽高不超过视口
    * */
    val viewportCenterRect: RectF
        get() {
            // pageRenderRect is pageRenderRectF rounded up. That rect is the page size times
            // scale, minus the viewport left and top. Example: a 1000x1400 page at scale 2, with a
            // 1080x1920 viewport at (100,50), gives 1900x2750, which is clamped here to 1080x1920.
            val rect = RectUtils.toRectF(pageRenderRect)!!
            val centerRight = rect.left + rect.width().coerceAtMost(viewPortRect.width())
            val centerBottom = rect.top + rect.height().coerceAtMost(viewPortRect.height())
            return RectF(
                rect.left,
                rect.top,
                centerRight,
                centerBottom
            )
        }

    val viewPortMatrix: Matrix
        get() {
            val matrix = Matrix()
            // Scaling about the origin comes before translating, so the offset is not scaled. With
            // viewPortScale 2 and a viewport at (100,50), page point (10,10) maps to (-80,-30).
            matrix.postScale(viewPortScale, viewPortScale, 0f, 0f)
            matrix.postTranslate(-viewPortRect.left, -viewPortRect.top)
            return matrix
        }

    /**
     * The full page-to-screen factor. For example, renderScale 2 and viewPortScale 1.5 give 3.
     */
    val scale: Float
        get() = renderScale * viewPortScale

    /**
     * windowRotation counts quarter turns, so 1 gives 90 and 3 gives 270.
     */
    val windowAngle: Int
        get() = windowRotation * 90

    /**
     * Undoes only renderScale: renderScale 2 gives 0.5.
     */
    val normalizeScale: Float
        get() = NumberUtils.FLOAT_ONE / renderScale

    val normalizeMatrix: Matrix
        get() {
            val normalizeMatrix = Matrix()
            // If matrix cannot be inverted, Matrix.invert returns false and leaves the target
            // unchanged, so the identity is returned.
            matrix.invert(normalizeMatrix)
            return normalizeMatrix
        }

    public override fun clone(): RenderMeasure {
        var clone: RenderMeasure? = null
        try {
            clone = super.clone() as RenderMeasure
            clone.viewPortRect = viewPortRect
            clone.setMatrix(matrix)
            // setPageInfo recomputes the zoom rect, and the next line then overwrites it with a
            // copy of the original's zoom rect. This keeps a zoom rect that was set directly.
            clone.setPageInfo(pageInfo)
            clone.setZoomRect(zoomRect)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        // If cloning fails, a default measure is returned, so the result is never null.
        return clone ?: RenderMeasure()
    }

    /*
    * 画布是否存在超出屏幕情况
    * */
    val isCanvasOutOfScreen: Boolean
        get() = isCanvasOutOfScreen(viewPortRect)

    fun isCanvasOutOfScreen(viewPortRect: RectF): Boolean {
        // Floors the scaled page size first. Using the example above, 1900x2750 against a
        // 1080x1920 viewport gives true.
        val rect = RectUtils.toRectByFloor(pageRenderRectF)!!
        return rect.height() > viewPortRect.height() || rect.width() > viewPortRect.width()
    }

    /**
     * 将点应用到变换矩阵上获取点在最原始笔记坐标系
     */
    fun matrixPoint(matrix: Matrix?, point: TouchPoint): TouchPoint {
        // Works on a copy, so the caller's point is left unchanged.
        val normalizedPoint = TouchPoint(point)
        normalizedPoint.applyMatrix(matrix)
        return normalizedPoint
    }

    /**
     * 将点应用到变换矩阵上获取点在最原始笔记坐标系
     */
    fun matrixPoint(point: TouchPoint): TouchPoint {
        return matrixPoint(matrix, point)
    }

    /*
     * 点归一化到原始笔记坐标系，
     * 从缩放后的笔记坐标系，逆变换的原始笔记坐标系
    * */
    fun normalizePoint(touchPoint: TouchPoint): TouchPoint {
        // For an invertible matrix, normalizePoint(matrixPoint(p)) gives back p.
        return matrixPoint(normalizeMatrix, touchPoint)
    }

    fun getNormalizeRect(rectF: RectF?): RectF {
        val normalizeRect = RectF(rectF)
        // Divides by both scales. With renderScale 2 and viewPortScale 1.5 the factor is 1/3, so a
        // 300-wide rect becomes 100 wide.
        RectUtils.scale(normalizeRect, normalizeScale / viewPortScale, normalizeScale / viewPortScale)
        return normalizeRect
    }

    fun getNormalizeSize(size: Float): Float {
        // Equals size divided by scale, so 30 becomes 10 with the scales above.
        return size * normalizeScale / viewPortScale
    }

    fun getMatrixNormalValue(size: Float): Float {
        // The array is one point (0, size). The result is its mapped y minus its mapped x, which
        // for a pure scale s is s*size.
        val points = floatArrayOf(0f, size)
        matrix.mapPoints(points)
        return points[1] - points[0]
    }

    fun getRenderSize(size: Float): Float {
        // Multiplies by renderScale but divides by viewPortScale: 10 with 2 and 1.5 gives about
        // 13.33.
        return size * renderScale / viewPortScale
    }

    fun isLessThanFitScreenScale(): Boolean {
        return viewPortScale <= fitScreenScale
    }

    fun isFitScreen(): Boolean {
        // Uses exact float equality with fitScreenScale.
        return viewPortScale == fitScreenScale
    }

    fun isViewScaling(): Boolean {
        return viewPortScale != NumberUtils.FLOAT_ONE
    }

    fun isRectChanged(viewRect: Rect): Boolean {
        val renderSurfaceViewRect = RectUtils.toRectByFloor(viewPortRect)!!
        // Compares only the sizes after flooring, so a viewport that moves but keeps its size
        // counts as unchanged.
        return viewRect.width() != renderSurfaceViewRect.width() || viewRect.height() != renderSurfaceViewRect.height()
    }

    val disableRect: List<Rect>
        get() {
            val disableRectList: MutableList<Rect> = ArrayList()
            val rect = viewRect
            val renderRect = pageRenderRect
            // Example: a 1080x1920 view with an 800x1200 render rect gives a right strip
            // (800,0,1080,1920) and a bottom strip (0,1200,1080,1920). A strip is skipped when the
            // page reaches or passes that edge.
            val rightRect = Rect(renderRect.right, renderRect.top, rect.right, rect.bottom)
            val bottomRect = Rect(renderRect.left, renderRect.bottom, rect.right, rect.bottom)
            if (!rightRect.isEmpty) {
                disableRectList.add(rightRect)
            }
            if (!bottomRect.isEmpty) {
                disableRectList.add(bottomRect)
            }
            return disableRectList
        }

    val limitNoteRect: Rect
        @SuppressLint("CheckResult")
        get() {
            val surfaceRect = pageRenderRect
            val limitRect = viewRect
            // If the rects do not overlap, Rect.intersect leaves limitRect as the whole view rect.
            limitRect.intersect(surfaceRect)
            return limitRect
        }

    /**
     * 填满全屏的缩放比例
     */
    val fitScreenScale: Float
        get() {
            val rect = pageRect
            val xScale = viewPortRect.width() / rect.width()
            val yScale = viewPortRect.height() / rect.height()
            // Example: a 1080x1920 viewport and a 1000x1400 page give min(1.08, 1.37) = 1.08.
            // Dividing by renderScale 2 gives a viewPortScale of 0.54.
            return xScale.coerceAtMost(yScale) / renderScale
        }

    val fitCanvasScale: Float
        get() {
            val a4Rect = defaultPageRect
            // The ratio runs from the default page to the viewport, the reverse of the fit scales
            // below.
            val xScale = a4Rect.width().toFloat() / viewPortRect.width()
            val yScale = a4Rect.height().toFloat() / viewPortRect.height()
            return xScale.coerceAtMost(yScale)
        }

    val fullFitCanvasScale: Float
        get() {
            val widthPageScale: Float = fitWidthScale
            val heightPageScale: Float = fitHeightScale
            // Takes the larger fit, so the page covers the viewport in both directions, not just
            // the tighter one.
            return widthPageScale.coerceAtLeast(heightPageScale)
        }

    // 通过缩放比例 返回的Scale大小 是在屏幕尺寸下的大小, 而非 当前页面显示的大小
    val fitWidthScale: Float
        get() {
            val rect = pageRect
            // Example: a 1080 viewport, a 1000 page and renderScale 2 give 0.54.
            return (viewPortRect.width() / rect.width()) / renderScale
        }

    val fitHeightScale: Float
        get() {
            val rect = pageRect
            return (viewPortRect.height() / rect.height()) / renderScale
        }

    fun reset() {
        Debug.i(RenderMeasure::class.java, "reset")
        // Writes the fields directly, so the zoom rect is not recomputed. renderScale,
        // viewPortScaling, windowRotation, scalingMatrix, the restored flag and
        // strokeWidthDisplayScale keep their values.
        _viewPortScale = NumberUtils.FLOAT_ONE
        _viewPoint = Point()
        _viewPortRect = RectF()
        _zoomRect = RectF()
        _matrix = Matrix()
        _pageInfo = null
    }

    override fun toString(): String {
        return "viewPortScale:" + viewPortScale +
                ",renderScale:" + renderScale +
                ",normalizeScale:" + normalizeScale +
                ",viewPortRect:" + viewPortRect.toShortString() +
                ",zoomRect:" + zoomRect.toShortString()
    }

    fun setViewPoint(renderSurfaceView: View) {
        val globalRect = renderSurfaceView.globalVisibleRect()
        // Stores the top-left corner of the view's global visible rect.
        viewPoint = Point(globalRect.left, globalRect.top)
    }

    fun updateDisplayScale(matrix: Matrix?) {
        if (matrix == null) {
            // A null matrix keeps the previous display scale.
            return
        }
        strokeWidthDisplayScale = matrix.scaleX
    }

    companion object {
        val defaultPageWidth: Int
            get() = if (ResManager.isLandscapeWindows()) ResManager.getLongerRealScreenSize() else ResManager.getShorterRealScreenSize()

        val defaultPageHeight: Int
            get() = if (ResManager.isLandscapeWindows()) ResManager.getShorterRealScreenSize() else ResManager.getLongerRealScreenSize()

        val defaultPageRect: Rect
            get() = Rect(0, 0, defaultPageWidth, defaultPageHeight)

        fun updateZoomInfo(zoomInfo: NoteZoomInfo?, renderMeasure: RenderMeasure?) {
            if (zoomInfo == null || renderMeasure == null) {
                return
            }
            // The scale is always written. The position is written only for a non-empty viewport,
            // as the viewport offset over the zoom size: left 300 in a 3000-wide zoom rect gives
            // 0.1.
            zoomInfo.viewportScale = renderMeasure.viewPortScale
            val viewportRect = renderMeasure.viewPortRect
            val zoomRect = renderMeasure.zoomRect
            if (!viewportRect.isEmpty) {
                zoomInfo.viewPortPos = TouchPoint(
                    viewportRect.left / zoomRect.width(),
                    viewportRect.top / zoomRect.height()
                )
            }
        }
    }
}
