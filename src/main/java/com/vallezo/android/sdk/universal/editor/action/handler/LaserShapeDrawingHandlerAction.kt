/*
 * Draws a temporary laser trail or dot over the editor during a touch, then fades it out and
 * removes it. A touch-down rebuilds the shape attributes and paints and opens a new Path. Each
 * move event from create() extends that path and registers a renderer under one fixed key, which
 * paints a blurred coloured glow beneath a white core. On touch-up, a single tap is first
 * hit-tested against tape shapes in the note; after that, or directly for other gestures, a timer
 * redraws with falling alpha and finally clears the paths and renderer.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.data.utils.JSONObjectOption
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.averageQuadTo
import com.vallezo.android.sdk.note.common.data.render.LowLatencyRenderData
import com.vallezo.android.sdk.note.common.data.shape.LaserShapeAttr
import com.vallezo.android.sdk.note.common.data.shape.LaserShapeType
import com.vallezo.android.sdk.note.common.data.shape.SingleTapTapeShapeArgs
import com.vallezo.android.sdk.note.extension.updateShapeDrawPaintStyle
import com.vallezo.android.sdk.note.request.SingleTapTapeShapesRequest
import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderIntersectsNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class LaserShapeDrawingHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) :
    BaseShapeHandlerAction<List<TouchData>>(editorBundle, touchReader) {
    private val laserShapeAttrOption: JSONObjectOption<LaserShapeAttr> = MMKVNote.getLaserShapeAttrOption()
    /**
     * Fade timer; onTouchDown disposes it so an old trail stops dimming and the new stroke draws
     * at full alpha.
     */
    private var renderDisposable: Disposable? = null
    /**
     * Previous point used when joining segments; set at touch-down and advanced for every appended
     * point.
     */
    private var lastTouchPoint: TouchPoint = TouchPoint()
    /**
     * Every path here is redrawn each frame, so line strokes pile up until the fade ends, while
     * the dot type clears it at each touch-down.
     */
    private val paths: MutableList<Path> = mutableListOf()
    private val strokePaint: Paint = Paint()
    /**
     * Rebuilt on every touch-down as a copy of strokePaint, which is instead changed in place.
     */
    private var glowPaint: Paint = Paint()
    /**
     * Set only in onTouchDown, so every other handler relies on a touch-down having run first.
     */
    private lateinit var laserShapeAttr: LaserShapeAttr
    private lateinit var virtualBoxInfo: BoxInfo

    override fun onTouchDown(touchData: TouchData) {
        renderDisposable?.dispose()
        laserShapeAttr = buildLaserShapeAttr()
        if (laserShapeAttr.isDotType()) {
            paths.clear()
        }
        paths.add(Path())
        lastTouchPoint = touchData.touchPoint
        updatePaints(laserShapeAttr)
        // The single-tap request later uses this box's id and coordinate space.
        virtualBoxInfo = touchData.ensureBoxInfo()
    }

    /**
     * Each touch event becomes a one-element list and is drawn by onTouchMove; only events that
     * isTouchDone accepts also reach onTouchUp. Disposing the stream stops rendering.
     */
    override fun create(): Observable<List<TouchData>> = subscribeTouchData()
        .map { listOf(it) }
        .doOnDispose { onStreamDisposed() }
        .filter { it.isNotEmpty() }
        .doOnNext { onTouchMove(it) }
        .filter { isTouchDone(it) }
        .doOnNext { onTouchUp(it) }

    fun appendPathPoints(touchDataList: List<TouchData>){
        val path = paths.lastOrNull() ?: return
        touchDataList.forEach {
            // The first point after touch-down only moves to the start of the new, empty path;
            // later points join from the previous point through averageQuadTo.
            if(path.isEmpty) {
                path.moveTo(it.touchPoint.x, it.touchPoint.y)
            } else {
                path.averageQuadTo(
                    lastTouchPoint.x,
                    lastTouchPoint.y,
                    it.touchPoint.x,
                    it.touchPoint.y
                )
            }
            lastTouchPoint = it.touchPoint
        }
    }

    fun onTouchMove(touchDataList: List<TouchData>) {
        val renderData = createRenderData(touchDataList)
        // Dot mode draws only the latest point, so it builds no path.
        if (laserShapeAttr.type != LaserShapeType.DOT) {
            appendPathPoints(renderData.touchDataList.ensureList())
        }
        addLowLatencyRenderer(renderData)
    }

    fun onTouchUp(touchDataList: List<TouchData>){
        if (isSingleTapUp(touchDataList)) {
            onSingleTapUp(touchDataList)
        } else {
            startDismissTimer(touchDataList)
        }
    }

    fun createRenderData(touchDataList: List<TouchData>): LowLatencyRenderData {
        return LowLatencyRenderData().apply {
            this.touchDataList = touchDataList
        }
    }

    /**
     * Returns while a timer is running or when none was ever made (null is not true), so a fade
     * restarts only after a previous timer was disposed.
     */
    fun startDismissTimerIf() {
        if (renderDisposable?.isDisposed != true) {
            return
        }
        startDismissTimer(emptyList())
    }

    fun startDismissTimer(touchDataList: List<TouchData>){
        val totalAlpha = 255L - MIN_ALPHA
        // Worked example: 255 - 50 gives 205 steps, so a duration of 2050 gives a 10 ms step.
        val interval = laserShapeAttr.duration / totalAlpha
        val renderData = createRenderData(touchDataList)
        // Cancelling the old timer first stops two fades from alternating alphas on the same
        // renderer; the last tick reaches MIN_ALPHA, which makes onDraw drop the paths before
        // doOnComplete removes the renderer.
        renderDisposable?.dispose()
        // Alpha steps down from 254 to MIN_ALPHA, then the renderer is removed.
        renderDisposable = Observable.intervalRange(1, totalAlpha, 0, interval, TimeUnit.MILLISECONDS)
            .observeOn(mainUIScheduler)
            .map { totalAlpha - it + MIN_ALPHA }
            .map { addLowLatencyRenderer(renderData, it.toInt()) }
            .doOnComplete{ clearRenderer() }
            .subscribe()
    }

    /**
     * Cancels any fade and removes the trail at once; runs when the touch stream is disposed.
     */
    fun stopRendering(){
        renderDisposable?.dispose()
        clearRenderer()
    }

    private fun drawDotRender(canvas: Canvas, renderData: LowLatencyRenderData){
        // An empty list, as startDismissTimerIf passes, draws nothing.
        val latestTouchData = renderData.touchDataList.ensureList().lastOrNull() ?: return
        // Glow goes down first and the white core on top, so the core stays visible over the blur.
        drawDots(canvas, latestTouchData.touchPoint, glowPaint)
        drawDots(canvas, latestTouchData.touchPoint, strokePaint, 1)
    }

    // Draws times + 1 passes.
    private fun drawDots(canvas: Canvas, touchPoint: TouchPoint, paint: Paint, times: Int = DEFAULT_DRAW_TIMES) {
        for (i in 0..times) {
            canvas.drawCircle(touchPoint.x, touchPoint.y, laserShapeAttr.radius, paint)
        }
    }

    private fun drawPathsRender(canvas: Canvas, renderData: LowLatencyRenderData){
        paths.forEach {
            drawPathTimes(canvas, it, glowPaint)
            drawPathTimes(canvas, it, strokePaint, 1)
        }
    }

    // Draws times + 1 passes.
    private fun drawPathTimes(canvas: Canvas, path: Path, paint: Paint, times: Int = DEFAULT_DRAW_TIMES) {
        for (i in 0..times) {
            canvas.drawPath(path, paint)
        }
    }

    fun addLowLatencyRenderer(renderData: LowLatencyRenderData, alpha: Int = 255){
        // Each call registers under the same key that clearRenderer removes. onDraw reads paths
        // and the paints when it runs, but alpha is fixed per call.
        editorBundle.renderManager().addRenderer("render_key_laser", object : RenderManager.Renderer{
            override fun onDraw(canvas: Canvas) {
                // Alpha at or below MIN_ALPHA is the final fade step: paths are dropped and
                // nothing is drawn.
                if(alpha <= MIN_ALPHA) {
                    paths.clear()
                    return
                }
                setPaintAlpha(alpha)
                if(laserShapeAttr.type == LaserShapeType.DOT) {
                    drawDotRender(canvas, renderData)
                } else {
                    drawPathsRender(canvas, renderData)
                }
            }
        })
    }

    private fun setPaintAlpha(alpha: Int) {
        glowPaint.alpha = alpha
        strokePaint.alpha = alpha
    }

    fun buildLaserShapeAttr(): LaserShapeAttr {
        // Width and colour come from the stored pen args and override the values saved with the
        // laser attributes.
        val penArgs: PenArgs = MMKVNote.getPenArgsOption(1003).get()
        return laserShapeAttrOption.forceGet().apply {
            strokeWidth = penArgs.width
            color = penArgs.color
        }
    }

    fun updatePaints(shapeAttr: LaserShapeAttr){
        strokePaint.apply {
            // The shared style is applied first so the colour, style and width set after it win.
            updateShapeDrawPaintStyle()
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = shapeAttr.strokeWidth
            if(shapeAttr.type == LaserShapeType.LINE){
                style = Paint.Style.STROKE
            }
        }
        // The glow inherits the core's style and width, then takes the shape colour. For non-line
        // types the width is scaled, e.g. 4 becomes 6. The OUTER blur paints only outside the
        // edge, with shadowRadius as its radius.
        glowPaint = Paint(strokePaint).apply {
            color = shapeAttr.color
        }.apply {
            if(shapeAttr.type != LaserShapeType.LINE){
                strokeWidth = shapeAttr.strokeWidth * GLOW_WIDTH_SCALE
            }
            maskFilter = BlurMaskFilter(shapeAttr.shadowRadius, BlurMaskFilter.Blur.OUTER)
        }
    }

    /**
     * Sends a copy of the last point, normalized to virtualBoxInfo, as a tape-shape hit test. On a
     * hit, the tap's own path is removed, the hit shapes are fetched, merged and redrawn. The fade
     * starts either way. last() relies on the non-empty list that create() filters for.
     */
    private fun onSingleTapUp(touchDataList: List<TouchData>) {
        Observable.just(this)
            .flatMap { submitRequestToNote(SingleTapTapeShapesRequest(
                editorBundle.noteBundle(),
                SingleTapTapeShapeArgs(
                    virtualBoxInfo.id,
                    touchDataList.last().touchPoint.copy()
                        .let { normalizeTouchPoint(virtualBoxInfo, it) }
                )
            )) }
            .flatMapIf({ it.hitTestTapeShapeList.isNotEmpty() }) { request ->
                paths.removeLast()
                GetReferenceShapeAction(editorBundle, request.hitTestTapeShapeList)
                    .build()
                    .map { it.mergeShapeList(true) }
                    .flatMap { forceRenderIntersectsNoteDirtyRectToDisplay(it) }
                    .map { request }
            }
            .doOnNext { startDismissTimer(touchDataList) }
            .subscribeWithDefault()
    }

    fun onStreamDisposed(){
        stopRendering()
    }

    fun clearRenderer(){
        paths.clear()
        editorBundle.renderManager().removeRenderer("render_key_laser")
    }

    companion object{
        /**
         * Fade floor; 255 minus this gives the dismiss timer's 205 steps.
         */
        const val MIN_ALPHA = 50
        const val GLOW_WIDTH_SCALE = 1.5f
        /**
         * Through the inclusive loops, 3 yields four glow passes.
         */
        const val DEFAULT_DRAW_TIMES = 3
    }
}
