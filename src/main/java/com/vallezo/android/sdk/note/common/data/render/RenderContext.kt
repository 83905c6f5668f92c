package com.vallezo.android.sdk.note.common.data.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import androidx.annotation.MainThread

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.data.line.LineLayoutArgs
import com.vallezo.android.sdk.note.common.data.selection.SelectionArgs
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeShaderManager
import com.vallezo.android.sdk.note.common.data.text.TextRender
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.NotePageInfoUtils
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo

import io.reactivex.rxjava3.core.Scheduler

import java.util.concurrent.atomic.AtomicBoolean

import org.apache.commons.lang3.math.NumberUtils

/**
 * Define a render context.
 */
class RenderContext {

    var selectionArgs = SelectionArgs()
        private set

    private var renderCanvas: Canvas? = null
    @get:JvmName("paintProperty") @set:JvmName("setPaintProperty") var paint = Paint()
    // Property form of getCanvas(), as the shapes draw through it.
    val canvas: Canvas @JvmName("canvasProperty") get() = getCanvas()
    /**
     * The setter refreshes the display scale before storing the matrix. postScale and
     * postTranslate go through the getter and do not refresh it.
     */
    var matrix: Matrix
        get() = renderMeasure.matrix
        set(value) {
            updateDisplayScale(value)
            renderMeasure.setMatrix(value)
        }
    private var bitmap: Bitmap? = null
    var clipRect = RectF()
    /** The part of the canvas that shows content; empty stands for the whole canvas. */
    val contentRect = Rect()
    /**
     * This is atomic so another thread can abort a render in progress.
     */
    private var abortRender = AtomicBoolean(false)
    var showExcerptIndicator = true
    var shapeShaderManager: ShapeShaderManager? = null
    private var linePaintColor = Color.BLACK
    private var lowLatencyRenderData: LowLatencyRenderData? = null

    fun getViewPortRect(): RectF {
        return renderMeasure.viewPortRect
    }

    fun setViewPortRect(viewPortRect: RectF?) {
        viewPortRect?.let { renderMeasure.viewPortRect = it }
    }

    private var lineLayoutArgs: LineLayoutArgs? = null
    val viewPortScale: Float
        get() = renderMeasure.viewPortScale

    fun setViewPortScale(viewPortScale: Float) = this.also { renderMeasure.viewPortScale = viewPortScale }


    val viewPortScaling: Float
        get() = renderMeasure.viewPortScaling

    fun setViewPortScaling(scaling: Float) = this.also { renderMeasure.viewPortScaling = scaling }

    val isViewScaling: Boolean
        get() = renderMeasure.isViewScaling()

    fun setZoomRect(zoomRect: RectF?) {
        renderMeasure.setZoomRect(zoomRect)
    }

    @get:JvmName("renderMeasureProperty") val renderMeasure: RenderMeasure = RenderMeasure()
    private var renderColorConfig = RenderColorConfig.defaultColorConfig
    private var specifiedRenderColor = Color.BLACK

    private var pageInfo: PageInfo? = null
    private var renderType = 0
    private var textRender: TextRender? = null

    constructor()

    constructor(paint: Paint, matrix: Matrix) : this() {
        this.paint = paint
        this.matrix = matrix
    }

    constructor(canvas: Canvas?, paint: Paint, matrix: Matrix) : this() {
        this.renderCanvas = canvas
        this.paint = paint
        this.matrix = matrix
    }

    constructor(bitmap: Bitmap?, canvas: Canvas?, paint: Paint, matrix: Matrix) : this() {
        this.bitmap = bitmap
        this.renderCanvas = canvas
        this.paint = paint
        this.matrix = matrix
    }

    constructor(bitmap: Bitmap?, canvas: Canvas?, paint: Paint, matrix: Matrix, clipRect: RectF) : this() {
        this.bitmap = bitmap
        this.renderCanvas = canvas
        this.paint = paint
        this.clipRect = clipRect
        this.matrix = matrix
    }

    fun clearContent() {
        clearContent(createRenderRect())
    }

    fun update(bitmap: Bitmap?, canvas: Canvas?, paint: Paint, matrix: Matrix, clipRect: RectF) {
        this.bitmap = bitmap
        this.renderCanvas = canvas
        this.paint = paint
        this.clipRect = clipRect
        this.matrix = matrix
    }

