/*
 * Connects a TextBoxView rich-text editor to the note editor's text shapes through the app
 * EventBus. A TextEditStartEvent stores the render context, page and virtual box, builds
 * TextBoxInitArgs and starts the box; applyStartEdit then records the active shape together with
 * its starting rich text, matrix and a clone. Style events are forwarded to the IEditor, and while
 * the shape has no text most of them are also written into the shape's own style. Content changes
 * are copied into the shape and throttled into stash events. Finish, save and delete all run
 * TextBoxFinishEditAction, then saveShapeRect, then their own follow-up steps, and end in
 * resetEditing. initRichListener must run before events arrive, and renderContext and notePage are
 * lateinit, so any path that reads them before the first start event throws.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getFirst
import com.vallezo.android.sdk.base.extension.getMeasureSize
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.postToShowInputKeyboardWithDelay
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.takeIfFalse
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.boundingRectF
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeAttributesBean
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeTextUtils
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.replicator.note.data.shape.NoteChineseConvertType
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextAlignType
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.android.sdk.textbox.action.LoadRichTextFontAction
import com.vallezo.android.sdk.textbox.action.TextBoxFinishEditAction
import com.vallezo.android.sdk.textbox.action.TextBoxStartEditAction
import com.vallezo.android.sdk.textbox.data.EditorContent
import com.vallezo.android.sdk.textbox.data.EditorState
import com.vallezo.android.sdk.textbox.data.TextBoxInitArgs
import com.vallezo.android.sdk.textbox.data.TransformType
import com.vallezo.android.sdk.textbox.editor.IEditor
import com.vallezo.android.sdk.textbox.event.EditorContentChangeEvent
import com.vallezo.android.sdk.textbox.event.EditorFontLoadEvent
import com.vallezo.android.sdk.textbox.event.EditorLayoutChangeEvent
import com.vallezo.android.sdk.textbox.event.EditorRestartInputEvent
import com.vallezo.android.sdk.textbox.event.TextInputStateChangeEvent
import com.vallezo.android.sdk.textbox.richtext.RichTextFont
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.command.AddUndoRedoCommandAction
import com.vallezo.android.sdk.universal.editor.action.page.UpdateVirtualPageAction
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.action.textinput.UpdateTextShapeRectAction
import com.vallezo.android.sdk.universal.editor.events.note.AbortEditTextEvent
import com.vallezo.android.sdk.universal.editor.events.note.AppendInputTextEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeShapeAttributesEvent
import com.vallezo.android.sdk.universal.editor.events.note.DeleteEditTextShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.EditTextShapeUpdateResultEvent
import com.vallezo.android.sdk.universal.editor.events.note.HideEditTextShapeSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.SaveEditTextShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.SaveTextShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowEditTextShapeSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextAlignEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextBoldEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextChineseConvertTypeChangeEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextEditFinishEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextEditStartEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextFontChangeEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextFontEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextItalicEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextSelectionRectEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextSizeEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextSpacingEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextStartTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextToolViewVisibleChangeEvent
import com.vallezo.android.sdk.universal.editor.events.note.TextUnderlineEvent
import com.vallezo.android.sdk.universal.editor.events.note.TransformEditEvent
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils.clone
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

/**
 * 文本输入逻辑处理
 * */
class TextInputHelper(val editorBundle: EditorBundle, val textBoxView: TextBoxView) {

