/*
 * Draws a free shape from a stream of touch input, shows it through a low-latency renderer while
 * the stroke is in progress, and then commits it to the note pages. A touch-down sets the page
 * box, normalize matrix, render context, shape and guide-line handler, and the move and up
 * handlers and the flush methods read them afterwards, so those lateinit fields hold values only
 * once a stroke has begun. Each touch event from create() is pushed to the page through
 * low-latency flush infos, with one more for each other visible page the shape overlaps. Once the
 * touch is done, the shape is dropped, stashed for finger input, or flushed. Flushing draws a deep
 * copy onto every overlapping page, removes the live renderer and adds the copy to the note,
 * force-rendering dirty regions as the add result requires.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyDetachList
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.StashAddShapeArgs
import com.vallezo.android.sdk.note.common.shape.DefaultShapeGuideLineHandler
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeGuideLineHandler
import com.vallezo.android.sdk.note.common.shape.extension.setBottom
import com.vallezo.android.sdk.note.common.shape.extension.setRoundCorner
import com.vallezo.android.sdk.note.common.shape.extension.setSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.setTapeSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.setUnderContent
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.extension.updateShapeDrawPaintStyle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderIntersectsNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRect
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.addShapes
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledAdaptiveStrokeWidth
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.data.AddShapesBackgroundResultBean
import com.vallezo.android.sdk.universal.editor.data.FlushShapeReference
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyArgs
import com.vallezo.android.sdk.universal.editor.data.ShapeFlushInfo
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.createCrossPageShapeMap
import com.vallezo.android.sdk.universal.editor.extension.currentMinScale
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.isCurDarkTheme
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingScreenRectWithWidth
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingPageDisplayRectFWithWidth
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils.deepCopy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class ShapeDrawingHandlerAction(editorBundle: EditorBundle,
                                touchReader: ScribbleTouchReader)
    : BaseShapeHandlerAction<ShapeDrawingHandlerAction>(editorBundle, touchReader) {

    /**
     * Registered with the render manager under a per-shape key. Because it is an inner class, it
     * draws whichever guideLineHandler the action holds at draw time, not the one current when the
     * renderer was created.
     */
    private inner class LowLatencyRenderer(private val renderContext: RenderContext, private val shape: Shape) : RenderManager.Renderer {
        override fun onDraw(canvas: Canvas) {
            // The canvas is swapped in on every draw, so the shared render context must not be
            // used to draw outside this call.
            renderContext.updateCanvas(canvas)
            shape.lowLatencyRender(renderContext)
            guideLineHandler.render(renderContext)
        }
    }

    /**
     * Assigned anew at each touch-down. Code that may run before any stroke checks renderKeys or
     * isInitialized first.
     */
    private lateinit var shape: Shape
    private lateinit var normalizeMatrix: Matrix
    private lateinit var virtualBoxInfo: BoxInfo
    private lateinit var renderContext: RenderContext
    private lateinit var guideLineHandler: ShapeGuideLineHandler
    private lateinit var lowLatencyShapeFlushInfo: ShapeFlushInfo
    /**
     * Flush infos for the other pages the current stroke overlaps, at most one per page id. They
     * are cleared at touch-down and after the low-latency shapes are flushed.
     */
    private val pendingFlushInfos: MutableList<ShapeFlushInfo> = mutableListOf()
    /**
     * Finger-drawn shapes that are finished but not yet added. They stay on screen through their
     * renderers until flushStashShapes or clearStashShapes detaches them.
     */
    private var stashShapeArgs: MutableList<StashAddShapeArgs> = mutableListOf()
    /**
     * Keys of the renderers this action has added. Entries are removed only through
     * removeRenderer, so the set mirrors what is still registered.
     */
    private var renderKeys: HashSet<String> = hashSetOf()

    init {
        normalizeMatrix = Matrix()
        // A default handler, used until prepareShapeForTouch replaces it with the shape's own
        // handler.
        guideLineHandler = DefaultShapeGuideLineHandler
    }

    /**
     * Each touch event is handled for its side effects and then mapped to this action. Disposing
     * the stream removes every renderer after flushing any low-latency shapes.
     */
    override fun create(): Observable<ShapeDrawingHandlerAction> {
        return subscribeTouchData()
                .doOnDispose { clearOnDisposeNow() }
                .doOnNext { touchData -> onTouchDataReceived(touchData) }
                .map { this }
    }

    fun log(msg: String) {
    }

    private fun clearOnDisposeNow() {
        clearShapeRenderer()
    }

    private fun onTouchDataReceived(touchData: TouchData) {
        // A long press or a multi-point finger gesture cancels the live drawing instead of
        // committing it.
        if (shouldFilterByFingerGesture()) {
            clearShapeRenderer()
            return
        }
        // The shape is flushed and the view invalidated before the commit check, so the last point
        // is shown even when the commit removes the renderer.
        lowLatencyFlushToPage(touchData)
        getRenderManager().invalidate()
        commitTouchShape(touchData)
    }

    private fun shouldFilterByFingerGesture(): Boolean {
        return filterByFingerGesture {
            it.isLongPress() || it.hasMultiplePoint()
        }
    }

    override fun onTouchDown(touchData: TouchData) {
        // Order matters here: the render context must exist before the shape is created, because
        // the shape and its stroke width read its matrix. The flush info needs the new shape, and
        // the renderer is added last.
        virtualBoxInfo = touchData.ensureBoxInfo()
        normalizeMatrix = virtualBoxInfo.noteNormalizeMatrix()
        initRenderContext()
        prepareShapeForTouch(touchData)
        prepareLowLatencyFlushInfo()
        val normalizedTouchPoint = transformTouchPoint(touchData)
        guideLineHandler.onDown(normalizedTouchPoint)
        shape.onDown(normalizedTouchPoint, normalizedTouchPoint)
        // The shape gets normalized points for its geometry and the raw touch data for low-latency
        // drawing. transformTouchPoint copies the point, so touchData is left untouched.
        shape.onLowLatencyTouchData(renderContext, touchData)
        addShapeRenderer(shape)
    }

    override fun onTouchMove(touchData: TouchData) {
        val normalizedTouchPoint = transformTouchPoint(touchData)
        // The guide-line handler may change the point, for example by snapping, and the shape
        // receives the adjusted point.
        val guidedPoint = guideLineHandler.onMove(normalizedTouchPoint)
        shape.onMove(guidedPoint, guidedPoint)
        shape.onLowLatencyTouchData(renderContext, touchData)
    }

    override fun onTouchUp(touchData: TouchData) {
        val normalizedTouchPoint = transformTouchPoint(touchData)
        // onMove is also used to get the guided end point. onUp then gets the raw normalized point
        // after the shape has taken its final point.
        val guidedPoint = guideLineHandler.onMove(normalizedTouchPoint)
        shape.onUp(guidedPoint, guidedPoint)
        guideLineHandler.onUp(normalizedTouchPoint)
        shape.onLowLatencyTouchData(renderContext, touchData)
    }

    /**
     * Does nothing for shapes that do not use low-latency flushing. Otherwise it first collects
     * flush infos for new overlapping pages and then, if the shape is ready, flushes them all
     * together with the shape's own page.
     */
    fun lowLatencyFlushToPage(touchData: TouchData) {
        if (!isLowLatencyFlushShape(shape)) {
            return
        }
        // the shape may cross page
        if (!hitNoteInside(touchData, virtualBoxInfo)) {
            // Pages that already have a pending flush info are skipped, so each page gets one
            // flush info per stroke.
            val boxInfoList = editorBundle.visibleBoxList().filter { boxInfo ->
                !pendingFlushInfos.contains { it.virtualPageBoxInfo.id == boxInfo.id }
            }
            if (boxInfoList.isNonBlank()) {
                // The rect is refreshed so the screen bounds include the latest points and the
                // stroke width.
                shape.updateShapeRect()
                val boundingRect = shape.getBoundingScreenRectWithWidth(virtualBoxInfo)
                boxInfoList.filter { RectF.intersects(it.visibleRect, boundingRect) }
                        .forEach { boxInfo ->
                            val crossPageShapeMap = createCrossPageShapeMap(listOf(shape), listOf(boxInfo), virtualBoxInfo)
                            // Each extra page gets its own render context built from that page's
                            // box, so the shape is drawn with that page's matrix.
                            val flushInfos = crossPageShapeMap.map { (shape, boxInfo) ->
                                createFlushInfo(shape, createTouchRenderContext(boxInfo), boxInfo)
                            }
                            pendingFlushInfos.safeAddAll(flushInfos)
                        }
            }
        }
        if (!shape.readyToLowLatencyFlush()) {
            return
        }
        // Extra pages are flushed with the flag set to false and the shape's own page with the
        // default, in that order.
        pendingFlushInfos.forEach { getRenderManager().lowLatencyFlushToPage(it, false) }
        getRenderManager().lowLatencyFlushToPage(lowLatencyShapeFlushInfo)
    }

    private fun isLowLatencyFlushShape(shape: Shape): Boolean {
        return shape.useLowLatencyFlush()
    }

    /**
     * The box is copied, so later changes to the caller's box do not reach the flush info. Verify
     * ids are off and segment stashing is on for these low-latency flushes.
     */
    private fun createFlushInfo(shape: Shape, renderContext: RenderContext, boxInfo: BoxInfo): ShapeFlushInfo {
        val reference = FlushShapeReference(shape)
        return ShapeFlushInfo(reference, renderContext, boxInfo.copy()).apply {
            this.addVerifyId = false
            this.segmentStash = true
        }
    }

    private fun prepareLowLatencyFlushInfo() {
        lowLatencyShapeFlushInfo = createFlushInfo(shape, renderContext, virtualBoxInfo)
        pendingFlushInfos.clear()
    }

    private fun getRenderManager() = editorBundle.renderManager()

    private fun removeShapeRenderer(shape: Shape) {
        removeRenderer(getShapeRenderKey(shape))
    }

    /**
     * Two shapes with the same unique id map to one key and so share one renderer slot.
     */
    private fun getShapeRenderKey(shape: Shape): String {
        return "render_key_shape_drawing${shape.shapeUniqueId}"
    }

    /**
     * The low-latency shapes are flushed first, because that step is skipped once renderKeys is
     * empty. The loop then iterates over a copy because removeRenderer shrinks renderKeys during
     * the loop.
     */
    fun clearShapeRenderer() {
        flushLowLatencyShapes()
        renderKeys.toList().forEach { renderKey ->
            removeRenderer(renderKey)
        }
        if (renderKeys.isNonBlank()) {
            LogUtils.w(this.toSimpleNameString(), "expect clearing all ShapeDrawing renderer but keySet is not empty:$renderKeys")
            LogUtils.w(this.toSimpleNameString(), "ShapeDrawing render touchMode:${editorBundle.handlerManager().touchMode}")
        }
        // A second check on the render manager's own list. If renderers are still present after a
        // stroke has begun, the warnings are logged and the list is cleared entirely.
        val rendererSize = getRenderManager().otherRenderListHandler.rendererSize()
        // isInitialized guards the shape id used in the log message below.
        if (rendererSize > 0 && this::shape.isInitialized) {
            val touchMode = editorBundle.handlerManager().touchMode
            LogUtils.w(this.toSimpleNameString(), "expect clearing all ShapeDrawing renderer but rendererList is not empty:$rendererSize")
            LogUtils.w(this.toSimpleNameString(), "expect clearing all ShapeDrawing renderer info :${getRenderManager().otherRenderListHandler.getDisplayDebugString()}")
            LogUtils.w(this.toSimpleNameString(), "expect clearing all ShapeDrawing renderer last shapeId is:${shape.shapeUniqueId}")
            LogUtils.w(this.toSimpleNameString(), "ShapeDrawing render touchMode:$touchMode")
            getRenderManager().otherRenderListHandler.clearRenderer()
        }
    }

    private fun flushLowLatencyShapes() {
        // The check on renderKeys comes first and short-circuits, so shape and virtualBoxInfo are
        // read only after a touch-down has set them.
        if (renderKeys.isNotEmpty() && isLowLatencyFlushShape(shape)) {
            shape.updateShapeRect()
            val flushShapeMap = mutableMapOf<Shape, BoxInfo>()
            // Maps each shape to its page box, the current stroke and every pending cross-page
            // piece, so that all the dirty areas are rendered to the display in one call.
            flushShapeMap[shape] = virtualBoxInfo
            pendingFlushInfos.forEach {
                it.shapeReference.shape.updateShapeRect()
                flushShapeMap[it.shapeReference.shape] = it.virtualPageBoxInfo
            }
            // The render runs without waiting for it; pending infos are cleared right after it is
            // started.
            forceRenderNoteDirtyRectToDisplay(flushShapeMap)
                    .subscribe()
            pendingFlushInfos.clear()
        }
    }

    private fun addShapeRenderer(shape: Shape) {
        val renderKey = getShapeRenderKey(shape)
        renderKeys.add(renderKey)
        getRenderManager().addRenderer(renderKey, LowLatencyRenderer(renderContext, shape))
    }

    /**
     * Removes the renderer from the render manager and drops its key, keeping renderKeys in step.
     */
    private fun removeRenderer(renderKey: String) {
        getRenderManager().removeRenderer(renderKey)
        renderKeys.remove(renderKey)
    }

    fun clearStashShapes() {
        // The list is detached before iteration, so shapes stashed during this call are not
        // handled here.
        stashShapeArgs.safelyDetachList().forEach { removeShapeRenderer(it.shape) }
        clearShapeRenderer()
    }

    fun flushStashShapes() {
        // Each stashed shape is flushed with the render context and page box captured when it was
        // stashed.
        stashShapeArgs.safelyDetachList().forEach {
            flushShape(it.renderContext, it.virtualPageBoxInfo, it.shape)
        }
    }

    /**
     * Acts only when the touch is done. A converted stroke is discarded, finger input is stashed,
     * and any other input is flushed at once.
     */
    private fun commitTouchShape(touchData: TouchData) {
        if (!isTouchDone(touchData)) {
            return
        }
        shape.resetConnection()
        // A stroke already converted, looked up by its down timestamp, is not added to the note.
        // Only its renderers are removed.
        if (isShapeConverted(shape)) {
            clearShapeRenderer()
            return
        }
        if (touchData.isFingerToolType()) {
            // The box is copied, so the stash keeps this stroke's page even after the next
            // touch-down replaces virtualBoxInfo.
            stashShapeArgs.add(StashAddShapeArgs(renderContext, virtualBoxInfo.copy(), shape))
            return
        }
        flushShape(renderContext, virtualBoxInfo.copy(), shape)
    }

    private fun isShapeConverted(shape: Shape): Boolean {
        val startTime = shape.downPoint.timestamp
        val isConverted = editorBundle.aiBundle.isStrokeConverted(startTime)
        if (isConverted) {
            Debug.d(this.javaClass, "is converted")
        }
        return isConverted
    }

    private fun transformTouchPoint(touchData: TouchData): TouchPoint {
        val pointToNormalize = touchData.touchPoint.copy()
        pointToNormalize.applyMatrix(normalizeMatrix)
        return pointToNormalize
    }

    /**
     * With adaptive width enabled, the width is kept as it is. Otherwise it is scaled by the
     * minimum scale over the render matrix's average scale: width 4 at average scale 2 and minimum
     * scale 1 gives 4 / (2 / 1) = 2.
     */
    private fun getAdjustedStrokeWidth(shape: Shape, renderContext: RenderContext): Float {
        if (isAdaptiveStrokeWidthEnabled()) {
            return shape.strokeWidth
        }
        return shape.strokeWidth / (renderContext.matrix.getAverageScale() / editorBundle.currentMinScale())
    }

    /**
     * Also updates the guide-line handler in use at that moment. prepareShapeForTouch then
     * replaces it and updates the new one.
     */
    private fun initRenderContext() {
        renderContext = createTouchRenderContext(virtualBoxInfo)
        guideLineHandler.updateRenderContext(renderContext)
    }

    private fun createTouchRenderContext(virtualBoxInfo: BoxInfo): RenderContext {
        val paint = Paint().apply { updateShapeDrawPaintStyle() }
        val renderMatrix = virtualBoxInfo.noteRenderMatrix()
        return RenderContext(paint, renderMatrix).apply {
            this.shapeShaderManager = editorBundle.noteBundle().shapeShaderManager
            // The colour comes from the UI stroke colour and is set after the paint style is
            // applied.
            this.getPaint().color = editorBundle.uiDrawingArgs().strokeColor
        }
    }

    private fun prepareShapeForTouch(touchData: TouchData) {
        val drawingArgs = editorBundle.uiDrawingArgs()
        // A ruler transform handler, when present, may rewrite the pen arguments for this touch;
        // otherwise the UI arguments are used unchanged.
        val freeDrawingArgs = editorBundle.handlerManager().rulerTransformHandler?.processPenArgs(drawingArgs, touchData) ?: drawingArgs
        shape = ShapeUtils.createFreeShape(freeDrawingArgs, renderContext)
        shape.ensureShapeUniqueId()
        // Must run after the shape is created with renderContext, because the adjustment reads
        // that context's matrix.
        shape.strokeWidth = getAdjustedStrokeWidth(shape, renderContext)
        guideLineHandler = shape.createGuideLineHandler()
        guideLineHandler.updateRenderContext(renderContext)

        // Only the types 39 and 15 get extra setup; all other types keep the defaults from
        // createFreeShape.
        when (freeDrawingArgs.currentShapeType) {
            39 -> {
                // Missing pen arguments fall back to sub type 7 and an empty fill style.
                val subShapeType = freeDrawingArgs.penArgs?.subShapeType ?: 7
                val tapeFillStyle = freeDrawingArgs.penArgs?.tapeFillStyle ?: ""
                shape.setTapeSubShapeType(subShapeType, tapeFillStyle)
            }
            15 -> {
                shape.setRoundCorner(freeDrawingArgs.penArgs?.roundCorner ?: true)
                // Under-content is set only when the page's theme is not dark; the round corner
                // defaults to true and the sub type to -1.
                shape.setUnderContent(!editorBundle.isCurDarkTheme(virtualBoxInfo.id))
                shape.setBottom(true)
                shape.setSubShapeType(freeDrawingArgs.penArgs?.subShapeType ?: -1)
            }
        }
    }

    private fun isAdaptiveStrokeWidthEnabled(): Boolean {
        return editorBundle.workBundle.isEnabledAdaptiveStrokeWidth
    }

    /**
     * Emits the add result itself. Removing the verify id and force-rendering are side steps whose
     * outputs are mapped back to that result.
     */
    private fun addShapeObservable(shape: Shape, virtualBoxInfo: BoxInfo, addToCmdStack: Boolean = true): Observable<AddShapesBackgroundResultBean> {
        val shapeList = listOf(shape)
        val addVerifyId = true
        val forceRender = true
        val forceRenderCurPageResult = false
        // Built up front so that a failed add can remove the verify id and the dirty render can
        // reuse the same page box and bounds.
        val forceRenderNoteDirtyArgs = ForceRenderNoteDirtyArgs(virtualBoxInfo.copy(),
                shapeList.getBoundingPageDisplayRectFWithWidth(virtualBoxInfo),
                addVerifyId, forceRender, isFullPageRender = forceRenderCurPageResult)
        return addShapes(virtualBoxInfo, shapeList, addToCmdStack)
                .doOnNextIf({ !it.canAddShape() }, { removeVerifyIdOnAdded(shape, forceRenderNoteDirtyArgs, it) })
                .flatMap { result ->
                    forceRenderForAddResult(result, shapeList, forceRenderNoteDirtyArgs)
                            .map { result }
                }
    }

    private fun removeVerifyIdOnAdded(shape: Shape, args: ForceRenderNoteDirtyArgs, it: AddShapesBackgroundResultBean) {
        getRenderManager().removeVerifyId(shape, args.virtualPageBoxInfo)
    }

    private fun forceRenderForAddResult(it: AddShapesBackgroundResultBean, shapeList: List<Shape>, args: ForceRenderNoteDirtyArgs): Observable<*> {
        // A rejected single tap re-renders the tapped shapes, their reference shapes and this
        // shape together. A bottom or under-content shape, or an explicit flag, re-renders the
        // dirty rect. Otherwise one item is emitted, so the flatMap above still emits the result.
        return if (!it.canAddShape() && it.isSingleTap) {
            val allShapes = it.hitTestSupportSingleTapShapeList.toMutableList()
            allShapes.addAll(shapeList)
            args.pageDisplayRectF = allShapes.getBoundingPageDisplayRectFWithWidth(args.virtualPageBoxInfo)
            log("Render, forceRenderNoteDirtyRect111")
            flatMapReferenceShapes(shapeList, it.hitTestSupportSingleTapShapeList)
        } else if (it.hasBottomUnderContentShape || it.forceRenderNoteDirtyRectToDisplay) {
            log("Render, forceRenderNoteDirtyRect222, ${it.hasBottomUnderContentShape}, ${it.forceRenderNoteDirtyRectToDisplay}")
            forceRenderNoteDirtyRect(args)
        } else {
            Observable.just(this)
        }
    }

    /**
     * Adds the cross-page copies only if the main add succeeded and the map is not empty;
     * otherwise it emits this action once.
     */
    private fun addCrossPageShapes(result: AddShapesBackgroundResultBean, crossPageShapeMap: Map<Shape, BoxInfo>): Observable<*> {
        if (!result.canAddShape() || crossPageShapeMap.isNullOrEmpty()) {
            return Observable.just(this)
        }
        // concatMap adds the pages one after another in map order. Each add skips the command
        // stack and is attached to the main result's undo command instead, so one undo covers all
        // pages.
        return Observable.fromIterable(crossPageShapeMap.entries)
                .concatMap { entry ->
                    addShapeObservable(entry.key, entry.value, false).doOnNextIf({ it.canAddShape() }) {
                        result.undoRedoCommand?.addShapes(listOf(entry.key))
                    }
                }.takeLastOne()
    }

    /**
     * Builds the render list in this order: the drawn shapes, then the hit-test shapes, then the
     * shapes they reference, as merged by GetReferenceShapeAction.
     */
    private fun flatMapReferenceShapes(currentDrawShapeList: List<Shape>, hitTestShapeList: List<Shape>): Observable<*> {
        return GetReferenceShapeAction(editorBundle, hitTestShapeList)
                .build()
                .map { it.mergeShapeList() }
                .flatMap { referenceShapes ->
                    val list = mutableListOf<Shape>().also {
                        it.addAll(currentDrawShapeList)
                        it.safeAddAll(hitTestShapeList)
                        it.safeAddAll(referenceShapes)
                    }
                    forceRenderIntersectsNoteDirtyRectToDisplay(list)
                }
    }

    /**
     * The live shape is kept for the flush reference, and a deep copy is added to the note, so
     * later changes to the live shape do not reach the stored shape.
     */
    private fun flushShape(renderContext: RenderContext, virtualBoxInfo: BoxInfo, flushShape: Shape) {
        flushShape.updatePoints()
        flushShape.ensureShapeUniqueId()
        val reference: FlushShapeReference = FlushShapeReference(flushShape)
        val shapeAddCopy = flushShape.deepCopy()
        // The cross-page map is built from the copy against every visible page box, relative to
        // the stroke's own page.
        val crossPageMap = createCrossPageShapeMap(listOf(shapeAddCopy), editorBundle.visibleBoxList(), virtualBoxInfo)
        // flushPageCount is raised once for each cross-page piece; the own-page flush below leaves
        // it unchanged.
        crossPageMap.forEach { (shape, boxInfo) ->
            reference.flushPageCount++
            val flushInfo = ShapeFlushInfo(reference, renderContext, boxInfo.copy())
            getRenderManager().flushShapeToPage(flushInfo)
        }
        val flushInfo = ShapeFlushInfo(reference, renderContext, virtualBoxInfo.copy())
        getRenderManager().flushShapeToPage(flushInfo)
        // The low-latency renderer is removed only after every page flush has been queued, so the
        // stroke stays visible in between.
        removeShapeRenderer(flushShape)
        getRenderManager().invalidate()
        // The add runs without waiting for it, and the cross-page adds follow only after the main
        // add has emitted its result.
        addShapeObservable(shapeAddCopy, virtualBoxInfo)
                .flatMap { result -> addCrossPageShapes(result, crossPageMap) }
                .subscribe()
    }
}
