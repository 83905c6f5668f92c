/*
 * Wraps an RTEditText inside a TextBoxView and bridges the text box's editing commands to it.
 * Style setters go through an RTManager, which applies them to the selection while the box is
 * editing; otherwise they restyle the whole text with applyEffectForAll. Text, selection and
 * layout changes are reported in three ways: EditorContentChangeEvent and SelectionChangeEvent are
 * posted on the optional event bus, and updated sizes are handed to the text box's mode. Touches
 * are recorded in touchAction, which resetTouchState later uses to close an unfinished gesture.
 * startEdit configures and enables the editor, and destroy undoes the listener and manager
 * registration.
 */
package com.vallezo.android.sdk.textbox.editor

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.text.Spannable
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.GestureDetectorCompat
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.api.DefaultProxyImpl
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.RTMediaFactoryImpl
import com.onegravity.rteditor.api.format.RTFormat
import com.onegravity.rteditor.effects.Effects
import com.onegravity.rteditor.fonts.FontManager
import com.onegravity.rteditor.utils.Selection
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.isCancelAction
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isUpAction
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.showForcedInputKeyboard
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.textbox.data.EditorContent
import com.vallezo.android.sdk.textbox.data.EditorLayoutInfo
import com.vallezo.android.sdk.textbox.data.EditorState
import com.vallezo.android.sdk.textbox.data.TextAlignType
import com.vallezo.android.sdk.textbox.data.TextBoxInitArgs
import com.vallezo.android.sdk.textbox.event.EditorContentChangeEvent
import com.vallezo.android.sdk.textbox.event.SelectionChangeEvent
import com.vallezo.android.sdk.textbox.event.SwitchToNextShapeEvent
import com.vallezo.android.sdk.textbox.filter.InputLengthFilter
import com.vallezo.android.sdk.textbox.filter.LineBreakFilter
import com.vallezo.android.sdk.textbox.listener.NativeEditorGestureListener
import com.vallezo.android.sdk.textbox.utils.applyEffectForAll
import com.vallezo.android.sdk.textbox.utils.getStyleInfo
import com.vallezo.android.sdk.textbox.utils.initEditor
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Editor implementation based on [com.onegravity.rteditor.RTEditText].
 */
class NativeEditor(val textBox: TextBoxView) : IEditor, View.OnLayoutChangeListener {

    /**
     * Stores the reference it is given, without copying, so later changes the caller makes to that
     * RectF are visible through getLimitRect.
     */
    private var limitRect = RectF()

    override fun getLimitRect(): RectF = limitRect

    override fun setLimitRect(rectF: RectF) {
        limitRect = rectF
    }

    /**
     * Stays null until setEventBusHolder is called. Every post uses a safe call, so events are
     * simply dropped while it is null.
     */
    private var eventBusHolder: EventBusHolder? = null

    /**
     * Created during construction, so every later initializer and init block can rely on it.
     */
    private val editor: RTEditText = initEditor(textBox.context)

    /**
     * Its originContentLen is filled in by startEdit from the init args.
     */
    private val inputLengthFilter = InputLengthFilter(textBox, editor)

    /**
     * Last MotionEvent action seen by handleTouch. It starts at ACTION_UP, so resetTouchState does
     * nothing before the first touch.
     */
    private var touchAction: Int = MotionEvent.ACTION_UP

    init {
        // Replaces the editor's whole filter array. The length filter runs before the line-break
        // filter.
        editor.filters = arrayOf(inputLengthFilter, LineBreakFilter())
    }

    /** Use [rtManager] to modify content of [editor]. */
    private val rtManager = createRtManager(textBox.context)

    init {
        // Property initializers and init blocks run in declaration order, so the editor is
        // registered only after its filters are set and rtManager exists.
        rtManager.registerEditor(editor, true)
    }

    /**
     * Also keeps the selectionStart that enableEdit restores when editing is turned back on.
     */
    private val gestureListener = NativeEditorGestureListener(textBox, editor)

    private val gestureDetector = GestureDetectorCompat(textBox.context, gestureListener)

    init {
        // Must run last: handleTouch uses gestureDetector, which is initialized just above.
        setupListeners()
    }