    fun updateCanvas() {
        // The canvas wraps getBitmap(), which builds a viewport-sized bitmap when none is valid.
        // Bitmap.createBitmap throws when the viewport width or height truncates to 0, so set the
        // viewport first.
        updateCanvas(Canvas(getBitmap()!!))
    }

    fun clearContent(clearRect: RectF?) {
        // This is a no-op for a null rect or when no valid bitmap is held.
        if (clearRect == null || !hasValidBitmap()) {
            return
        }
        clearBitmapRect(bitmap, clearRect)
    }

    fun updateCanvas(canvas: Canvas) {
        this.renderCanvas = canvas
    }

    fun update(bitmap: Bitmap?, canvas: Canvas?, paint: Paint) {
        this.bitmap = bitmap
        this.renderCanvas = canvas
        this.paint = paint
    }

    fun clearBitmapRect(bitmap: Bitmap?, clearRect: RectF?) {
        if (clearRect == null || bitmap == null) {
            return
        }
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.TRANSPARENT
        // CLEAR zeroes both colour and alpha under the rect. With the default SRC_OVER mode, a
        // transparent fill would leave the pixels unchanged.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRect(clearRect, paint)
    }

    fun addSelectionPagePoints(selectionTouchDataList: List<TouchData>) {
        selectionArgs.addSelectionPagePoints(selectionTouchDataList)
    }

    fun addSelectionTrackPoints(selectionTrackPoints: TouchPointList?) {
        selectionArgs.addSelectionPoints(selectionTrackPoints)
    }

    fun updateDisplayScale(matrix: Matrix) {
        renderMeasure.updateDisplayScale(matrix)
    }

    fun clearSelectionPath() {
        selectionArgs.clearSelectionPath()
    }

    fun clearSelectionRect() {
        // This replaces the whole SelectionArgs, so selection points and the path are dropped
        // along with the rect.
        selectionArgs = SelectionArgs()
    }

    fun copyRenderMeasure(): RenderMeasure {
        return renderMeasure.clone()
    }

    /**
     * The bitmap always starts at 0,0 while the viewport keeps the rect's origin. For example,
     * rect (100,200,500,800) gives a 400x600 bitmap and a viewport of (100,200,500,800).
     */
    fun createBitmap(rect: Rect) {
        bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        eraseBitmap()
        updateRect(rect)
    }

    fun createRenderRect(): RectF {
        return bitmap?.boundingRectF() ?: RectF()
    }

    fun eraseBitmap() {
        if (!bitmap.isValid()) {
            return
        }
        bitmap?.eraseColor(Color.TRANSPARENT)
    }

    val appContext: Context
        get() = ResManager.getAppContext()

