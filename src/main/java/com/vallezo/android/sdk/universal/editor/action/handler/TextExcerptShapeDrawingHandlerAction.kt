/*
 * Runs the text excerpt gesture on reader text. A press and drag builds a reader selection, a
 * finished gesture that is not a single tap turns it into an excerpt shape and shows the excerpt
 * menu, and later touches move a handle, start a delayed drag, or quit. Touch batches from
 * create() drive the touch callbacks, which share the selection, editContext and downTouchPoint
 * fields. A non-null editContext means edit mode. quitEdit either saves the selection as an
 * excerpt or puts the original shape back, then removes the renderer registered under
 * "render_key_text_excerpt".
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Canvas
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.isDisposed
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.touchBuffer
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.toDownTouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.UpdateTextExcerptShapeArgs
import com.vallezo.android.sdk.note.common.data.excerpt.toUpdateTextExcerptArgs
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.isVertical
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.excerpt.CreateTextExcerptShapeAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SaveTextExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SelectOnScreenAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.UpdateTextExcerptAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.selection.GetReaderSelectionByShapeAction
import com.vallezo.android.sdk.universal.editor.data.TextExcerptEditContext
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.events.note.DismissExcerptPopupEvent
import com.vallezo.android.sdk.universal.editor.events.note.ExitExcerptEditEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowExcerptPopupArgs
import com.vallezo.android.sdk.universal.editor.events.note.ShowExcerptPopupEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.toSaveTextExcerptArgs
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.view.TextExcerptCreationRenderer
import com.vallezo.android.sdk.universal.editor.view.TextSelectionHighlightViewHandler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

/**
 * Starts in creation mode, where drags build a selection. It moves to edit mode when enterEditMode
 * or startExcerptEdit assigns editContext, and back when quitEdit clears it.
 */
class TextExcerptShapeDrawingHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) :
    BaseExcerptShapeHandlerAction(editorBundle, touchReader) {

    /**
     * Latest selection from SelectOnScreenAction or GetReaderSelectionByShapeAction. Move updates
     * only replace it when a non-null selection comes back.
     */
    private var selection: ReaderSelection? = null
    /**
     * Non-null exactly while editing. quitEdit clears it before its save chain runs, so isEditMode
     * already reads false during that chain.
     */
    private var editContext: TextExcerptEditContext? = null
    private val highlightHandler = TextSelectionHighlightViewHandler()
    private val creationRenderer = TextExcerptCreationRenderer(editorBundle)

    // 初始化时为按下点坐标，初始化后根据调整类型的不同有不同含义，不再是初始化的点
    private val downTouchPoint = TouchPoint()
    /**
     * Passed into each SelectOnScreenArgs and replaced by the path each result returns. It is
     * reset when a new excerpt or an edit starts.
     */
    var contentPath = ""

    /**
     * Saves any pending edit before the base dispose, then stops any pending delayed drag.
     */
    override fun dispose() {
        quitEdit(true)
        super.dispose()
        delayDragCaptureHelper.cancelDelayDrag()
    }

    /**
     * Reports the tap as handled only while editing.
     */
    override fun onSingleTapUp(touchPoint: TouchPoint): Boolean = isEditMode()

    /**
     * Batches that arrive after exitOnTouchUp was set are dropped, so no highlight is redrawn and
     * the gesture does not end in enterEditMode; onTouchUp then performs the quit.
     */
    override fun create(): Observable<List<TouchData>> {
        return subscribeTouchData()
            .touchBuffer(scheduler = mainUIScheduler)
            .filter { it.isNotEmpty() && !exitOnTouchUp }
            .doOnNext { onTouchBatch(it) }
            .filter { isTouchDone(it) }
            .doOnNext { onTouchBatchDone(it) }
    }

    override fun isEditMode(): Boolean = editContext != null

    /**
     * In edit mode the down point chooses a handle, a drag or an exit. Otherwise it starts a new
     * selection anchored at this point.
     */
    override fun onTouchDown(touchData: TouchData) {
        editorBundle.postEvent(DismissExcerptPopupEvent())
        if (isEditMode()) {
            if (!exitOnTouchUp) {
                adjustCursor(touchData)
            }
        } else {
            initTextExcerpt(touchData.touchPoint, touchData.ensureBoxInfo())
        }
    }

    /**
     * Every move reselects text between downTouchPoint and the finger, so the anchor set on touch
     * down decides which end stays fixed.
     */
    override fun onTouchMove(touchData: TouchData) {
        if (exitOnTouchUp) {
            return
        }
        updateSelectionOnMove(touchData)
    }

    /**
     * The exit flag is only set in adjustCursor, so only a touch that began outside the selection
     * and its handles quits here, with saving.
     */
    override fun onTouchUp(touchData: TouchData) {
        delayDragCaptureHelper.cancelDelayDrag()
        if (exitOnTouchUp) {
            quitEdit(true)
        }
    }

    /**
     * Saves the edit, then hands the shape handler back to the user provider.
     */
    override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        super.onTouchContentOutside(touchData, virtualBoxInfo)
        quitEdit(true)
        editorBundle.shapeHandlerManager().restoreUserProvider()
    }

    override fun cancelAction() {
        quitEdit(true)
        delayDragCaptureHelper.cancelDelayDrag()
    }

    /**
     * Only the shape currently being edited matters. Clearing originalExcerptShape first makes
     * saveOrRestore(false) return at once, so the deleted shape is not added back to the page.
     */
    override fun cancelEditIfDeleted(shapeUniqueId: String) {
        val context = editContext ?: return
        if (context.originalExcerptShape?.shapeUniqueId != shapeUniqueId || !isEditMode()) {
            return
        }
        context.originalExcerptShape = null
        selection = null
        quitEdit(false)
    }

    /**
     * Takes the shape off the page while it is being edited. Its selection is then shown as the
     * editable highlight, and the popup is shown for it.
     */
    override fun startExcerptEdit(args: StartExcerptEditArgs) {
        Debug.d(TextExcerptShapeDrawingHandlerAction::class.java, "startExcerptEdit: ")
        val editContext = TextExcerptEditContext.create(args)
        GetReaderSelectionByShapeAction(editorBundle, args.virtualBoxInfo, args.shape)
            .build()
            .flatMap { action ->
                removeOriginalShape(editContext, action.shape).map { action }
            }
            .doOnNext { action ->
                val selection = action.selection ?: return@doOnNext
                // Anchors later move selections at the shape's start point, mapped into the
                // shape's virtual box.
                downVirtualBoxInfo = args.virtualBoxInfo
                downTouchPoint.set(action.startPoint.toDownTouchData(boxInfo = args.virtualBoxInfo).touchPoint)
                contentPath = ""
                this.selection = selection
                editContext.selection = selection
                editContext.originalExcerptShape = action.shape
                highlightHandler.initPaint()
            }
            .doOnNext { showHighlight(selection) }
            .doOnNext { showExcerptMenuPopup(editContext, it.shape) }
            .subscribe()
        // Assigned right after subscribing. Until the chain emits, edit mode is on but the
        // selection field may still hold the previous value.
        this.editContext = editContext
    }

    override fun quitEdit(saveChanged: Boolean, onSaveCallback: (shape: Shape) -> Unit) {
        val editMode = isEditMode()
        Debug.d(TextExcerptShapeDrawingHandlerAction::class.java, "quitSelection: saveChanged=$saveChanged editMode=$editMode")
        // A quit chain that has not finished blocks new quits, so repeated calls during a save are
        // ignored.
        if (quitDisposable.isDisposed().not()) {
            return
        }
        val editContext = editContext
        // Cleared first so edit mode ends at once and touches arriving during the save start a
        // fresh excerpt.
        this.editContext = null
        if (editContext != null) {
            // Runs save or restore, then finishEdit and the exit event. The selection is cleared
            // only if no new edit context was assigned while the chain ran.
            quitDisposable = Observable.just(this)
                .flatMap { saveOrRestore(editContext, saveChanged) }
                .doOnNext { finishEdit(editContext, onSaveCallback) }
                .doOnNext { editorBundle.postEvent(ExitExcerptEditEvent()) }
                .doOnNextIf({ this.editContext == null }, { dismissAfterQuit(it) })
                .subscribe()
            return
        }

        // Outside edit mode there is nothing to save, so only the creation highlight and popup are
        // cleared.
        clearSelection()
    }

    /**
     * Resets the exit flag so the next gesture is not swallowed by create()'s filter.
     */
    private fun clearSelection() {
        editorBundle.postEvent(DismissExcerptPopupEvent())
        exitOnTouchUp = false
        selection = null
        editorBundle.renderManager().removeRenderer("render_key_text_excerpt")
    }

    /**
     * 调整光划柄位置，并调整到最终的点
     */
    private fun adjustCursor(touchData: TouchData) {
        val selection = selection ?: return
        // Dragging one handle anchors the selection at the opposite end.
        when (highlightHandler.hitTestCursor(selection.rectangles(), selection.writingMode().isVertical(), touchData)) {
            0 -> {
                val rect = selection.charRectList().last()
                downTouchPoint.set(TouchPoint(rect.centerX(), rect.centerY()))
            }

            1 -> {
                val rect = selection.charRectList().first()
                downTouchPoint.set(TouchPoint(rect.centerX(), rect.centerY()))
            }

            else -> {
                // A touch on the selected text but not on a handle becomes a delayed drag. Any
                // other touch marks the gesture to quit on touch up.
                if (isTouchInsideSelection(selection, touchData.touchPoint)) {
                    startDelayedDrag()
                } else {
                    exitOnTouchUp = true
                }
            }
        }
    }

    /**
     * Answers false when no virtual box was recorded. Both the touch point and every selection
     * rectangle are brought into the same normalized note space before the containment test.
     */
    private fun isTouchInsideSelection(selection: ReaderSelection, touchPoint: TouchPoint): Boolean {
        val boxInfo = downVirtualBoxInfo ?: return false
        val simpleTouchPoint = normalizeTouchPoint(boxInfo, touchPoint)
        for (rect in selection.rectangles()) {
            // Copied so that mapping the rectangle does not change the selection's own rectangles.
            val touchRect = rect.copy()
            boxInfo.noteNormalizeMatrix().mapRect(touchRect)
            if (touchRect.contains(simpleTouchPoint.x, simpleTouchPoint.y)) {
                return true
            }
        }
        return false
    }

    /**
     * Skips redraws while a drag is captured or an exit is pending, so the highlight stays where
     * it is.
     */
    private fun onTouchBatch(dataList: List<TouchData>) {
        val data = selection ?: return
        if (delayDragCaptureHelper.isDragging()) {
            return
        }
        if (exitOnTouchUp) {
            return
        }
        showHighlight(data)
    }

    private fun onTouchBatchDone(dataList: List<TouchData>) {
        // A drag that produced a selection, or any gesture while editing, (re)creates the excerpt
        // shape. A bare tap outside edit mode only drops the creation highlight.
        if (isEditMode() || !isSingleTapUp(dataList)) {
            enterEditMode()
            return
        }
        editorBundle.renderManager().removeRenderer("render_key_text_excerpt")
    }

    /**
     * Only records the anchor and box and resets the selection. No selection exists until the
     * first move returns one.
     */
    private fun initTextExcerpt(touchPoint: TouchPoint, boxInfo: BoxInfo) {
        Debug.d(TextExcerptShapeDrawingHandlerAction::class.java, "initTextExcerpt: ")
        downTouchPoint.set(touchPoint)
        downVirtualBoxInfo = boxInfo
        selection = null
        contentPath = ""
        creationRenderer.initPaint(boxInfo)
        highlightHandler.initPaint()
    }

    /**
     * Selection requests are asynchronous. Each result overwrites selection and contentPath in
     * arrival order.
     */
    private fun updateSelectionOnMove(current: TouchData) {
        val last = current.touchPoint
        val startPoint = downTouchPoint
        val rect = RectF(startPoint.x, startPoint.y, last.x, last.y)
        val boxInfo = downVirtualBoxInfo ?: return
        val args = SelectOnScreenArgs(
            contentPath,
            boxInfo,
            startPoint.toPointF(),
            last.toPointF(),
            true
        )
        SelectOnScreenAction(editorBundle, args).build()
            .doOnNext {
                val selection = it.selection
                // A null result keeps the previous selection, so a move over empty space does not
                // erase it.
                if (selection != null) {
                    this.selection = selection
                    editContext?.selection = selection
                }
                contentPath = it.contentPath
            }
            .subscribeWithDefault()
    }

    /**
     * Passes the save observable along with the context so the drag helper can persist the
     * excerpt.
     */
    private fun startDelayedDrag() {
        val editContext = editContext ?: return
        delayDragCaptureHelper.startDelayDrag(editContext, saveTextExcerpt(editContext))
    }

    /**
     * Needs both a selection and the box from touch down. Without either, the gesture leaves no
     * excerpt.
     */
    private fun enterEditMode() {
        Debug.d(TextExcerptShapeDrawingHandlerAction::class.java, "enterEditMode: ")
        val selection = selection ?: return
        val boxInfo = downVirtualBoxInfo ?: return
        // Reuses the current context when editing, so repeated gestures keep the original shape
        // and collections.
        val context = editContext ?: TextExcerptEditContext.create(boxInfo, selection)
        CreateTextExcerptShapeAction(editorBundle, selection.toSaveTextExcerptArgs(boxInfo))
            .build()
            .doOnNext { showExcerptMenuPopup(context, it.shape) }
            .flatMap { ensureNotePage(context) }
            .doOnNext { highlightHandler.initPaint() }
            .doOnNext { showHighlight(this.selection) }
            .subscribe()
        // Set synchronously so isEditMode turns true before the creation chain emits.
        editContext = context
    }

    /**
     * The renderer keeps the selection it was given and checks isEditMode at each draw. The same
     * object therefore switches from low-latency creation drawing to handle highlighting once edit
     * mode starts.
     */
    private fun showHighlight(selection: ReaderSelection?) {
        if (selection == null) {
            return
        }
        val renderer = object : RenderManager.Renderer {
            override fun onDraw(canvas: Canvas) {
                if (isEditMode()) {
                    highlightHandler.drawHighlight(
                        canvas,
                        selection.rectangles(),
                        selection.writingMode().isVertical()
                    )
                } else {
                    creationRenderer.lowLatencyRender(canvas, selection)
                }
            }
        }
        editorBundle.renderManager().addRenderer("render_key_text_excerpt", renderer)
    }

    /**
     * Restoring re-adds the original shape to the note page and re-renders its dirty rect. If
     * there is no original shape, it emits right away without touching the page.
     */
    private fun saveOrRestore(editContext: TextExcerptEditContext, saveChanged: Boolean): Observable<*> {
        return if (saveChanged) {
            saveTextExcerpt(editContext)
        } else {
            val shape = editContext.originalExcerptShape ?: return Observable.just(this)
            ensureNotePage(editContext)
                .flatMap { notePage ->
                    createNoteObservable {
                        with(NotePageShape) { notePage.addShape(shape) }
                    }
                }
                .flatMap { forceRenderNoteDirtyRectToDisplay(editContext.virtualBoxInfo, shape) }
        }
    }

    /**
     * With no selection it emits an empty list, leaving transformShapes unchanged. Otherwise it
     * saves a new excerpt when there is no original shape and updates that shape when there is
     * one.
     */
    private fun saveTextExcerpt(editContext: TextExcerptEditContext): Observable<List<Shape>> {
        Debug.d(TextExcerptShapeDrawingHandlerAction::class.java, "saveTextExcerpt: ")
        val readerSelection = editContext.selection ?: return Observable.just(emptyList())
        val observable: Observable<List<Shape>> = if (editContext.originalExcerptShape == null) {
            saveNewExcerpt(editContext, readerSelection)
        } else {
            updateExcerptShape(editContext, readerSelection)
        }
        return observable
            .doOnNext(TransformShapesConsumer(editContext))
    }

    /**
     * Uses the context's collection and note model lists for the popup.
     */
    private fun showExcerptMenuPopup(editContext: TextExcerptEditContext, shape: Shape) {
        Debug.d(TextExcerptShapeDrawingHandlerAction::class.java, "showExcerptMenuPopup: ")
        editorBundle.postEvent(
            ShowExcerptPopupEvent(
                ShowExcerptPopupArgs(
                    editContext.virtualBoxInfo,
                    shape,
                    editContext.excerptCollectionList,
                    editContext.noteModelList,
                    false
                )
            )
        )
    }

    /**
     * 原有摘录更新
     */
    private fun updateExcerptShape(
        editContext: TextExcerptEditContext,
        readerSelection: ReaderSelection
    ): Observable<List<Shape>> {
        // Builds update args from the current selection and then binds them to the shape being
        // edited. The update therefore changes that shape instead of creating a new one.
        val updateArgs = readerSelection
            .toSaveTextExcerptArgs(editContext.virtualBoxInfo)
            .toUpdateTextExcerptArgs()
        updateArgs.shape = editContext.originalExcerptShape!!
        return UpdateTextExcerptAction(editorBundle, updateArgs).build()
            .map(UpdatedShapeListMapper(updateArgs))
    }

    /**
     * The shapes emitted are whatever the save action reports in its shapeList.
     */
    private fun saveNewExcerpt(editContext: TextExcerptEditContext, readerSelection: ReaderSelection): Observable<List<Shape>> {
        val args = readerSelection.toSaveTextExcerptArgs(editContext.virtualBoxInfo)
        return SaveTextExcerptAction(editorBundle).also { it.args = args }
            .build()
            .map(SaveResultShapeMapper.instance)
    }

    /**
     * The callback runs only when a save produced shapes. The context is reset in every case.
     */
    private fun finishEdit(editContext: TextExcerptEditContext, onSaveCallback: (shape: Shape) -> Unit) {
        if (editContext.transformShapes.isNotEmpty()) {
            onSaveCallback.invoke(editContext.ensureTransformShape())
        }
        editContext.reset()
    }

    /**
     * Removes the shape through a note observable and then re-renders its area, so it disappears
     * from the display at once.
     */
    private fun removeOriginalShape(editContext: TextExcerptEditContext, shape: Shape): Observable<*> {
        return ensureNotePage(editContext)
            .flatMap { notePage ->
                createNoteObservable {
                    notePage.removeShape(shape)
                }
            }
            .flatMap { forceRenderNoteDirtyRectToDisplay(editContext.virtualBoxInfo, shape) }
    }

    private fun dismissAfterQuit(it: Any) {
        clearSelection()
    }

    /**
     * Stateless, so one shared instance serves every save.
     */
    private class SaveResultShapeMapper : Function<SaveTextExcerptAction, List<Shape>> {
        override fun apply(t: SaveTextExcerptAction): List<Shape> {
            return t.shapeList
        }

        companion object {
            val instance = SaveResultShapeMapper()
        }
    }

    /**
     * Ignores the action's output and emits the shape bound to the update args as a one-element
     * list.
     */
    private class UpdatedShapeListMapper(private val updateTextExcerpt: UpdateTextExcerptShapeArgs) :
        Function<UpdateTextExcerptAction, List<Shape>> {
        override fun apply(t: UpdateTextExcerptAction): List<Shape> {
            return listOf(updateTextExcerpt.shape)
        }
    }

    /**
     * Stores a mutable copy of the emitted shapes on the context it was built with.
     */
    private class TransformShapesConsumer(private val editContext: TextExcerptEditContext) :
        Consumer<List<Shape>> {
        fun setTransformShapes(shapes: List<Shape>) {
            editContext.transformShapes = shapes.toMutableList()
        }

        @Throws(Exception::class)
        override fun accept(t: List<Shape>) {
            setTransformShapes(t)
        }
    }
}