    /**
     * Only ever grows the box. It returns false when the content fits the unscaled editor height.
     * Otherwise the box height is the content height times scaleY, e.g. content 200 against height
     * 150 at scaleY 1.5 gives 300.
     */
    override fun adjustEditorHeight(sizeInfo: EditorLayoutInfo, contentHeight: Int): Boolean {
        val editor = editor
        if (contentHeight <= editor.height) {
            return false
        }
        textBox.updateHeight((contentHeight * editor.scaleY).roundToInt())
        // You must call requestLayout() on the updated view itself to get it to redraw.
        textBox.requestLayout()
        // Both the text box and the editor need a layout pass after the height change.
        editor.requestLayout()
        return true
    }

    override fun adjustEditorWidth(sizeInfo: EditorLayoutInfo, contentWidth: Int): Boolean {
        // Width is never adjusted by this editor, so callers always get false.
        return false
    }

    override fun convert2Simplified() {
    }

    override fun convert2Traditional() {
    }

    override fun destroy() {
        // Undoes setupListeners and the init registration. The editor is unregistered before the
        // manager itself is destroyed.
        editor.removeOnLayoutChangeListener(this)
        rtManager.unregisterEditor(editor)
        rtManager.onDestroy(false)
    }

    override fun enableEdit(enable: Boolean, readOnly: Boolean) {
        // The three cases: (true, false) makes the box editable and sets EDITING; (true, true)
        // makes it non-editable but sets READ_ONLY; with enable false the box is hidden and its
        // state is left unchanged.
        val editable = enable && !readOnly
        if (!editable) {
            // Any gesture still in progress is closed before the editor stops being selectable and
            // focusable.
            resetTouchState()
        }
        editor.setTextIsSelectable(editable)
        editor.isCursorVisible = editable
        editor.isFocusable = editable
        editor.isFocusableInTouchMode = editable
        setHandwritingEditable(editable)
        if (editable) {
            // Restore cursor position.
            val selectionStart = gestureListener.selectionStart
            val len = editor.length()
            // The saved offset may be past the current end of the text, e.g. saved 12 with 5
            // characters gives 5.
            editor.setSelection(selectionStart.coerceIn(0, len))
        }
        if (!enable) {
            textBox.setViewVisibleOrGone(false)
            return
        }
        // Only reached when enable is true.
        textBox.setEditorState(if (readOnly) {
            EditorState.READ_ONLY
        } else {
            EditorState.EDITING
        })
    }

    /**
     * If the last touch action has not ended, dispatches an ACTION_UP to [editor] so that the
     * pending gesture is finished.
     */
    private fun resetTouchState() {
        // Nothing to finish if the last action was already UP or CANCEL.
        if (isActionEnded(touchAction)) {
            return
        }
        touchAction = MotionEvent.ACTION_UP
        // Synthetic UP at (0, 0) with meta state 0. It is recycled right after dispatch because
        // MotionEvent.obtain takes it from a pool.
        val event = obtainUpEvent()
        editor.dispatchTouchEvent(event)
        event.recycle()
    }

    override fun finishEdit() {
        // Same as disabling: resets touch, turns off editing and hides the text box without
        // changing its editor state.
        enableEdit(false, false)
    }