    fun getBitmap(): Bitmap? {
        if (!BitmapUtils.isValid(bitmap)) {
            bitmap = Bitmap.createBitmap(renderMeasure.viewPortRect.width().toInt(), renderMeasure.viewPortRect.height().toInt(), Bitmap.Config.ARGB_8888)
        }
        return bitmap
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    /**
     * The canvas is created once and stays bound to the bitmap it was built on. After createBitmap
     * or setBitmap, call updateCanvas so drawing reaches the new bitmap.
     */
    fun getCanvas(): Canvas {
        if (renderCanvas == null) {
            updateCanvas()
        }
        return renderCanvas!!
    }

    fun getContentRect(): Rect {
        // When there is no valid bitmap this returns an empty Rect.
        return bitmap.takeIf { it.isValid() }?.let { Rect(0, 0, it.width, it.height) } ?: Rect()
    }

    fun getDisplayScaleAndShapeScale(shape: Shape): Float {
        return getAverageScale(shape.getRenderMatrix(this))
    }

    fun getLinePaintColor(): Int {
        return linePaintColor
    }

    fun getLowLatencyRenderData(): LowLatencyRenderData? {
        return lowLatencyRenderData
    }

    fun getMatrixInvertValue(value: Float): Float {
        return renderMeasure.getNormalizeSize(value)
    }

    fun getMatrixNormalValue(value: Float): Float {
        return renderMeasure.getMatrixNormalValue(value)
    }

    fun getNormalizeScale(): Float {
        // When the global flag is off this is 1. Otherwise it is the inverse of the stroke-width
        // display scale, so a display scale of 2 gives 0.5.
        return if (!isNormalized) NumberUtils.FLOAT_ONE else NumberUtils.FLOAT_ONE / renderMeasure.strokeWidthDisplayScale
    }

    fun getPageInfo(): PageInfo? {
        return pageInfo
    }

    fun getPaint(): Paint {
        return paint
    }

    // 2: draw with the specified render color instead of the raw one
    fun getRenderColor(rawColor: Int): Int {
        return if (getRenderColorConfig() == 2) {
            getSpecifiedRenderColor()
        } else {
            rawColor
        }
    }

    fun getRenderColorConfig(): Int {
        return renderColorConfig
    }

    fun getRenderMeasure(): RenderMeasure {
        return renderMeasure
    }

    fun getRenderType(): Int {
        return renderType
    }

    fun getScale(): Float {
        return renderMeasure.scale
    }

    var selectionRect: SelectionRect?
        @JvmName("selectionRectProperty") get() = getSelectionRect()
        @JvmName("setSelectionRectProperty") set(value) = setSelectionRect(value)

    fun getSelectionRect(): SelectionRect? {
        return selectionArgs.selectionRect
    }

    fun getSpecifiedRenderColor(): Int {
        return specifiedRenderColor
    }

    fun getStrokeWidthDisplayScale(shape: Shape): Float {
        return getDisplayScaleAndShapeScale(shape)
    }

    fun getTextRender(): TextRender {
        if (textRender == null) {
            textRender = TextRender(appContext).also {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        return textRender!!
    }

    /**
     * This does not create a text render. Without one it falls back to RxScheduler's single-thread
     * manager.
     */
    fun getTextRenderObserveOn(): Scheduler {
        if (textRender == null) {
            return RxScheduler.newSingleThreadManager().observeOn
        } else {
            return getTextRender().IOScheduler
        }
    }

    fun hasValidBitmap(): Boolean {
        return BitmapUtils.isValid(bitmap)
    }

    fun isAbortRender(): Boolean {
        return abortRender.get()
    }

    fun isAntiAlias(strokeWidth: Float): Boolean {
        // Anti-aliasing is always on for non-fill rendering. Fill rendering uses it only for
        // strokes no wider than MIN_STROKE_WIDTH_FOR_ENABLE_ANTI_ALIAS.
        return !isFillRenderType() || strokeWidth <= NoteConstant.MIN_STROKE_WIDTH_FOR_ENABLE_ANTI_ALIAS
    }

    fun isDarkBackground(): Boolean {
        // A dark background is inferred only from the line paint colour being white.
        return linePaintColor == Color.WHITE
    }

    fun isDither(): Boolean {
        return !isFillRenderType()
    }

    // 1: fill render type
    fun isFillRenderType(): Boolean {
        return getRenderType() == 1
    }

    fun isLayerVisibleById(layerId: Int): Boolean {
        // With no page info every layer counts as visible.
        return pageInfo?.let { NotePageInfoUtils.isLayerVisibleById(it, layerId) } ?: true
    }

    fun isUseLineStyle(): Boolean {
        return !isFillRenderType()
    }

    fun postScale(sx: Float, sy: Float, px: Float, py: Float) {
        matrix.postScale(sx, sy, px, py)
    }

    fun postTranslate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
    }

    fun recycleBitmap() {
        BitmapUtils.recycle(bitmap)
        // Nulling the field lets getBitmap build a fresh bitmap on the next call instead of
        // returning a recycled one.
        bitmap = null
    }

    /**
     * clear runs before destroy. The field is nulled so the next getTextRender builds a new
     * instance.
     */
    @MainThread
    fun recycleTextRender() {
        textRender?.clear()
        textRender?.destroy()
        textRender = null
    }

    /**
     * Paint, page info, clip rect, colours and the text render are kept. Only drawing state,
     * measure and selection are dropped.
     */
    fun reset() {
        renderCanvas = null
        lineLayoutArgs = null
        abortRender = AtomicBoolean(false)
        renderMeasure.reset()
        recycleBitmap()
        clearSelectionRect()
    }

    fun resetClipRect() {
        clipRect = RectF()
    }

    fun setAbortRender(abort: Boolean) {
        abortRender.set(abort)
    }

    fun setExportModel(exportModel: Boolean) = this

    fun setLineLayoutArgs(lineLayoutArgs: LineLayoutArgs?) {
        this.lineLayoutArgs = lineLayoutArgs
    }

    fun setLowLatencyRenderData(lowLatencyRenderData: LowLatencyRenderData?) {
        this.lowLatencyRenderData = lowLatencyRenderData
    }

    fun setPaint(paint: Paint) {
        this.paint = paint
    }

    fun setRenderColorConfig(renderColorConfig: Int) = this.also { it.renderColorConfig = renderColorConfig }

    fun setRenderScale(scale: Float) = this.also { renderMeasure.renderScale = scale }

    fun setRenderType(renderType: Int) {
        this.renderType = renderType
    }

    fun setSelectionPath(selectionPath: Path) {
        selectionArgs.selectionPath = selectionPath
    }

    fun setSelectionRect(selectionRect: SelectionRect?) {
        selectionArgs.selectionRect = selectionRect
    }

    fun setSpecifiedRenderColor(specifiedRenderColor: Int) = this.also { it.specifiedRenderColor = specifiedRenderColor }

    fun unionClipRect(unionRectF: RectF) {
        // An empty clip takes a copy, because union mutates clipRect in place and would otherwise
        // change the caller's rect.
        if (clipRect.isEmpty) {
            clipRect = RectF(unionRectF)
        } else {
            clipRect.union(unionRectF)
        }
    }

    fun updatePageInfo(pageInfo: PageInfo?) {
        this.pageInfo = pageInfo
        renderMeasure.setPageInfo(pageInfo)
    }

    fun updateRect(rect: Rect) {
        // Separate copies keep the viewport and zoom rect from sharing one mutable object.
        setViewPortRect(RectF(rect))
        setZoomRect(RectF(rect))
    }

    /**
     * A new matrix is built on each access, so callers may mutate it freely.
     */
    val normalizeMatrix: Matrix
        get() = Matrix().also { matrix ->
            matrix.setScale(getNormalizeScale(), getNormalizeScale())
        }

    companion object {

        /**
         * This is process-wide and shared by every RenderContext.
         */
        var isNormalized = false

        fun create(p: Paint, m: Matrix): RenderContext {
            return RenderContext(p, m)
        }

        fun create(b: Bitmap?, c: Canvas?, p: Paint, m: Matrix): RenderContext {
            return RenderContext(b,c, p, m)
        }

        fun create(b: Bitmap?, c: Canvas?, p: Paint, m: Matrix, r: RectF): RenderContext {
            return RenderContext(b, c, p, m, r)
        }

        fun create(rect: Rect): RenderContext {
            // toFloat keeps the division fractional. If defaultPageHeight were 1000, a 1500-tall
            // rect would give a scale of 1.5.
            return create(rect, rect.height().toFloat() / RenderMeasure.defaultPageHeight)
        }

        fun create(rect: Rect, scale: Float): RenderContext {
            val context = create(Paint(), Matrix())
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            context.matrix = matrix
            // The bitmap must exist before updateCanvas wraps it.
            context.createBitmap(rect)
            context.updateCanvas()
            // With config 1, getRenderColor returns raw colours, since only 2 substitutes the
            // specified colour.
            context.setRenderColorConfig(1)
            return context
        }

        fun create(c: Canvas?, p: Paint, m: Matrix): RenderContext {
            return RenderContext(c, p, m)
        }

        fun createBitmapRenderContext(rect: Rect): RenderContext {
            return create(rect)
        }

        fun createByViewPort(viewPortRect: RectF): RenderContext {
            val renderContext = RenderContext()
            // No bitmap or canvas exists yet. getCanvas creates them lazily at this viewport's
            // size.
            renderContext.getRenderMeasure().viewPortRect = viewPortRect
            return renderContext
        }

        fun createExportRenderContext(rect: Rect): RenderContext {
            // A scale of 1 maps page units one-to-one onto bitmap pixels.
            return create(rect, NumberUtils.FLOAT_ONE).setExportModel(true)
        }

        fun createRenderContext(rect: Rect, pageHeight: Int): RenderContext {
            // Multiplying by 1f forces float division, so 1200 / 1600 gives 0.75 rather than 0.
            val scale = NumberUtils.FLOAT_ONE * rect.height() / pageHeight
            return create(rect, scale)
        }

        /**
         * A new matrix is built on each access, so callers may mutate it freely.
         */
        val fillBitmapMatrix: Matrix
            get() = Matrix().also { matrix ->
                matrix.postScale(NoteConstant.FILL_BITMAP_SCALE_VALUE, NoteConstant.FILL_BITMAP_SCALE_VALUE)
            }
    }
}