    /**
     * The shape being edited; non-null marks an open session. It is set only in applyStartEdit and
     * cleared by saveTextShape, resetEditing and destroy.
     */
    var textShape: Shape? = null
        private set
    /**
     * Rich text as it was when editing began; passed to the save action through setLastRichText.
     */
    private var lastRichText: String? = null
    /**
     * Copied from the start event; when true, addUndoCommandIfNeeded adds an undo command for the
     * shape itself.
     */
    private var createNewShape = false
    /**
     * Clone of the shape taken at start, with its rect recomputed; given to the save action
     * through setOriginShape.
     */
    private var originShape: Shape? = null
    /**
     * Both are assigned in onTextEditStartEvent before any of its early returns.
     */
    private lateinit var renderContext: RenderContext
    private lateinit var notePage: NotePage
    private var shapeThrottleFilter: RxFilter<Shape>? = null
    private var editorView: View? = null
    private var toolView: View? = null
    /**
     * Shift between page render coordinates and text-box coordinates: toTextBoxRect and
     * computeLimitRect add it, toEditorRect subtracts it.
     */
    private var offsetX = 0
    private var offsetY = 0
    /**
     * Accumulated by normalizeExtraVerticalOffset and reset to 0 on start and in resetEditing;
     * only toEditorRect reads it.
     */
    private var extraVerticalOffset = 0
    private var editor: IEditor = textBoxView.getEditor()
    /**
     * Replaced with a copy of the shape matrix when an edit starts, and passed to every
     * UpdateTextShapeRectAction.
     */
    private var lastShapeMatrix: Matrix = textShape?.shapeMatrix.copy()
    /**
     * Box for the page being edited, taken from the start event; findCurrentPageNoteInfo prefers
     * it when its id matches the page.
     */
    private var virtualBoxInfo = BoxInfo()
    /**
     * Replaced on each TransformEditEvent; only the save path in saveShapeRect passes it on.
     */
    private var transformBean = ShapeTransformBean()
    private val limitRect = Rect()
    /**
     * Builds a new two-element array on each read, so callers get a snapshot and not live state.
     */
    val offset: IntArray
        get() = intArrayOf(offsetX, offsetY)

    val eventBus: EventBus
        get() = editorBundle.appEventBus()

    /**
     * If the view is detached, emits event.shape unchanged and saves nothing. Otherwise it saves
     * through an action that gets the editor rect shifted back out of box coordinates and the
     * content width and height. It emits action.savedShape, which can be a different object from
     * event.shape; onDeleteEditTextShapeEvent compares their ids.
     */
    @SuppressLint("CheckResult")
    fun saveShapeRect(
        event: TextEditFinishEvent,
        addToUndoCommand: Boolean = false
    ): Observable<Shape> {
        if (!textBoxView.isAttachedToWindow) {
            Debug.e(TextInputHelper::class.java, "saveShapeRect with invalid view state.")
            return Observable.just(event.shape)
        }
        val updateTextShapeRectAction = UpdateTextShapeRectAction(
            editorBundle,
            textBoxView,
            renderContext,
            notePage,
            event.shape
        )
            .setLastShapeMatrix(lastShapeMatrix).setRenderRect(event.renderRect)
            .setEditorRect(textBoxView.getEditorRect().toEditorRect())
            .setTextWidth(textBoxView.getEditorContentWidth())
            .setTextHeight(textBoxView.getEditorContentHeight())
            .setSaveShape(true)
            .setLastRichText(lastRichText)
            .setOriginShape(originShape).setVirtualBoxInfo(virtualBoxInfo).setShapeTransformBean(transformBean)
        // When addToUndoCommand is false the undo step is skipped and the build result goes
        // straight to the map.
        return updateTextShapeRectAction.build()
            .flatMapIf(
                predicate = { addToUndoCommand },
                mapperNext = { addUndoCommandIfNeeded(it) }
            )
            .map { updateTextShapeRectAction.savedShape }
    }

    /**
     * A null info is ignored. The three fields pass through safelyGetStr and go to setFontFace in
     * the order name, path, type name.
     */
    private fun applyFontInfo(fontInfo: FontInfo?) {
        fontInfo ?: return
        val fontName: String = fontInfo.fontName.safelyGetStr()
        val fontTypeName: String = fontInfo.fontTypeName.safelyGetStr()
        val path: String = fontInfo.filePath.safelyGetStr()
        editor.setFontFace(fontName, path, fontTypeName)
    }

    /**
     * Resolves the box for the shape's page and posts a menu event that lists only this shape. The
     * subscription is not kept.
     */
    fun showSelectionMenu(shape: Shape) {
        findBoxInfoByPageId(shape.pageUniqueId)
            .doOnNext { resultBoxInfo ->
                editorBundle.postEvent(
                    ShowEditTextShapeSelectionMenuEvent(
                        resultBoxInfo,
                        listOf(shape)
                    )
                )
            }
            .subscribe()
    }

