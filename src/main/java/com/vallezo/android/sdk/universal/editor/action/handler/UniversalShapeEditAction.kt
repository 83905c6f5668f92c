/*
 * Runs interactive editing of one universal shape on a note page. Buffered touch batches are
 * mapped into page space and routed to down, move and up handlers that drive a
 * UniversalShapeEditor, and this action registers itself as a renderer that draws the editor's
 * handles, guidelines and low-latency shape. Editing ends through quitEditObservable, which swaps
 * in a fresh editor and commits the old one as a snapshot: the shape is flushed to the page
 * render, a copy is added to its box, the original and its reference shapes are removed through
 * the undo command, and cross-page copies are added. The shapeEditor field is the shared state
 * that every handler reads at call time, so a quit in the middle of a sequence sends later calls
 * to the new, empty editor. Selection menu events are posted only while showMenu is set.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.runInUI
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.touchBuffer
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.LowLatencyRenderData
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.AddShapesBackgroundArgs
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.addShapes
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.UpdateCrossPageShapesAction
import com.vallezo.android.sdk.universal.editor.data.AddShapesBackgroundResultBean
import com.vallezo.android.sdk.universal.editor.data.FlushShapeReference
import com.vallezo.android.sdk.universal.editor.data.ShapeFlushInfo
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.events.note.AppendShapeDownPointEvent
import com.vallezo.android.sdk.universal.editor.events.note.EnablePressureEraserEvent
import com.vallezo.android.sdk.universal.editor.events.note.HideUniversalShapeSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowUniversalShapeSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.UniversalShapeEditEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.helper.UniversalShapeEditor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingPageDisplayRectFWithWidth
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils.deepCopy
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils.clone
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler.subscribeWithErrorHandler

class UniversalShapeEditAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) :
    BaseShapeHandlerAction<List<TouchData>>(editorBundle, touchReader), RenderManager.Renderer {

    /**
     * Modes returned by resolveTouchMode. In onTouchDown, finger and stylus modes forward the
     * point, and only finger mode stops there.
     */
    private val modeHit = 1
    private val modeNotEdit = 2
    private val modeStylus = 3
    private val modeFinger = 4

    /**
     * Read by postShowSelection and postHideSelection. It is reset to false whenever
     * quitEditObservable is subscribed, so setShowMenu has to be called again for each edit
     * session.
     */
    private var showMenu = false
    /**
     * Replaced by a new editor in every quitEditObservable call. The old instance becomes the
     * snapshot being committed, so code that captured it earlier will not see later touches.
     */
    var shapeEditor = UniversalShapeEditor(editorBundle)
    /**
     * Assigned by the TouchData onTouchDown override. Reading it through updateRenderContext or
     * onDraw before that override has run throws UninitializedPropertyAccessException.
     */
    lateinit var renderContext: RenderContext
    /**
     * Recreated on each forwarded touch. Its one throttled point is re-dispatched as a shape down
     * event, and the filter is then disposed.
     */
    var touchFilter: RxFilter<TouchPoint>? = null

    /**
     * invalidateRender redraws only when there is both a hit box and an editor shape. With no
     * active shape, the attributes reach the editor but nothing is repainted.
     */
    fun updateShapeAttr(strokeColor: Int, strokeWidth: Float) {
        shapeEditor.updateShapeAttr(strokeColor, strokeWidth)
        invalidateRender()
    }

    /**
     * Returns this so it can be chained before onShapeEdit.
     */
    fun setShowMenu(showMenu: Boolean): UniversalShapeEditAction {
        this.showMenu = showMenu
        return this
    }

    /**
     * With a page-space point, finger mode forwards the point (which quits the current edit) and
     * returns. Stylus mode forwards the point too, then starts a shape on the replacement editor.
     * Hit and not-edit modes reset guidelines, refresh the render context and call onShapeDown on
     * the existing editor.
     */
    private fun onTouchDown(touchPointInPage: TouchPoint, isStylus: Boolean) {
        // Computed before forwardTouchPoint replaces the editor, so it uses the old editor's
        // page-to-render transform.
        val touchPointInRender = shapeEditor.convertTouchPointFromPageToRender(touchPointInPage)
        val mode = resolveTouchMode(touchPointInPage, isStylus)
        if (mode == modeFinger || mode == modeStylus) {
            forwardTouchPoint(touchPointInRender)
        }
        if (mode == modeFinger) {
            return
        }
        shapeEditor.clearGuideLine()
        loadGuidelines()
        // Reads the editor that is current now. After stylus forwarding, that is the fresh editor.
        if (isUndefinedMode) {
            shapeEditor.updateVirtualBoxInfo(hitTestBoxInfo)
        }
        // Runs after updateVirtualBoxInfo, because pageBoxInfo prefers the editor's box info when
        // building the clip and matrix.
        updateRenderContext()

        // stylus points are taken back from their render position into the page.
        val correctedTouchPoint = if (mode == modeStylus) shapeEditor.convertTouchPointFromRenderToPage(touchPointInRender) else touchPointInPage
        shapeEditor.onShapeDown(correctedTouchPoint)
        // registerRenderer adds this action only if the editor now holds a shape.
        registerRenderer()
    }

    /**
     * Captures whether a shape existed before quitEdit clears it. Only in that case is the user
     * provider restored and the render-space point queued in the throttle, which later emits it as
     * an AppendShapeDownPointEvent.
     */
    private fun forwardTouchPoint(touchPointInRender: TouchPoint) {
        createTouchFilter()
        val isEditMode = shapeEditor.shape != null
        quitEdit(false)
        if (isEditMode) {
            // restore the user's shape provider.
            editorBundle.shapeHandlerManager().restoreUserProvider()
            touchFilter?.onNext(touchPointInRender)
        }
    }

    /**
     * The order of checks matters. A non-editing editor wins first, then a priority hit on the
     * edited shape, then a changed provider, then the tool type. For example, a stylus touching
     * away from the shape with the provider unchanged gives modeStylus, while the same touch by
     * finger gives modeFinger.
     */
    private fun resolveTouchMode(touchPointInPage: TouchPoint, isStylus: Boolean): Int {
        return when {
            !isEditMode -> modeNotEdit
            shapeEditor.hitTestByPriority(touchPointInPage, true) -> modeHit
            editorBundle.shapeHandlerManager().isProviderChanged() -> modeFinger
            !isStylus -> modeFinger
            else -> modeStylus
        }
    }

    /**
     * Moves only feed the editor. The redraw happens once per batch in handleTouchData.
     */
    private fun onTouchMove(touchPoint: TouchPoint) {
        shapeEditor.onShapeMove(touchPoint)
    }

    /**
     * A single tap in add mode discards the shape and exits. In undefined mode, a tap instead
     * cancels any pending throttled down point.
     */
    private fun onTouchUp(touchPoint: TouchPoint, isSingleTapUp: Boolean) {
        if (isSingleTapUp && shapeEditor.isAddMode()) {
            clearAndExit()
            return
        }
        if (isSingleTapUp && isUndefinedMode) {
            touchFilter?.dispose()
        }
        // Modes are checked after onShapeUp, so they reflect the state the up leaves behind.
        shapeEditor.onShapeUp(touchPoint)
        var enablePressure = false
        // An undefined-mode up commits the shape and re-enables the pressure eraser. Otherwise, if
        // editing continues, the selection menu is shown and the eraser stays disabled.
        if (isUndefinedMode) {
            enablePressure = true
            quitEdit(true)
        }
        if (!enablePressure && isEditMode) {
            postShowSelection()
        }
        editorBundle.postEvent(EnablePressureEraserEvent(enablePressure))
    }

    private fun clearAndExit() {
        // Runs before quitEdit, so the snapshot that quitEditObservable commits is the
        // already-cleared editor.
        shapeEditor.clear()
        quitEdit(false)
        removeRenderer()
    }

    private fun invalidateRender() {
        // Both guards must pass before a repaint is requested.
        hitTestBoxInfo ?: return
        // no valid shape
        shapeEditor.shape ?: return
        editorBundle.renderManager().invalidate()
    }

    fun updateRenderContext() {
        val boxInfo = pageBoxInfo
        // Without note info, the shared renderContext keeps its previous clip and matrix.
        boxInfo.noteInfo ?: return
        updateRenderClip(renderContext, boxInfo, shapeEditor.boxMatrix)
        shapeEditor.updateRenderContext(renderContext)
    }

    /**
     * The query is asynchronous and its results land on the main thread. The assignment reads
     * shapeEditor when the results arrive, so they go to whichever editor is current at that
     * moment.
     */
    private fun loadGuidelines() {
        val observable = ShapeGuidelinesQueryAction(editorBundle).build()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                shapeEditor.guidelines = it
                invalidateRender()
            }
        observable.subscribeWithErrorHandler()
    }

    /**
     * Same preparation as a touch down, but for an existing shape. The pressure eraser is turned
     * off while the shape is being edited.
     */
    private fun handleShapeEdit(universalShape: UniversalShape, upTouchData: TouchData, editImmediately: Boolean) {
        shapeEditor.clearGuideLine()
        loadGuidelines()
        updateRenderContext()
        shapeEditor.onShapeEdit(universalShape, upTouchData, editImmediately)
        registerRenderer()
        editorBundle.postEvent(EnablePressureEraserEvent(false))
    }

    /**
     * Quits any current edit first, committing it. It then finds the shape's box and runs the
     * TouchData onTouchDown override to set hitTestBoxInfo and a fresh render context. Next it
     * gives the editor its reference shapes and box, and maps the up point by the box matrix.
     * Finally, on the touch scheduler, it starts the edit, redraws and shows the menu. The method
     * returns this at once, while the work runs asynchronously.
     */
    fun onShapeEdit(event: UniversalShapeEditEvent): UniversalShapeEditAction {
        quitEditObservable(false)
            .flatMap {
                findBoxInfo(event.universalShape, event.downTouchData)
            }
            .doOnNext {
                //must set touchData boxInfo first.
                event.upTouchData.boxInfo = it
                onTouchDown(event.upTouchData)
            }
            .doOnNext {
                shapeEditor.referenceShapes = event.referenceShapes
            }
            .doOnNext {
                shapeEditor.updateVirtualBoxInfo(it)
            }
            .doOnNext {
                // Changes the event's touch point in place, so the editor receives render-space
                // coordinates.
                event.upTouchData.touchPoint.applyMatrix(shapeEditor.boxMatrix)
            }
            .observeOn(touchDataScheduler())
            .doOnNext {
                handleShapeEdit(event.universalShape, event.upTouchData, event.editImmediately)
            }
            .doOnNext {
                invalidateRender()
            }
            .doOnNext {
                postShowSelection()
            }
            .subscribeWithDefault()
        return this
    }

    /**
     * Lookup order: a visible box with the shape's page id; a hit test at the touch if the page id
     * is empty; otherwise a search by note page id. That search falls back to a hit test on any
     * error, including a null virtualPageBoxInfo failing the non-null assertion inside map.
     */
    private fun findBoxInfo(universalShape: UniversalShape, touchData: TouchData): Observable<BoxInfo> {
        editorBundle.visibleBoxList().firstOrNull { universalShape.pageUniqueId == it.id }?.let {
            return Observable.just(it)
        }
        if (universalShape.pageUniqueId.isEmpty()) {
            return hitTestVisibleBoxObservable(touchData)
        }
        return findVisibleBoxInfoByNotePageId(universalShape.pageUniqueId, true)
            .map {
                return@map it.virtualPageBoxInfo!!
            }.onErrorResumeNext {
                hitTestVisibleBoxObservable(touchData)
            }
    }

    /**
     * Each point is copied and normalized with the current pageBoxInfo. The box is re-read per
     * point because a down can swap the editor. The single-tap check uses the whole batch, and the
     * repaint runs once at the end.
     */
    private fun handleTouchData(dataList: List<TouchData>) {
        dataList.forEach {
            val boxInfo = pageBoxInfo
            val touchPointInPage = TouchPoint(it.touchPoint).apply {
                applyMatrix(noteNormalizeMatrix(boxInfo))
            }
            when(it.action) {
                MotionEvent.ACTION_DOWN -> onTouchDown(touchPointInPage, it.isStylusToolType())
                MotionEvent.ACTION_MOVE -> onTouchMove(touchPointInPage)
                MotionEvent.ACTION_UP -> onTouchUp(touchPointInPage, isSingleTapUp(dataList))
            }
        }
        invalidateRender()
    }

    /**
     * Starts the commit without waiting for it. The clear then hits the new editor installed by
     * quitEditObservable, not the snapshot.
     */
    private fun quitEdit(switchProvider: Boolean) {
        quitEditObservable(switchProvider).subscribe()
        shapeEditor.clear()
    }

    /**
     * The pressure eraser event and the editor swap happen immediately when this is called. Hiding
     * the selection and the commit run only on subscription. Only edit or undefined mode commits,
     * and the provider is restored only if the old editor had a shape and switchProvider is true.
     * The emitted list holds the committed shapes and is empty when nothing was committed.
     */
    fun quitEditObservable(switchProvider: Boolean): Observable<List<Shape>> {
        editorBundle.postEvent(EnablePressureEraserEvent(true))
        val shapeEditor = this.shapeEditor
        this.shapeEditor = UniversalShapeEditor(editorBundle)
        var observable: Observable<List<Shape>> = Observable
            .just(emptyList<Shape>())
            .doOnNext {
                postHideSelection()
                showMenu = false
            }
        if (shapeEditor.isUndefinedMode() || shapeEditor.isEditMode()) {
            observable = observable.flatMap {
                commitSnapshot(shapeEditor)
            }
        }
        if (shapeEditor.shape != null) {
            observable = observable.doOnNextIf({ switchProvider }) {
                editorBundle.shapeHandlerManager().restoreUserProvider()
            }
        }
        return observable
    }

    /**
     * Flushes a clone of the edited shape to the page render using the editor's box matrix. It
     * then restores the original shape's matrix and feature, adds a deep copy to the box, removes
     * the original and its references through the undo command, and adds cross-page copies. The
     * result lists the copy followed by any cross-page shapes.
     */
    private fun commitSnapshot(snapshot: UniversalShapeEditor): Observable<List<Shape>> {
        val removedShapeList = mutableListOf<Shape>()
        val shapeList = mutableListOf<Shape>()
        val ensuredShape = snapshot.shape ?: return Observable.just(shapeList)
        ensuredShape.ensureShapeUniqueId()
        val originalFeature = snapshot.featureCollectionStr.orEmpty()
        val originalShapeMatrix = snapshot.featureMatrix
        val boxInfo = snapshot.boxInfo ?: return Observable.just(shapeList)
        // Copied so the flush and the later comparison use their own matrix instance.
        val boxInfoRenderMatrix = snapshot.boxMatrix.copy()
        val finalMatrix = BoxInfoUtils.notePageRenderMatrix(boxInfo)

        //apply boxInfo matrix to rect.
        val shapeRectF = snapshot.getShapeRectFWithWidth()?.also {
            finalMatrix.mapRect(it)
        }
        // make sure shape update feature by realy path matrix.
        ensuredShape.updateFeature()
        val realShape = ensuredShape.clone()
        flushShape(realShape, boxInfo, boxInfoRenderMatrix)
        // recover feature for original shape.
        ensuredShape.shapeMatrix = originalShapeMatrix
        ensuredShape.updateFeature(originalFeature)
        removedShapeList.safeAddAll(snapshot.referenceShapes)
        val copyShape = realShape.deepCopy()
        // Matrix equality compares values. When the two differ, the copy is moved through the page
        // render matrix and then the normalize matrix before it is stored.
        if (noteNormalizeMatrix(boxInfo) != boxInfoRenderMatrix) {
            copyShape.postConcat(finalMatrix)
            copyShape.postConcat(noteNormalizeMatrix(boxInfo))
        }
        return Observable.just(boxInfo)
            .flatMap {
                addShapeToPage(copyShape, it, shapeRectF ?: RectF())
            }
            .doOnNext {
                shapeList += copyShape
            }
            .flatMap {
                prepareRemovedShapes(ensuredShape, it, removedShapeList)
            }
            .flatMap {
                updateCrossPageShapes(copyShape, it)
            }
            .doOnNext {
                shapeList.safeAddAll(it)
            }
            .map { shapeList }
    }

    /**
     * A shape with an empty page id is not yet stored, so there is nothing to remove. Otherwise
     * the shape joins the removal list along with its reference shapes, and all of them are
     * removed through the result's undo command. The result is passed on unchanged.
     */
    private fun prepareRemovedShapes(shape: Shape, result: AddShapesBackgroundResultBean, removedShapeList: MutableList<Shape> = mutableListOf()): Observable<AddShapesBackgroundResultBean> {
        if (shape.pageUniqueId.isEmpty()) {
            return Observable.just(result)
        }
        removedShapeList.safeAdd(shape)
        return GetReferenceShapeAction(editorBundle, removedShapeList).build()
            .doOnNext {
                removedShapeList.addIfNotContains(it.getReferenceShapeList())
            }
            .doOnNext {
                result.undoRedoCommand?.removeShapes(removedShapeList)
            }
            .map {
                return@map result
            }
    }

    /**
     * With no virtual page box, an empty list is emitted and no cross-page update runs.
     */
    private fun updateCrossPageShapes(shape: Shape, bean: AddShapesBackgroundResultBean): Observable<MutableList<Shape>> {
        val shapeList = mutableListOf<Shape>()
        val boxInfo = bean.virtualPageBoxInfo ?: return Observable.just(shapeList)
        val transformShapeContext = TransformShapeContext(boxInfo, listOf(shape))
        return UpdateCrossPageShapesAction(editorBundle, transformShapeContext)
            .let { crossPageShapeAction ->
                crossPageShapeAction.build()
                    .map { crossPageShapeAction }
                    .flatMap {
                        processCrossPageShapes(it, bean, shapeList)
                    }
            }
            .map { shapeList }
    }

    /**
     * An empty map emits this just to continue the chain. Otherwise the action's add list is added
     * first, then each map key shape is added to the box in its value, one at a time in order
     * through concatMap. Each one is recorded in shapeList and in the undo command, and the stream
     * is passed through takeLastOne.
     */
    private fun processCrossPageShapes(crossPageShapeAction: UpdateCrossPageShapesAction, bean: AddShapesBackgroundResultBean, shapeList: MutableList<Shape>): Observable<*> {
        val crossPageShapeMap = crossPageShapeAction.crossPageShapeMap
        if (crossPageShapeMap.isEmpty()) {
            return Observable.just(this)
        }
        return buildCrossPageAddObservable(crossPageShapeAction)
            .flatMap {
                Observable.fromIterable(crossPageShapeMap.entries)
            }
            .concatMap { entry ->
                addShapesWithRect(buildAddShapesArgs(entry.value, listOf(entry.key)))
                    .doOnNext {
                        shapeList += entry.key
                    }
                    .doOnNext {
                        bean.undoRedoCommand?.addShapes(listOf(entry.key))
                    }
            }
            .takeLastOne()
    }

    /**
     * Neither the command stack nor z-order is set here. Callers record these shapes in the undo
     * command themselves.
     */
    private fun buildAddShapesArgs(virtualBoxInfo: BoxInfo, shapeList: List<Shape>): AddShapesBackgroundArgs {
        return AddShapesBackgroundArgs(virtualBoxInfo.id, virtualBoxInfo, shapeList, false).apply {
            addToCmdStack = false
            setZOrder = false
        }
    }

    /**
     * addToCmdStack defaults to true, so the main committed shape goes onto the command stack and
     * its result carries the undoRedoCommand used afterwards.
     */
    private fun addShapeToPage(shape: Shape, virtualBoxInfo: BoxInfo, shapeRectF: RectF = RectF(), addToCmdStack: Boolean = true): Observable<AddShapesBackgroundResultBean> {
        val shapeList = listOf(shape)
        val addShapeArgs = AddShapesBackgroundArgs(virtualBoxInfo.id, virtualBoxInfo, shapeList, false).apply {
            this.addToCmdStack = addToCmdStack
        }
        return addShapesWithRect(addShapeArgs, shapeRectF)
    }

    /**
     * An empty rect is filled with the shapes' bounding display rect once they are added. That
     * dirty rect is then forced to the display, and the add result is re-emitted. The default
     * RectF is created fresh on each call.
     */
    private fun addShapesWithRect(addShapeArgs: AddShapesBackgroundArgs, shapeRectF: RectF = RectF()): Observable<AddShapesBackgroundResultBean> {
        val boxInfo = addShapeArgs.virtualPageBoxInfo
        return addShapes(addShapeArgs)
            .doOnNextIf({shapeRectF.isNullOrEmpty()}) {
                shapeRectF.set(addShapeArgs.shapes.getBoundingPageDisplayRectFWithWidth(boxInfo))
            }
            .flatMap { result ->
                forceRenderNoteDirtyRectToDisplay(boxInfo, shapeRectF).map { result }
            }
    }

    /**
     * Needs showMenu, a shape and a box. The rect is taken from the editor in page coordinates.
     */
    private fun postShowSelection() {
        if (!showMenu) {
            return
        }
        val shape = shapeEditor.shape ?: return
        val boxInfo = shapeEditor.boxInfo ?: return
        editorBundle.postEvent(ShowUniversalShapeSelectionEvent(boxInfo, listOf(shape), shapeEditor.getShapeRectInPage()))
    }

    private fun postHideSelection() {
        if (!showMenu) {
            return
        }
        editorBundle.postEvent(HideUniversalShapeSelectionEvent())
    }

    /**
     * Disposing the previous filter leaves only the latest forwarded point pending. Throttle-last
     * over the tap timeout emits the last point seen in that window.
     */
    private fun createTouchFilter(): RxFilter<TouchPoint> {
        touchFilter?.dispose()
        return RxFilter<TouchPoint>().apply {
            subscribeThrottleLast(ViewConfiguration.getTapTimeout().toLong(), { point ->
                dispatchDownPoint(point)
            })
            touchFilter = this
        }
    }

    /**
     * Posted on the UI thread. The filter is disposed after one dispatch, so a forwarded point
     * produces at most one down event.
     */
    private fun dispatchDownPoint(downPointInRender: TouchPoint) {
        val touchData = TouchData(MotionEvent.ACTION_DOWN, touchPoint = downPointInRender)
        AppendShapeDownPointEvent(touchData).let {
            runInUI {
                editorBundle.postEvent(it)
            }
        }
        touchFilter?.dispose()
    }

    /**
     * Touch data is buffered on the touch scheduler, and empty batches are dropped before
     * handling.
     */
    override fun create(): Observable<List<TouchData>> {
        return subscribeTouchData().touchBuffer(scheduler = touchDataScheduler())
            .filter {
                it.isNotEmpty()
            }
            .doOnNext {
                handleTouchData(it)
            }
    }

    /**
     * Builds a fresh paint and an identity matrix on each call. It is used both for the editing
     * context and for each flush.
     */
    fun createRenderContext(): RenderContext {
        val lowLatencyRenderData = LowLatencyRenderData()
        return RenderContext(lowLatencyRenderData.paint, Matrix()).apply {
            shapeShaderManager = editorBundle.noteBundle().shapeShaderManager
            setLowLatencyRenderData(lowLatencyRenderData)
        }
    }

    /**
     * The current edit is committed before the base disposal, and the renderer is removed last.
     */
    override fun dispose() {
        quitEdit(false)
        super.dispose()
        removeRenderer()
    }

    override fun onInterceptTouchDown(touchData: TouchData, virtualBoxInfo: BoxInfo): Boolean {
        // The editor's own handles get the first chance to claim the down.
        if (shapeEditor.onInterceptTouchDown(touchData.touchPoint)) {
            return true
        }
        return super.onInterceptTouchDown(touchData, virtualBoxInfo)
    }

    /**
     * Base callback that runs before the private touch handlers. It records the hit box and
     * replaces renderContext for the new sequence.
     */
    override fun onTouchDown(touchData: TouchData) {
        hitTestBoxInfo = touchData.ensureBoxInfo()
        renderContext = createRenderContext()
    }

    override fun onTouchMove(touchData: TouchData) {
        super.onTouchMove(touchData)
        // Any open selection menu is hidden while moving.
        postHideSelection()
    }

    override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        super.onTouchContentOutside(touchData, virtualBoxInfo)
        // Touching outside the content commits the edit and restores the user provider.
        quitEdit(true)
    }

    fun onTouchEvent(event: MotionEvent) {
        shapeEditor.onTouchEvent(event)
    }

    fun onThemeUpdated() {
        shapeEditor.onThemeUpdated()
    }

    /**
     * The render context is refreshed every frame. Layers are drawn in order, so the selection
     * points and rotation handle end up on top. Guidelines and the rotation handle are drawn
     * without the render matrix.
     */
    override fun onDraw(canvas: Canvas) {
        updateRenderContext()
        canvas.save()
        renderContext.updateCanvas(canvas)
        shapeEditor.drawAngles(canvas, renderContext.matrix)
        shapeEditor.drawExtraShapeContent(canvas, renderContext.matrix)
        shapeEditor.shape?.lowLatencyRender(renderContext)
        shapeEditor.drawGuidelines(canvas)
        shapeEditor.drawSelectionPoints(canvas, renderContext.matrix)
        shapeEditor.drawRotationHandle(canvas)
        canvas.restore()
    }

    private fun registerRenderer() {
        // A renderer is added only when there is a shape to draw. The fixed key keeps a single
        // entry for this action.
        shapeEditor.shape ?: return
        editorBundle.renderManager().addRenderer(RENDER_KEY_UNIVERSAL, this)
    }

    private fun removeRenderer(invalidate: Boolean = true) {
        editorBundle.renderManager().removeRenderer(RENDER_KEY_UNIVERSAL, invalidate)
    }

    /**
     * Unlike quitEdit, this does not clear the replacement editor, and it always removes the
     * renderer.
     */
    fun cancelEdit() {
        quitEditObservable(false).subscribe()
        removeRenderer()
    }

    /**
     * Renders the shape into the page through the render manager, using its own render context
     * clipped to the box. During a commit, shapeEditor is already the replacement, so the renderer
     * is removed whenever that editor holds no shape.
     */
    private fun flushShape(shape: Shape, virtualBoxInfo: BoxInfo, boxMatrix: Matrix) {
        val flushShapeReference = FlushShapeReference(shape)
        val renderContext = createRenderContext()
        updateRenderClip(renderContext, virtualBoxInfo, boxMatrix)
        val flushInfo = ShapeFlushInfo(flushShapeReference, renderContext, virtualBoxInfo.copy())
        val manager = editorBundle.renderManager()
        manager.flushShapeToPage(flushInfo)
        if (shapeEditor.shape == null) {
            removeRenderer()
        }
    }

    /**
     * Adds the shapes the update action reports as new into its virtual box, outside the command
     * stack.
     */
    private fun buildCrossPageAddObservable(action: UpdateCrossPageShapesAction): Observable<*> {
        val virtualPageBoxInfo = action.virtualBoxInfo
        val addShapeList = action.changedShapeBean.addShapeList
        val addShapeParam = buildAddShapesArgs(virtualPageBoxInfo, addShapeList)
        return addShapesWithRect(addShapeParam)
    }

    private fun updateRenderClip(renderContext: RenderContext, virtualPageBoxInfo: BoxInfo, shapeEditorBoxMatrix: Matrix) {
        // Rendering uses the inverse of the editor's box matrix. The visible rect is copied before
        // the union so the box's own rect is left unchanged.
        val matrix = shapeEditorBoxMatrix.invertMatrix()
        val shouldRender = virtualPageBoxInfo.visibleRect.copy()
        shouldRender.unionOrCopy(virtualPageBoxInfo.originRectFWithMargin)
        renderContext.clipRect = shouldRender
        renderContext.matrix = matrix
    }

    val isEditMode: Boolean
        get() = shapeEditor.isEditMode()

    val isUndefinedMode: Boolean
        get() = shapeEditor.isUndefinedMode()

    val isUndefinedTransformAction: Boolean
        get() = shapeEditor.isUndefinedTransformAction()

    /**
     * Prefers the editor's box, then the last hit box, then a new empty BoxInfo.
     */
    val pageBoxInfo: BoxInfo
        get() = shapeEditor.boxInfo ?: hitTestBoxInfo ?: BoxInfo()

    companion object {
        private const val RENDER_KEY_UNIVERSAL = "render_key_universal"
    }
}
