/*
 * Drives editing of rich-text shapes on note pages. Taps, hit tests and bus events pick a text
 * shape and tie it to a page box and to a single render context, then post an edit-start event.
 * Later gestures, menu events, undo/redo or deactivation either save the shape through a note
 * request or delete it when its text is blank. Every method shares three pieces of state: the
 * edited shape, the page box info and the render context. The box info and render context are
 * created lazily. onTouchDown must run before handleTap, because it records the box that the tap
 * is normalized against.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.isOutside
import com.vallezo.android.sdk.geometry.extension.toDownTouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.geometry.extension.toUpTouchData
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRichText
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeTextUtils
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.note.request.textinput.SaveTextShapesRequest
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextAlignType
import com.vallezo.android.sdk.textbox.event.SelectionChangeEvent
import com.vallezo.android.sdk.textbox.event.SwitchToNextShapeEvent
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.action.HitTestVisibleBoxAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.handler.BaseShapeHandlerAction
import com.vallezo.android.sdk.universal.editor.action.layer.MoveShapesToLayerAction
import com.vallezo.android.sdk.universal.editor.action.link.CreateShapeLinkBeanAction
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.PlaceShapesAction
import com.vallezo.android.sdk.universal.editor.action.textinput.HitTestTextShapeAction
import com.vallezo.android.sdk.universal.editor.action.textinput.StartTextTransformAction
import com.vallezo.android.sdk.universal.editor.action.textinput.SwitchToNextTextShapeAction
import com.vallezo.android.sdk.universal.editor.events.app.LongPressEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.note.AbortEditTextEvent
import com.vallezo.android.sdk.universal.editor.events.note.CopyEditTextShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.CreateEditTextShapeLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.CutEditTextShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.EditTextShapeUpdateResultEvent
import com.vallezo.android.sdk.universal.editor.events.note.HideEditTextShapeSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.MoveShapesToLayerEvent
import com.vallezo.android.sdk.universal.editor.events.note.PlaceEditTextShapesEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.RedoEvent
import com.vallezo.android.sdk.universal.editor.events.note.SaveEditTextShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.SaveTextShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowEditTextShapeSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowInitInputTextEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextEditFinishEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextEditStartEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextShapeHitTestEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextStartTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.TransformEditEvent
import com.vallezo.android.sdk.universal.editor.events.note.UndoEvent
import com.vallezo.android.sdk.universal.editor.events.note.UpdateTextInputMenuEvent
import com.vallezo.android.sdk.universal.editor.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.isRegistered
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingScreenRectWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterReferenceShapes

class TextInputHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    /**
     * Box of the page being edited. Touch-down, visible-box hit tests and findBoxInfo set it.
     * While it is null, getCurrentBoxInfo falls back to the first visible box.
     */
    private var currentBoxInfo: BoxInfo? = null;
    /**
     * Shape under edit; null means no edit is in progress. commitCurrentEdit, finishEditing and
     * startEdit(null) clear or replace it.
     */
    private var currentShape: Shape? = null;
    /**
     * Built lazily by getRenderContext and set to null on deactivate, so the next activation gets
     * a fresh Paint and Matrix.
     */
    private var renderContext: RenderContext? = null;

    /**
     * Returns at once when the shape is already current, so hitting the same shape again posts no
     * second start event. A null shape simply ends the current edit without posting anything. The
     * start event is posted only after findBoxInfo resolves the shape's page; findBoxInfo also
     * updates currentBoxInfo, so getCurrentBoxInfo inside the callback returns that page's box.
     */
    fun startEdit(shape: Shape?, notePage: NotePage, textToInsert: String?, editForAll: Boolean = true, createNewShape: Boolean = false) {
        if (currentShape == shape) {
            return
        }
        setCurrentShape(shape)
        if (shape == null) {
            return
        }
        // Null or empty text leaves richText untouched. Otherwise the converted HTML is appended
        // to the existing rich text, or to "" when richText is null.
        if (!textToInsert.isNullOrEmpty()) {
            shape.richText = (shape.richText ?: "") + ShapeTextUtils.convertToHtmlText(textToInsert)
        }
        findBoxInfo(shape.pageUniqueId).doOnNext({
            val event = TextEditStartEvent(prepareRenderContext(notePage), notePage, getCurrentBoxInfo(), shape, editForAll, createNewShape)
            editorBundle.postEvent(event)
        }).subscribe()
    }

    /**
     * When the handler is no longer registered, a save event is posted instead of the transform
     * event.
     */
    fun postTransformEdit(shapeTransformBean: ShapeTransformBean) {
        if (isHandlerRegistered().not()) {
            // finish edit with invalid state.
            Debug.w(TextInputHandler::class.java, "finish edit with invalid state!")
            editorBundle.postEvent(SaveEditTextShapeEvent())
            return
        }
        editorBundle.postEvent(TransformEditEvent(shapeTransformBean))
    }

    fun isHandlerRegistered(): Boolean {
        return editorBundle.isRegistered(this)
    }

    /**
     * The finish event goes out with no render rect before the shape is deleted, and the delete
     * runs with rendering switched off.
     */
    fun deleteEmptyShape(textShape: Shape) {
        val event = TextEditFinishEvent(textShape, null, true, false)
        editorBundle.postEvent(event)
        DeleteShapesAction(editorBundle, listOf(textShape)).apply {
            render = false
        }.execute()
    }

    /**
     * Does not check for blank text and does not save directly. It posts a finish event that
     * carries needSave and the render rect, which is read before the selection rect is cleared. It
     * then clears the current shape, restores the user provider and hides the selection menu.
     */
    fun finishEditing(needSave: Boolean = false) {
        val textShape = currentShape ?: return
        val renderContext = getRenderContext();
        val rect = TextRenderUtil.getRenderRect(renderContext)
        editorBundle.postEvent(TextEditFinishEvent(textShape, rect, false, needSave))
        renderContext.clearSelectionRect()
        clearCurrentShape()
        editorBundle.shapeHandlerManager().restoreUserProvider();
        editorBundle.postEvent(HideEditTextShapeSelectionMenuEvent())
    }

    fun clearCurrentShape() {
        setCurrentShape(null)
    }

    /**
     * Resolves the page box, ensures its note page, wraps the single shape in a save request and
     * submits it. The local copy of the shape keeps the pipeline working even though
     * commitCurrentEdit clears currentShape right after calling this.
     */
    fun saveCurrentShape() {
        val currentShape = currentShape ?: return
        findBoxInfo(currentShape.pageUniqueId).flatMap {
            EnsureNotePageAction(editorBundle, it).build()
        }.map {
            SaveTextShapesRequest(editorBundle.noteBundle(), it, listOfNotNull(currentShape))
        }.flatMap {
            editorBundle.submitRequestToNote(it)
        }.subscribe();
    }

    /**
     * Copies the page info into the render context's measure before it is handed to the edit-start
     * event.
     */
    fun prepareRenderContext(notePage: NotePage) : RenderContext {
        return getRenderContext().also {
            it.getRenderMeasure().setPageInfo(notePage.pageInfo)
        }
    }

    override fun onActivate() {
        super.onActivate()
        // The installed action forwards every touch sample to onTouchData.
        addAndExecuteAction(TextInputHandlerAction(editorBundle, touchReader))
    }

    override fun onDeactivate() {
        super.onDeactivate()
        // Any pending edit is committed before the render context is dropped, because
        // commitCurrentEdit still reads that context.
        commitCurrentEdit()
        renderContext = null
        editorBundle.postEvent(HideEditTextShapeSelectionMenuEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollBeginEvent(event: ScrollBeginEvent) {
        commitCurrentEdit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScaleBeginEvent(event: ScaleBeginEvent) {
        commitCurrentEdit()
    }

    /**
     * Returns true only when a non-blank shape was sent for saving. It returns false when nothing
     * is being edited, or when a blank shape was deleted instead. Undo and redo use this result to
     * decide whether to delay.
     */
    fun commitCurrentEdit(): Boolean {
        val shape = currentShape ?: return false
        val renderContext = getRenderContext();
        if (!ShapeTextUtils.isNotBlankRichText(shape)) {
            deleteEmptyShape(shape)
            renderContext.clearSelectionRect()
            clearCurrentShape()
            return false
        }
        saveCurrentShape();

        // The finish event is posted only when a render rect exists, but the save request has
        // already been sent either way.
        val rect = TextRenderUtil.getRenderRect(renderContext)
        if (rect != null) {
            editorBundle.postEvent(TextEditFinishEvent(shape, rect))
        }
        clearCurrentShape()
        editorBundle.shapeHandlerManager().restoreUserProvider();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionChangeEvent(event: SelectionChangeEvent) {
        // Returns when nothing is being edited or the shape has no text style. The style is
        // cloned, so the shape's own style is not changed by this menu update.
        val shapeRichText: ShapeRichText = currentShape ?: return
        val textStyle = shapeRichText.textStyle?.clone() ?: return
        val styleInfo = event.styleInfo

        textStyle.apply {
            isTextBold = styleInfo.bold
            isTextItalic = styleInfo.italic
            isTextUnderline = styleInfo.underline
            // The current font face and text size are passed in alongside the reported style
            // values.
            fontFace = styleInfo.getFontFamily(textStyle.fontFace.toString())
            textSize = styleInfo.getFontSize(textStyle.textSize)
            textSpacing = styleInfo.parsedLineHeight()
            alignType = ShapeTextAlignType.toInt(styleInfo.textAlign.toString())
        }
        editorBundle.postEvent(UpdateTextInputMenuEvent(textStyle, event.styleInfo))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEditText(even: AbortEditTextEvent) {
        // Ends the edit with needSave false and without the blank-text check or save that
        // commitCurrentEdit performs.
        finishEditing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveTextShapeEvent(event: SaveTextShapeEvent) {
        commitCurrentEdit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowInitInputTextEvent(event: ShowInitInputTextEvent) {
        // Hit tests the insert point against the visible boxes and stores the hit box. The point
        // is then normalized against that box and a text-shape hit test runs with createNew true;
        // editForAll decides whether selected shapes are hit-tested.
        editorBundle.hitTestVisibleBoxObservable(event.insertPoint).doOnNext {
            currentBoxInfo = it;
        }.flatMap {
            hitTestTextShape(normalizeTouchPoint(getCurrentBoxInfo(), event.insertPoint), event.textToInsert, createNew = true, hitTestSelectedShape = event.editForAll)
        }.subscribeWithDefault()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextShapeHitTestEvent(event: TextShapeHitTestEvent) {
        // The flatMap uses getCurrentBoxInfo, which findBoxInfo has just set to the shape's box.
        // startEdit runs on the main thread with event.readOnly passed as its editForAll argument.
        findBoxInfo(event.shape.pageUniqueId).flatMap {
            EnsureNotePageAction(editorBundle, getCurrentBoxInfo()).build()
        }.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    startEdit(event.shape, it, null, event.readOnly);
                }.subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitTransformEvent(event: QuitTransformEvent) {
        commitCurrentEdit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTransformEvent(event: TextStartTransformEvent) {
        val currentShape = currentShape ?: return
        val shapeList = listOf(currentShape)
        val shapeTransformBean = ShapeTransformBean();
        // The transform shape list may grow to include reference shapes when the shape sits
        // outside the visible area.
        collectReferenceShapes(shapeList).doOnNext {
            shapeTransformBean.setTransformShapes(it)
        }.flatMap {
            findBoxInfo(currentShape.pageUniqueId)
        }.flatMap {
            StartTextTransformAction(editorBundle, getRenderContext(), getCurrentBoxInfo(), shapeTransformBean).build()
        }.doFinally {
            // doFinally runs on completion, error or disposal, so the transform edit (or the save
            // fallback) is posted however the chain ends.
            postTransformEdit(shapeTransformBean)
        }.subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceEditTextShapesEvent(event: PlaceEditTextShapesEvent) {
        // Nothing is placed when no box has been recorded. After placement, the edit is finished
        // with needSave true.
        val boxInfo = currentBoxInfo ?: return
        PlaceShapesAction(editorBundle, boxInfo, event.shapes, event.toTop).build().doOnNext({
            finishEditing(true)
        }).subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCutEditTextShapeEvent(event: CutEditTextShapeEvent) {
        // Deletes the shapes, copies them to the global clipboard and then finishes the edit
        // without asking for a save.
        DeleteShapesAction(editorBundle, event.shapes, true).build().doOnNext {
            GlobalBundle.copyShapes(event.shapes)
        }.doOnNext({
            finishEditing()
        }).subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateEditTextShapeLinkEvent(event: CreateEditTextShapeLinkEvent) {
        // The pending edit is committed before the link bean is built, copied to the global bundle
        // and confirmed with a toast.
        Observable.just(this).doOnNext {
            commitCurrentEdit();
        }.flatMap {
            CreateShapeLinkBeanAction(editorBundle, event.shapes).build()
        }.doOnNext {
            GlobalBundle.copyShapeLink(it)
        }.doOnNext {
            ToastUtils.show(R.string.create_link_success)
        }.subscribe()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCopyEditTextShapeEvent(event: CopyEditTextShapeEvent) {
        GlobalBundle.copyShapes(event.shapes)
        commitCurrentEdit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveShapesToLayerEvent(event: MoveShapesToLayerEvent) {
        // The shape list is copied before commitCurrentEdit runs and before it is passed to the
        // layer move.
        val shapes = event.shapes.copy()
        commitCurrentEdit();
        MoveShapesToLayerAction(editorBundle, shapes, event.layerId).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditTextShapeUpdateResultEvent(event: EditTextShapeUpdateResultEvent) {
        if (!event.editorStyleable) {
            return
        }
        val currentShape = currentShape ?: return
        findBoxInfo(currentShape.pageUniqueId).doOnNext {
            editorBundle.postEvent(ShowEditTextShapeSelectionMenuEvent(it, listOf(currentShape)));
        }.subscribe();
    }

    /**
     * When nothing was saved, undo runs at once. When a save was just started, undo is deferred
     * with RxTimerUtil.shortTimer.
     */
    override fun onUndoEvent(event: UndoEvent) {
        if (!commitCurrentEdit()) {
            super.onUndoEvent(event)
            return
        }
        RxTimerUtil.shortTimer {
            super.onUndoEvent(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLongPressEvent(event: LongPressEvent) {
        commitCurrentEdit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchToNextShapeEvent(event: SwitchToNextShapeEvent) {
        // Continues only when a next shape exists. It commits the current edit, waits 1000 ms on
        // the main thread, and then starts editing the next shape with editForAll false, but only
        // if the handler is still registered by then.
        SwitchToNextTextShapeAction(editorBundle, getCurrentBoxInfo(), currentShape)
                .build()
                .filter { it.nextShape != null }
                .doOnNext { commitCurrentEdit() }
                .delay(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter { isHandlerRegistered() }
                .doOnNext {
                    startEdit(it.nextShape,it.notePage,null,false);
                }.subscribe();
    }

    override fun onRedoEvent(event: RedoEvent) {
        if (!commitCurrentEdit()) {
            super.onRedoEvent(event)
            return
        }
        RxTimerUtil.shortTimer {
            super.onRedoEvent(event)
        }
    }

    /**
     * Records the touched box and makes sure a render context exists before the up event reaches
     * handleTap.
     */
    override fun onTouchDown(touchData: TouchData) {
        currentBoxInfo = touchData.ensureBoxInfo()
        getRenderContext()
    }

    override fun onTouchUp(touchData: TouchData) {
        handleTap(touchData.touchPoint)
    }

    fun handleTap(currentPoint: TouchPoint) {
        // A tap while editing only commits the edit, so starting another edit takes a second tap.
        if (currentShape != null) {
            commitCurrentEdit()
            return;
        }
        hitTestAndEdit(normalizeTouchPoint(getCurrentBoxInfo(), currentPoint));
    }

    fun getRenderContext() : RenderContext {
        // Lazily creates the context with a new Paint and identity Matrix, and reuses it until
        // deactivation.
        renderContext = renderContext ?: RenderContext(Paint(), Matrix())
        return renderContext!!;
    }

    fun setCurrentShape(textShape: Shape?) {
        currentShape = textShape
    }

    fun getCurrentBoxInfo() : BoxInfo {
        // Falls back to the first visible box, and stores it. first() throws
        // NoSuchElementException when no box is visible.
        currentBoxInfo = currentBoxInfo ?: editorBundle.visibleBoxList().first();
        return currentBoxInfo!!;
    }

    fun hitTestAndEdit(touchPoint: TouchPoint) {
        // The empty string means startEdit inserts no text.
        hitTestTextShape(touchPoint, "").subscribe();
    }

    fun hitTestTextShape(touchPoint: TouchPoint, spanText :String?, createNew:Boolean = false, hitTestSelectedShape: Boolean = true) : Observable<HitTestTextShapeAction> {
        return HitTestTextShapeAction(editorBundle, getRenderContext(), getCurrentBoxInfo(), touchPoint).apply {
            this.createNew = createNew;
        }.build().doOnNext {
            // editForAll is true only when the caller allows it and the action reports that
            // selected shapes were hit.
            startEdit(it.shape, it.notePage, spanText, hitTestSelectedShape && it.isHitTestSelectedShapes, it.createNew)
        }
    }

    /**
     * Returns true whenever a shape is being edited, whether the point is inside or outside. The
     * edit is committed only when the normalized point falls outside the shape's bounding rect.
     */
    fun dismissIfOutside(touchPoint: TouchPoint): Boolean {
        val currentShape = currentShape ?: return false;
        val currentHitPoint = normalizeTouchPoint(getCurrentBoxInfo(), touchPoint)
        val hitPointF = currentHitPoint.toPointF()
        if (currentShape.boundingRect.contains(hitPointF.x, hitPointF.y).not()) {
            commitCurrentEdit();
        }
        return true;
    }

    override fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        if (dismissIfOutside(touchPoint)) {
            return true;
        }
        // Reached only when no shape is being edited. When touch editing is supported, the tap is
        // replayed as a down/up pair, and only for taps inside a box.
        if (editorBundle.handlerManager().isSupportTouchEdit() || currentShape != null) {
            val touchDownData = touchPoint.toDownTouchData();
            HitTestVisibleBoxAction(editorBundle)
                .setTouchPoint(touchPoint)
                .build()
                .filter { it.isInsideHitBox() }
                .doOnNext {
                    // The box is attached before onTouchDown, so currentBoxInfo matches the tapped
                    // box when handleTap normalizes the point.
                    touchDownData.boxInfo = it.ensureBoxInfo()
                }.map {
                    touchDownData;
                }.doOnNext {
                    onTouchDown(it);
                }.map {
                    touchPoint.toUpTouchData(null, touchDownData.boxInfo?.copy())
                }.doOnNext {
                    handleTap(touchDownData.touchPoint);
                }.subscribe();
            return true;
        }
        return false
    }

    /**
     * A visible box whose id matches is returned synchronously. Otherwise the virtual page box is
     * looked up, and getCurrentBoxInfo is used when that lookup gives a null virtualPageBoxInfo.
     * Both paths overwrite currentBoxInfo.
     */
    fun findBoxInfo(notePageId: String): Observable<BoxInfo> = let {
        val boxInfo = editorBundle.visibleBoxList().firstOrNull {
            it.id == notePageId
        }
        if (boxInfo != null) {
            currentBoxInfo = boxInfo
            Observable.just(boxInfo)
        } else {
            editorBundle.findVisibleBoxInfoByNotePageId(notePageId, true).doOnNext {
                currentBoxInfo = it.virtualPageBoxInfo
            }.map {
                currentBoxInfo ?: getCurrentBoxInfo()
            }
        }
    }

    /**
     * The list is returned unchanged when no box is recorded or when the shapes' screen rect is
     * not outside the visible rect. Otherwise the non-reference shapes come first, then the merged
     * list from GetReferenceShapeAction, then the reference shapes, with duplicates removed. For
     * example, [A, R] with reference R becomes [A, merged..., R], deduplicated.
     */
    fun collectReferenceShapes(shapeList: List<Shape>): Observable<List<Shape>> {
        val currentBoxInfo = currentBoxInfo ?: return Observable.just(shapeList);
        val rect = shapeList.getBoundingScreenRectWithWidth(currentBoxInfo)
        if (rect.isOutside(currentBoxInfo.visibleRect).not()) {
            return Observable.just(shapeList);
        }
        val result = shapeList.toMutableList();
        val referenceShapes = shapeList.filterReferenceShapes();
        result.removeAll(referenceShapes);
        return GetReferenceShapeAction(editorBundle, shapeList).build().doOnNext {
            result.addAll(it.mergeShapeList())
            result.addAll(referenceShapes);
        }.map {
            result.distinct();
        }
    }

    inner class TextInputHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) :
        BaseShapeHandlerAction<TouchData>(editorBundle, touchReader) {

        /**
         * Each touch sample is forwarded to the outer handler's onTouchData.
         */
        override fun create(): Observable<TouchData> {
            return subscribeTouchData()
                .doOnNext {
                    this@TextInputHandler.onTouchData(it)
                }
        }

        override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
            super.onTouchContentOutside(touchData, virtualBoxInfo)
            // A touch outside the page content commits the pending edit after the base handling.
            commitCurrentEdit();
        }
    }


}