    /**
     * When editing is not possible, the box was moved, or no shape is active, it still posts the
     * result event, so listeners get a reply on both paths. The live rect uses the editor view's
     * size, not its content size, and the save flag stays off. Neither lastRichText, originShape
     * nor transformBean is passed here.
     */
    private fun updateTextShapeRect(type: TransformType?, updateRectOnly: Boolean) {
        if (!isTextEditable() || textBoxView.isTextBoxMoved() || textShape == null) {
            editorBundle.postEvent(EditTextShapeUpdateResultEvent(textBoxView.isReadOnly()))
            return
        }
        UpdateTextShapeRectAction(
            editorBundle,
            textBoxView,
            renderContext,
            notePage,
            textShape!!
        )
            .setLastShapeMatrix(lastShapeMatrix).setRenderRect(TextRenderUtil.getRenderRect(renderContext))
            .setEditorRect(textBoxView.getEditorRect().toEditorRect())
            .setTextWidth(textBoxView.getEditorViewWidth())
            .setTextHeight(textBoxView.getEditorViewHeight())
            .setTransformType(type).setUpdateRectOnly(updateRectOnly)
            .setVirtualBoxInfo(virtualBoxInfo)
            .build().doOnNext { postEvent(EditTextShapeUpdateResultEvent(textBoxView.isReadOnly())) }
            .subscribe()
    }

    /**
     * Showing posts the tool view's measured height; if no tool view is set, nothing is posted.
     * Hiding always posts 0.
     */
    private fun updateToolViewVisibility(visibility: Boolean) {
        if (visibility) {
            val size = toolView?.getMeasureSize()
            if (size != null) {
                editorBundle.postEvent(TextToolViewVisibleChangeEvent(size.height.toFloat()))
            }
        } else {
            editorBundle.postEvent(TextToolViewVisibleChangeEvent(0f))
        }
    }

    fun activateEventListening(active: Boolean) {
        if (active) {
            eventBus.ensureRegister(this)
        } else {
            eventBus.ensureUnRegister(this)
        }
    }

    /**
     * Unregisters before posting SaveTextShapeEvent, so this instance gets no further bus events.
     * It then drops the session and disposes the throttle subscription.
     */
    fun destroy() {
        textBoxView.finishEdit()
        textBoxView.clear()
        unregisterEventBus()
        postEvent(SaveTextShapeEvent())
        textShape = null
        shapeThrottleFilter?.dispose()
        shapeThrottleFilter = null
    }

    /**
     * For a newly created shape, its own undo command is added to the action's composite. If the
     * composite is still empty, it emits the helper directly, so the chain in saveShapeRect still
     * gets one item and goes on.
     */
    private fun addUndoCommandIfNeeded(action: UpdateTextShapeRectAction): Observable<*> {
        val shape: Shape? = textShape
        if (createNewShape && shape != null) {
            action.compositeCommand.addShapesUndoRedoCommand(listOfNotNull(shape))
        }
        if (!action.compositeCommand.hasCommand()) {
            return Observable.just(this@TextInputHelper)
        }
        // Inside map the receiver is the helper; saveShapeRect replaces this value with savedShape
        // anyway.
        return AddUndoRedoCommandAction(editorBundle, action.compositeCommand)
            .build().map { this  }
    }

    /**
     * Runs synchronously through execute with rendering off; saveTextShape uses it to drop a shape
     * that ends up with no text.
     */
    private fun deleteShape(shape : Shape) { // 删除形状
        val deleteShapeAction =
            DeleteShapesAction(editorBundle, shapes = listOf(shape))
        deleteShapeAction.render = false
        deleteShapeAction.execute()
    }

    /**
     * Tries the visible boxes by id first. If none matches, it asks for the virtual-page box and
     * falls back to the first visible box, and first() throws inside the stream when that list is
     * empty.
     */
    private fun findBoxInfoByPageId(id: String): Observable<BoxInfo> {
        val boxInfo = editorBundle.visibleBoxList().find { it.id == id }
        if (boxInfo != null) {
            return Observable.just(boxInfo)
        }
        return editorBundle.findVisibleBoxInfoByNotePageId(id, true).map { request ->
            request.virtualPageBoxInfo ?: editorBundle.visibleBoxList().first()
        }
    }