    private fun setupListeners() {
        // Tab is consumed on both key down and key up, but the event is posted only on up, so each
        // press moves to the next shape once. Any other key returns false and keeps its normal
        // handling.
        editor.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_TAB) {
                return@setOnKeyListener false
            }
            if (event.action == KeyEvent.ACTION_UP) {
                eventBusHolder?.post(SwitchToNextShapeEvent())
            }
            return@setOnKeyListener true
        }
        editor.addOnLayoutChangeListener(this)
        // The touch listener's return value is whatever the gesture detector reports.
        editor.setOnTouchListener { _, event -> handleTouch(event) }
    }

    override fun getCursorPosition(context: Context): RectF {
        // Returns an empty rect while the editor has not been laid out yet.
        if (editor.layout == null) {
            return RectF()
        }
        val selection = Selection(editor)
        // Result is the union of the bounds of the first and last selected lines. For a cursor it
        // is just the cursor's line.
        val startLine: Int = editor.layout.getLineForOffset(selection.start())
        // For a non-empty selection, use the last selected character so that a selection ending
        // at the start of a line does not include that line.
        val endLine = if (selection.isEmpty()) {
            editor.layout.getLineForOffset(selection.end())
        } else {
            editor.layout.getLineForOffset(selection.end() - 1)
        }
        val bound = Rect()
        editor.layout.getLineBounds(startLine, bound)
        if (endLine != startLine) {
            val nextBound = Rect()
            editor.layout.getLineBounds(endLine, nextBound)
            bound.union(nextBound)
        }
        // The line bounds are scaled by the editor's scale factors through scaleRect.
        return RectF(bound).also { it.scaleRect(editor.scaleX, editor.scaleY) }
    }

    override fun getEditorContentHeight(): Float {
        // Unlike getCursorPosition, this assumes editor.layout is already non-null.
        val lastLine = editor.layout.lineCount - 1
        val bottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and above, the two-argument overload is used with includeLineSpacing set
            // to true.
            editor.layout.getLineBottom(lastLine, true)
        } else {
            editor.layout.getLineBottom(lastLine)
        }
        return bottom * editor.scaleY
    }

    override fun getEditorContentWidth(): Float {
        // Scaled width, whereas getEditorViewWidth returns the raw view width.
        return editor.width * editor.scaleX
    }

    override fun getEditorMinHeight(): Float {
        return editor.minimumHeight.toFloat()
    }

    override fun getEditorMinWidth(): Float {
        return editor.minimumWidth.toFloat()
    }

    override fun getEditorView(): RTEditText {
        return editor
    }

    override fun getEditorViewHeight(): Float {
        return editor.height.toFloat()
    }

    override fun getEditorViewWidth(): Float {
        return editor.width.toFloat()
    }

    override fun getRotate(): Float {
        return editor.rotation
    }

    override fun insertText(content: String) {
        var selectionStart = editor.selectionStart
        var selectionEnd = editor.selectionEnd

        // A negative start means there is no selection, so the text is appended, e.g. at offset 7
        // for 7 characters.
        if (selectionStart < 0) {
            selectionStart = editor.length()
        }

        // A reversed selection such as 5..2 becomes 5..5, so it inserts instead of replacing.
        if (selectionEnd < selectionStart) {
            selectionEnd = selectionStart
        }

        if (selectionStart == selectionEnd) {
            // With a null text nothing is inserted.
            editor.text?.insert(selectionStart, content)
        } else {
            editor.text?.replace(selectionStart, selectionEnd, content)
        }
    }

    override fun loadFinalContent(): EditorContent {
        return EditorContent().apply {
            // Uses getText, whereas onTextChanged uses getTextWithComposing.
            richText = editor.getText(RTFormat.HTML)
            plainText = editor.getText(RTFormat.PLAIN_TEXT)
        }
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val newWidth = right - left
        val newHeight = bottom - top
        val oldWidth = oldRight - oldLeft
        val oldHeight = oldBottom - oldTop
        Debug.d(
            NativeEditor::class.java,
            "onLayoutChange: old w=${oldWidth}, new w=${newWidth}, old h=${oldHeight}, new h=${newHeight}",
        )
        // A pure move such as left 0→10 with right 100→110 keeps width 100 and is ignored. The
        // size is updated only when the box is operable.
        if (!textBox.isOperable() || (oldWidth == newWidth && oldHeight == newHeight)) {
            return
        }
        updateEditorSize()
    }

    override fun onStartMoving() {
        // Do nothing.
    }

    override fun reloadFont(fontFamily: String, fontPath: String) {
        // Do nothing.
    }

    override fun setBold(enable: Boolean) {
        // Same split as the other style setters: while editing, rtManager styles the selection;
        // otherwise the whole text gets the effect.
        if (textBox.isEditing()) {
            rtManager.onEffectSelected(Effects.BOLD, enable)
        } else {
            editor.applyEffectForAll(Effects.BOLD, enable)
        }
    }

    override fun setCaretColor(cursorColor: Int) {
        if (!isApiLevelAbove(29)) {
            // Setting cursor color starts from [android.os.Build.VERSION_CODES.Q].
            return
        }
        // The cursor is drawn as a solid shape, and its width shrinks as the box is scaled up.
        val shape = GradientDrawable().also { it.setColor(cursorColor) }
        val dimens = ResManager.getDimens(R.dimen.default_cursor_width)
        // Reduce the width of the cursor if the shape is scaled up.
        val width = dimens / max(textBox.getEditorScaleX(), 1f)
        // Set the minimum width of the cursor to [R.integer.editor_cursor_min_width_px].
        val pxWidth =
            max(ResManager.getInteger(R.integer.editor_cursor_min_width_px), width.toInt())
        shape.setSize(pxWidth, -1)
        // The stroke width uses integer division, e.g. 5 px gives 1.
        shape.setStroke(pxWidth / 4, -1)
        editor.setTextCursorDrawable(shape)
    }

    override fun setEventBusHolder(eventBusHolder: EventBusHolder?) {
        this.eventBusHolder = eventBusHolder
    }

    override fun setFontColor(fontColor: Int) {
        if (textBox.isEditing()) {
            // With no text, the view's own color is set. Otherwise rtManager applies it, and the
            // two branches never both run.
            if (editor.text.isEmpty()) {
                editor.setTextColor(fontColor)
            } else {
                rtManager.onEffectSelected(Effects.FONTCOLOR, fontColor)
            }
        } else {
            editor.applyEffectForAll(Effects.FONTCOLOR, fontColor)
        }
    }

    override fun setFontFace(fontFamily: String, fontPath: String, fontType: String) {
        // Falls back to the typeface registered as "default" when the family is not found.
        val typeface = FontManager.getTypeface(fontFamily) ?: run {
            Debug.e(NativeEditor::class.java, "Can't find typeface with path: $fontPath")
            FontManager.getTypeface("default")
        }
        if (!textBox.isEditing()) {
            editor.applyEffectForAll(Effects.TYPEFACE, typeface)
            return
        }
        // Unlike setFontColor, an empty editor gets both the view typeface and the rtManager
        // effect.
        if (editor.text.isEmpty()) {
            editor.typeface = typeface.typeface
        }
        rtManager.onEffectSelected(Effects.TYPEFACE, typeface)
    }

    override fun setFontSize(fontSize: Float) {
        if (!textBox.isEditing()) {
            // When not in edit mode, the text is static. We can just set text size for the whole text.
            editor.applyEffectForAll(Effects.FONTSIZE, fontSize.roundToInt())
            return
        }
        if (editor.text.isEmpty()) {
            editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }
        rtManager.onEffectSelected(Effects.FONTSIZE, fontSize.roundToInt())
    }

    override fun setItalic(enable: Boolean) {
        if (textBox.isEditing()) {
            rtManager.onEffectSelected(Effects.ITALIC, enable)
        } else {
            editor.applyEffectForAll(Effects.ITALIC, enable)
        }
    }

    override fun setLineSpacing(spacingMulti: Float) {
        // Keeps the current extra spacing and replaces only the multiplier.
        editor.setLineSpacing(editor.lineSpacingExtra, spacingMulti)
        // Adjust size of the bounding rectangle to match the new layout.
        editor.post { updateEditorSize() }
    }

    override fun setRotate(rotate: Float) {
        textBox.rotation = rotate
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        // A pivot at the top-left keeps that corner fixed while scaling.
        editor.pivotX = 0f
        editor.pivotY = 0f
        editor.scaleX = scaleX
        editor.scaleY = scaleY
    }

    override fun setTextAlign(alignType: String) {
        val alignment = TextAlignType.toAlignment(alignType)
        if (!textBox.isEditing()) {
            editor.applyEffectForAll(Effects.ALIGNMENT, alignment)
            return
        }
        if (editor.text.isEmpty()) {
            // An empty editor also needs the view-level alignment, like the font setters.
            editor.textAlignment = TextAlignType.toTextAlignment(alignment)
        }
        rtManager.onEffectSelected(Effects.ALIGNMENT, alignment)
    }

    override fun setUnderline(enable: Boolean) {
        if (textBox.isEditing()) {
            rtManager.onEffectSelected(Effects.UNDERLINE, enable)
        } else {
            editor.applyEffectForAll(Effects.UNDERLINE, enable)
        }
    }

    override fun showEditorView() {
        // Runs after pending layout. Focus is requested before the keyboard is forced open.
        editor.post {
            updateEditorSize()
            editor.requestFocus()
            editor.showForcedInputKeyboard()
        }
    }

    override fun startEdit(subject: PublishSubject<Boolean>, args: TextBoxInitArgs) {
        // Get the fixed length of the original content.
        inputLengthFilter.originContentLen = args.plainTextLen
        val typeface = FontManager.getTypeface(args.fontFamily)?.typeface ?: Typeface.DEFAULT
        editor.typeface = typeface
        editor.textAlignment = TextAlignType.toTextAlignment(args.alignType ?: "")
        editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, args.fontSize)
        editor.setTextColor(args.textColor)
        editor.setLineSpacing(0f, args.lineHeight)
        // The base typeface, alignment, size, color and spacing are set before the content is
        // loaded.
        editor.setRichTextEditing(true, args.content)
        // The args are applied 30 ms later, after enableEdit and after the subject has already
        // been signalled.
        editor.postDelayed({ applyInitialArgs(args) }, 30)
        // editForAll is passed as readOnly, so editForAll true ends in READ_ONLY.
        enableEdit(true, args.editForAll)
        subject.done(true)
    }

    /**
     * Update the size of the shape based on the layout of [editor].
     */
    private fun updateEditorSize() {
        // Same guard as onLayoutChange. Without a layout there is nothing to measure, so it only
        // logs.
        if (!textBox.isOperable()) {
            return
        }
        if (editor.layout == null) {
            val content = editor.text.toString()
            Debug.w(NativeEditor::class.java, "editor layout is null, content: $content")
            return
        }
        val width = editor.layout.width
        val height = editor.layout.height
        Debug.d(NativeEditor::class.java, "content size, w=${width}, h=${height}")
        val sizeInfo = EditorLayoutInfo()
        // Layout pixel sizes go through TextRenderUtil.getRenderSize before the text box's mode
        // uses them.
        sizeInfo.width = TextRenderUtil.getRenderSize(editor.context, width.toFloat())
        sizeInfo.height = TextRenderUtil.getRenderSize(editor.context, height.toFloat())
        textBox.getMode().resizeEditorHeight(sizeInfo)
    }

    private fun applyInitialArgs(args: TextBoxInitArgs) {
        // Existing text gets the cursor after its first character.
        if (editor.text.isNotBlank()) {
            // Restore the position of cursor.
            editor.setSelection(1)
        } else {
            // Editor contains no content. Now we need to manually apply other content info to it.
            setTextAlign(args.alignType ?: "")
            // The style flags are replayed through the public setters, so they follow the same
            // editing/non-editing split.
            setBold(args.isBold)
            setItalic(args.isItalic)
            setUnderline(args.isUnderline)
            // Notify listeners of the current style.
            val info = editor.getStyleInfo(0, 0)
            eventBusHolder?.post(SelectionChangeEvent(info))
        }
    }

    private fun createRtManager(context: Context): RTManager {
        val rtApi = RTApi(context, DefaultProxyImpl(), RTMediaFactoryImpl(context))
        // An anonymous subclass reports selection and text changes on the event bus.
        return object : RTManager(rtApi, null) {

            override fun onSelectionChanged(editor: RTEditText?, selStart: Int, selEnd: Int) {
                // super is not called here. The style of the new range is posted instead.
                if (editor == null) return
                val info = editor.getStyleInfo(selStart, selEnd)
                eventBusHolder?.post(SelectionChangeEvent(info))
            }

            override fun onTextChanged(
                editor: RTEditText?,
                before: Spannable?,
                after: Spannable?,
                selStartBefore: Int,
                selEndBefore: Int,
                selStartAfter: Int,
                selEndAfter: Int
            ) {
                // The base handling runs first, then the content is read.
                super.onTextChanged(
                    editor, before, after,
                    selStartBefore, selEndBefore, selStartAfter, selEndAfter
                )
                // Text content changes. Update EditorContent immediately.
                val content = EditorContent().apply {
                    // Reads the outer editor rather than the parameter, and includes any text
                    // still being composed by the IME.
                    richText = this@NativeEditor.editor.getTextWithComposing(RTFormat.HTML)
                    plainText = this@NativeEditor.editor.getTextWithComposing(RTFormat.PLAIN_TEXT)
                }
                eventBusHolder?.post(EditorContentChangeEvent(content))
                // Each text change can grow the box, so the size is recomputed every time.
                updateEditorSize()
            }
        }
    }

    private fun isActionEnded(action: Int): Boolean {
        // These two actions end a touch sequence.
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
    }

    private fun obtainUpEvent(): MotionEvent {
        val curTime = SystemClock.uptimeMillis()
        return MotionEvent.obtain(curTime, curTime, MotionEvent.ACTION_UP, 0f, 0f, 0)
    }

    /**
     * Forwards touch events to the gesture detector and records the last action.
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        // Recorded before the detector runs, so resetTouchState sees this action even if detection
        // fails.
        touchAction = event.action
        // Delegate the gesture event to the detector.
        val result = gestureDetector.onTouchEvent(event)
        // Other work to be done when the gesture is ended.
        if (event.isUpAction() || event.isCancelAction()) {
            // After the detector has seen the event, UP and CANCEL both end the gesture through
            // onUp.
            gestureListener.onUp(event)
        }
        return result
    }

    private fun setHandwritingEditable(editable: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Auto handwriting is only available from API level 33.
            return
        }
        // restartInput is called only when enabling, so the new setting reaches the input method.
        editor.isAutoHandwritingEnabled = editable
        if (editable) {
            val imm = editor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Restart input so that the change takes effect.
            imm.restartInput(editor)
        }
    }
}