    /**
     * The view gets an EventBusHolder on the same bus this helper listens to. Ending a transform
     * is posted to the view's queue and then runs a full rect update for that transform type, not
     * a rect-only update.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initRichListener() {
        activateEventListening(true)
        textBoxView.setEventBusHolder((EventBusHolder(eventBus)))
        textBoxView.setLimitTranslateRect(true)
        textBoxView.setTransformListener(object : TextBoxView.OnTransformListener {
            override fun onTransformStart(type: TransformType) {
                if (textBoxView.isReadOnly()) {
                    editorBundle.postEvent(HideEditTextShapeSelectionMenuEvent())
                }
            }

            override fun onTransformFinish(type: TransformType) {
                textBoxView.post {
                    updateTextShapeRect(type, false)
                }
            }

        })
        initShapeThrottle()
    }

    /**
     * Does nothing while the active shape handler is the text-input handler; otherwise it finishes
     * and saves the current session. applyStartEdit calls it on both success and failure.
     */
    fun saveTextShapeIfNeeded() {
        if (editorBundle.uiBundle.handlerManager.shapeHandlerManager.isTextInputHandler()) {
            return
        }
        saveTextShape().subscribe()
    }

    /**
     * Maps each visible box's margin rect through its note render matrix, takes the union and
     * shifts it into box coordinates. Example: union (0,0,500,800) with offset (20,100) gives
     * (20,100,520,900). With no box manager it returns an empty RectF.
     */
    private fun computeLimitRect(): RectF {
        val boxList = editorBundle.workBundle.boxManager?.copyBoxList() ?: return RectF()
        // Works on a copy, so the manager's own list is left as it is.
        editorBundle.workBundle.boxManager?.convertToVisibleBoxList(boxList)
        val listRect = boxList.map {
            val rect = it.originRectFWithMargin.copy()
            it.noteRenderMatrix().mapRect(rect)
            rect
        }.boundingRectF()
        listRect.offset(offsetX.toFloat(), offsetY.toFloat())
        return listRect
    }

    /**
     * Returns null when neither the virtual box nor any visible box belongs to the current page.
     */
    private fun findCurrentPageNoteInfo(): BoxInfo? {
        if (virtualBoxInfo.id == notePage.pageUniqueId) {
            return virtualBoxInfo.noteInfo
        }
        return editorBundle.visibleBoxList().find { it.noteInfo?.id == notePage.pageUniqueId }?.noteInfo
    }

    /**
     * Falls back to 1 when the page has no note info, so the scale in onTextEditStartEvent is then
     * the render scale alone.
     */
    private fun getCurrentScale(): Float {
        return findCurrentPageNoteInfo()?.actualScale ?: NumberUtils.FLOAT_ONE
    }

    fun getVirtualBoxInfo(): BoxInfo {
        return virtualBoxInfo
    }

    /**
     * Adds to the running total and does not replace it; two calls of +10 shift the editor rect by
     * 20.
     */
    fun normalizeExtraVerticalOffset(offset: Int) {
        extraVerticalOffset += offset
    }

    /**
     * Disposes any earlier filter so repeated initialisation does not stack subscribers. Within
     * each 1000L window only the latest shape reaches postStashChangeShapeEvent.
     */
    private fun initShapeThrottle() {
        shapeThrottleFilter?.dispose()
        shapeThrottleFilter = RxFilter()
        shapeThrottleFilter?.subscribeThrottleLast(1000L) { shape: Shape ->
            editorBundle.noteBundle().postStashChangeShapeEvent(shape)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppendInputTextEvent(event: AppendInputTextEvent) {
        // Text is ignored when no session is open, the box is hidden, or the text is null, empty
        // or whitespace.
        if (!isTextEditable()) {
            return
        }
        if (textBoxView.isVisible && StringUtils.isNotBlank(event.appendText)) {
            editor.insertText(event.appendText)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShapeAttributesEvent(event: ChangeShapeAttributesEvent) {
        if (!isTextEditable()) {
            return
        }
        // Only the first attribute bean's color is used; if the map is empty or that bean has no
        // color, nothing changes.
        val strokeColor = event.shapeAttrPairs.values.getFirst()?.color ?: return
        // While the shape has no text, its own stroke color is set too, so an empty shape keeps
        // the chosen style; the editor gets the color in every case.
        if (textShape?.text.isNullOrEmpty()) {
            textShape?.strokeColor = strokeColor
        }
        editor.setFontColor(strokeColor)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEditTextShapeEvent(event: DeleteEditTextShapeEvent) {
        // Save is requested only if the rich text is not blank. After the save, a new shape id
        // means the original is deleted without rendering. Then the saved shape and the shapes
        // returned for it by GetReferenceShapeAction are deleted with rendering, and an abort
        // event is posted. resetEditing runs on success and on error.
        val shape = textShape ?: return
        val needSaveShape: Boolean = ShapeTextUtils.isNotBlankRichText(shape)
        val textShapeRenderRect = TextRenderUtil.getRenderRect(renderContext)
        val editFinishEvent = TextEditFinishEvent(shape, textShapeRenderRect, true, needSaveShape)
        var savedShape = shape
        TextBoxFinishEditAction(textBoxView).setNeedSaveShape(editFinishEvent.saveShape)
            .build().doOnNext { result -> handleEditorContent(result.editorContent) }
            .flatMap { saveShapeRect(editFinishEvent, true) }
            .doOnNext { savedShape = it }
            .flatMapIf(
                predicate = {
                    !StringUtils.equals(shape.shapeUniqueId, it.shapeUniqueId)
                }, mapperNext = {
                    val deleteShapeAction = DeleteShapesAction(editorBundle, listOf(shape), false)
                    deleteShapeAction.render = false
                    deleteShapeAction.build()
                }
            )
            .flatMap {
                // savedShape is set by the earlier doOnNext, so this step works on the saved
                // result and not on the original shape.
                GetReferenceShapeAction(
                    editorBundle,
                    mutableListOf(savedShape)
                ).build()
            }
            .flatMap { action: GetReferenceShapeAction ->
                DeleteShapesAction(
                    editorBundle,
                    action.mergeShapeList(true),
                    true
                ).build()
            }
            .doOnNext { editorBundle.postEvent(AbortEditTextEvent()) }
            .doFinally { resetEditing() }
            .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditorContentChangeEvent(event: EditorContentChangeEvent) {
        // Also called directly by handleEditorContent with the content returned when editing
        // finishes. Every change goes through the throttle.
        val shape: Shape = textShape ?: return
        shape.richText = event.editorContent.richText
        shape.text = event.editorContent.plainText
        shapeThrottleFilter?.onNext(shape)
        Debug.d(
            TextInputHelper::class.java,
            "buildTextShape:" + event.editorContent.richText
        )
        Debug.d(
            TextInputHelper::class.java,
            "buildTextShape:" + event.editorContent.plainText
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditorFontLoadEvent(event: EditorFontLoadEvent) {
        // The event carries the font list as JSON text.
        loadRichTextFonts(event.result)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditorLayoutChangeEvent(event: EditorLayoutChangeEvent) {
        // Posted so that it runs after the current layout pass; only the rect is refreshed, with
        // no transform type.
        textBoxView.post {
            updateTextShapeRect(null, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditorRestartInputEvent(event: EditorRestartInputEvent) {
        // Acts only while editing: it restores focus and shows the keyboard after a delay.
        if (!textBoxView.isEditing()) {
            return
        }
        textBoxView.requestFocus()
        editor.getEditorView().postToShowInputKeyboardWithDelay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveEditTextShapeEvent(event: SaveEditTextShapeEvent) {
        // The returned chain is subscribed here, since saveTextShape itself does not subscribe.
        saveTextShape().subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextAlignEvent(event: TextAlignEvent) {
        if (!isTextEditable()) {
            return
        }
        if (textShape?.text.isNullOrEmpty()) {
            // As with color, the shape's own align type is set only while it has no text.
            textShape?.textStyle?.alignType = event.alignType
        }
        editor.setTextAlign(ShapeTextAlignType.toString(event.alignType))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextBoldEvent(event: TextBoldEvent) {
        if (!isTextEditable()) {
            return
        }
        editor.setBold(event.enable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextChineseConvertTypeChangeEvent(event: TextChineseConvertTypeChangeEvent) {
        if (!isTextEditable()) {
            return
        }
        // Any value other than S_TO_T or T_TO_S is ignored.
        if (event.convertType == NoteChineseConvertType.S_TO_T) {
            editor.convert2Traditional()
        } else if (event.convertType == NoteChineseConvertType.T_TO_S) {
            editor.convert2Simplified()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextEditFinishEvent(event: TextEditFinishEvent) {
        // Needs an open session, but then works on event.shape. The save adds an undo command, and
        // the page named by the event is refreshed before the reset.
        if (textShape == null) {
            return
        }
        Debug.d(
            TextInputHelper::class.java, "editor finish event, enable: ${isTextEditable()} " +
                ",shape " + event.shape + " ,textShape " + textShape
        )
        TextBoxFinishEditAction(textBoxView).setNeedSaveShape(event.saveShape)
            .build().doOnNext { result -> handleEditorContent(result.editorContent) }
            .flatMap { saveShapeRect(event, true) }
            .flatMap { UpdateVirtualPageAction(editorBundle, listOf(event.shape.pageUniqueId)).build() }
            .doFinally { resetEditing() }
            .subscribe()
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextEditStartEvent(event: TextEditStartEvent) {
        // The tool view is shown and touch is enabled even when the start is rejected just below.
        toolView.setViewVisibleOrGone(true)
        updateToolViewVisibility(true)
        textBoxView.setEnableHandleTouchEvent(true)
        // A new edit is refused while an earlier one is still open; that session must be saved or
        // reset first.
        if (textShape != null) {
            Debug.w(
                TextInputHelper::class.java,
                "onTextEditStartEvent, editor illegal start, last edit is not finished: ${textShape?.text}"
            )
            return
        }
        Debug.d(TextInputHelper::class.java, "onTextEditStartEvent, editor starting")
        renderContext = event.renderContext
        notePage = event.notePage
        virtualBoxInfo = event.virtualBoxInfo
        createNewShape = event.createNewShape
        extraVerticalOffset = 0
        // Without a text style or selection rect it returns without starting, and textShape stays
        // null.
        val textStyle = event.shape.textStyle ?: return
        val currentScale = getCurrentScale()
        val renderScale = TextRenderUtil.getRenderScale(renderContext, event.shape)
        val selectionRect =
            TextRenderUtil.getSelectionRect(renderContext, event.shape) ?: return
        val angle = ShapeMatrixUtils.getTransformRect(
            selectionRect.originRect,
            selectionRect.matrix
        ).angle
        val renderedRect = TextRenderUtil.getRenderRect(selectionRect).toRenderRect()
        // Scale is the render scale times the page scale: (1.5,1.5) at page scale 2 gives (3,3).
        // The rect is mapped by the page render matrix and then shifted by the offsets. An empty
        // shape opens the editor directly, and a null text counts as length 0.
        val initArgs = TextBoxInitArgs.fromTextStyle(event.shape.richText, textStyle)
            .setDarkTheme(renderContext.isDarkBackground())
            .setRenderRect(renderedRect.toTextBoxRect())
            .setScale(renderScale.first * currentScale, renderScale.second * currentScale)
            .setRotation(angle)
            .setTextColor(event.shape.strokeColor)
            .setLimitRect(computeLimitRect())
            .setShowEditorDirectly(event.shape.text.isNullOrEmpty())
            .setPlainTextLen(event.shape.text?.length ?: 0)
        TextBoxStartEditAction(
            textBoxView,
            event.editForAll
        ).setTextBoxInitArgs(initArgs)
            .build().doOnNext { applyStartEdit(it, event.shape) }
            .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextFontChangeEvent(event: TextFontChangeEvent) {
        // Reloads the font using the path where the model's file is saved.
        val path = with(FontModelExt) { event.model.getSavePath() }
        textBoxView.getEditor().reloadFont(event.model.name, path)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextFontEvent(event: TextFontEvent) {
        if (!isTextEditable()) {
            return
        }
        if (textShape?.text.isNullOrEmpty()) {
            // For an empty shape, the font face stored on the shape is the font's file path.
            textShape?.textStyle?.fontFace = event.fontInfo?.filePath
        }
        applyFontInfo(event.fontInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextInputStateChangeEvent(event: TextInputStateChangeEvent) {
        // Editing hides the menu and posts the transform start; read-only posts only the transform
        // start; other states are ignored.
        if (event.state.isEditing() || event.state.isReadOnly()) {
            if (event.state.isEditing()) {
                postEvent(HideEditTextShapeSelectionMenuEvent())
            }
            postEvent(TextStartTransformEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextItalicEvent(event: TextItalicEvent) {
        if (!isTextEditable()) {
            return
        }
        editor.setItalic(event.enable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextSelectionRectEvent(event: TextSelectionRectEvent) {
        // Needs renderContext from a start event. Moves the view so its content, inside the
        // padding, lines up with the render rect: a left edge of 200 with padding 16 puts the view
        // at 184.
        val renderRect = TextRenderUtil.getRenderRect(renderContext) ?: return
        val fixedRect = renderRect.toRenderRect()
        Debug.i(
            TextInputHelper::class.java,
            "render rect=" + fixedRect + ", poi:" + textBoxView.x + "-" + textBoxView.y
        )
        textBoxView.resetPosition(
            fixedRect.left - textBoxView.getPadding(),
            fixedRect.top - textBoxView.getPadding()
        )
        // A missing style counts as horizontal.
        textBoxView.changeOrientation(event.getTextStyle()?.isVertical ?: false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextSizeEvent(event: TextSizeEvent) {
        if (!isTextEditable()) {
            return
        }
        // The event gives the size in points; the shape and the editor both get pixels.
        val textSize = TextRenderUtil.pointToPixel(textBoxView.context, event.textSize)
        if (textShape?.text.isNullOrEmpty()) {
            textShape?.textStyle?.textSize = textSize
        }
        editor.setFontSize(textSize)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextSpacingEvent(event: TextSpacingEvent) {
        if (!isTextEditable()) {
            return
        }
        editor.setLineSpacing(event.spacingAdd)
        // Unlike the other style events, spacing is written to the shape even when it already has
        // text.
        textShape?.textStyle?.textSpacing = event.spacingAdd
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextUnderlineEvent(event: TextUnderlineEvent) {
        if (!isTextEditable()) {
            return
        }
        editor.setUnderline(event.enable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransformEditEvent(event: TransformEditEvent) {
        val shape = textShape ?: return
        // The bean is kept even when the shape has no bounding rect and the method returns early.
        transformBean = event.transformBean
        if (shape.boundingRect.isNullOrEmpty()) {
            return
        }
        textBoxView.showEditorView()
        if (textBoxView.isReadOnly()) {
            showSelectionMenu(shape)
        }
    }

    private fun isTextEditable(): Boolean {
        // Every style handler checks this: a session must be open and the box must be operable.
        return textShape != null && textBoxView.isOperable()
    }

    fun postChangeShapeAttributesEvent(attributes: ShapeAttributesBean) {
        // With no open session the map is empty and the event is still posted; the handler here
        // then stops because no first bean exists.
        val map = HashMap<Shape, ShapeAttributesBean>()
        this.textShape?.apply {
            map[this] = attributes
        }
        postEvent(ChangeShapeAttributesEvent(map))
    }

    fun postEvent(event: Any) {
        editorBundle.postEvent(event)
    }

    private fun loadRichTextFonts(fontData: String?) {
        // Nothing happens when the JSON gives no fonts. Otherwise each loaded font is applied in
        // order, one setFontFace call for each.
        val fontList = JSONUtils.parseObject(
            fontData,
            object : TypeReference<List<RichTextFont>>() {})
        if (fontList.isNullOrEmpty()) {
            return
        }
        LoadRichTextFontAction(fontList).build().doOnNext { fontInfos ->
            fontInfos.forEach {
                applyFontInfo(it)
            }
        }.subscribe()
    }

    /**
     * Changes the receiver in place; it stays as it was when the page has no note info.
     */
    private fun RectF.toRenderRect(): RectF {
        findCurrentPageNoteInfo()?.let {
            BoxInfoUtils.renderMatrix(it).mapRect(this)
        }
        return this
    }

    fun resetLimitRect() {
        textBoxView.clearTouchLimitRect()
        // The touch limit is cleared first, and the new limit is recomputed from the boxes that
        // are visible now.
        textBoxView.setLimitRect(computeLimitRect())
    }

    /**
     * Reverses toTextBoxRect and adds the extra vertical shift: offsets (20,100) with an extra 10
     * move the rect by (-20,-90). It changes the rect in place, and null passes through.
     */
    private fun RectF?.toEditorRect(): RectF? {
        return this?.apply {
            offset(-offsetX.toFloat(), (-offsetY + extraVerticalOffset).toFloat())
        }
    }

    fun saveTextShape(): Observable<*> {
        // With no open session it just emits the helper. The returned chain is not subscribed
        // here.
        val shape = textShape ?: return Observable.just(this@TextInputHelper)
        val needSaveShape: Boolean = ShapeTextUtils.isNotBlankRichText(shape)
        val textShapeRenderRect = TextRenderUtil.getRenderRect(renderContext)
        val editFinishEvent = TextEditFinishEvent(
            shape,
            textShapeRenderRect,
            true,
            needSaveShape
        )
        // Cleared before the chain runs, so events raised during the finish see no open session;
        // the shape captured above is still saved.
        textShape = null
        Debug.d(
            TextInputHelper::class.java,
            "editor finish event, saveTextShape"
        )
        return TextBoxFinishEditAction(textBoxView).setNeedSaveShape(editFinishEvent.saveShape)
            .build().doOnNext { result -> handleEditorContent(result.editorContent) }
            .flatMap { saveShapeRect(editFinishEvent) }
            .doFinally {
                // When there was no non-blank text to save, the shape is deleted without rendering
                // after the stream ends. No undo command is added on this path.
                editFinishEvent.saveShape.takeIfFalse {
                    deleteShape(shape)
                }
            }
            .doFinally { resetEditing() }
            .doFinally { lastShapeMatrix = textShape?.shapeMatrix.copy() }
    }

    fun setOffset(offsetX: Int, offsetY: Int) {
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    fun setToolView(view: View) {
        this.toolView = view
    }

    /**
     * Changes the receiver in place by adding the offsets; null passes through.
     */
    private fun RectF?.toTextBoxRect(): RectF? {
        return apply {
            this?.offset(offsetX.toFloat(), offsetY.toFloat())
        }
    }

    fun unregisterEventBus() {
        eventBus.ensureUnRegister(this)
    }

    private fun applyStartEdit(it: TextBoxStartEditAction, shape: Shape) {
        // On failure no session state is recorded; the save call then only emits, because
        // textShape is still null.
        if (!(it.isStartEditorSuccess() && textBoxView.isOperable())) {
            saveTextShapeIfNeeded()
            return
        }
        textShape = shape
        lastRichText = shape.richText
        lastShapeMatrix = shape.shapeMatrix.copy()
        // The clone has its rect recomputed at once, so the save action can compare it with the
        // edited shape.
        originShape = shape.clone()
        originShape?.updateShapeRect()
        saveTextShapeIfNeeded()
    }

    /**
     * Closes the box, puts the views back in place, drops the session, reports IDLE and hides the
     * tool view and the selection menu.
     */
    fun resetEditing() {
        extraVerticalOffset = 0
        textBoxView.finishEdit()
        resetViewPositions()
        textShape = null
        postEvent(TextInputStateChangeEvent(EditorState.IDLE))
        toolView.setViewVisibleOrGone(false)
        updateToolViewVisibility(false)
        editorBundle.postEvent(HideEditTextShapeSelectionMenuEvent())
    }

    fun resetViewPositions() {
        editorView?.y = 0F
        editorView?.requestLayout()
        limitRect.setEmpty()
        toolView?.translationY = 0F
        toolView?.requestLayout()
    }

    private fun handleEditorContent(editorContent: EditorContent?) {
        // Sends the finished content through the same handler as live edits, so the shape holds
        // the final text before saving; null content is ignored.
        editorContent?.let { EditorContentChangeEvent(it) }?.apply { onEditorContentChangeEvent(this) }
    }

}
