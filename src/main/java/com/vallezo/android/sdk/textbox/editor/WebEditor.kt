/*
 * Adapts a RichEditor web view to the IEditor contract for one TextBoxView. Most styling calls are
 * forwarded directly, with the box's read-only flag attached where RichEditor accepts one. Text
 * and size changes from the view are turned into content and layout events posted through
 * RichEditor, and a Tab key-up posts a switch-to-next-shape event. startEdit waits first for
 * RichEditor's init callback and then for a WebView visual-state callback before it enables input
 * and emits true on the caller's subject. If the box is not prepared at either point, it emits
 * false. Sizes are divided by the box's editor scale, and rotation is offset by the vertical angle
 * when the editor is vertical.
 */
package com.vallezo.android.sdk.textbox.editor

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebView
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.hideInputKeyboard
import com.vallezo.android.sdk.base.extension.safelyDestroy
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.showForcedInputKeyboard
import com.vallezo.android.sdk.base.extension.trimNewlineSymbol
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.HtmlUtils
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.textbox.data.EditorContent
import com.vallezo.android.sdk.textbox.data.EditorLayoutInfo
import com.vallezo.android.sdk.textbox.data.EditorState
import com.vallezo.android.sdk.textbox.data.TextAlignType
import com.vallezo.android.sdk.textbox.data.TextBoxInitArgs
import com.vallezo.android.sdk.textbox.event.EditorContentChangeEvent
import com.vallezo.android.sdk.textbox.event.EditorLayoutChangeEvent
import com.vallezo.android.sdk.textbox.event.SwitchToNextShapeEvent
import com.vallezo.android.sdk.textbox.widget.RichEditor
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class WebEditor(val textBox: TextBoxView) : IEditor {

    /**
     * Id sent with the visual-state request. onComplete ignores any callback carrying a different
     * id.
     */
    private val visualStateId = 999L
    /**
     * Delay, in milliseconds, before focusing the editor or hiding the keyboard.
     */
    private val delayMillis = 100L
    private val richEditor = RichEditor(textBox.context)

    init {
        richEditor.setBackgroundColor(Color.TRANSPARENT)
        richEditor.setOnTextChangeListener(object : RichEditor.OnTextChangeListener {
            override fun onTextChange(text: String?) {
                // When trimNewlineSymbol yields null, the change is dropped and no event is
                // posted.
                val richText = trimNewlineSymbol(text) ?: return
                val content = EditorContent()
                content.richText = richText
                // The plain text is derived from the trimmed HTML, so both fields describe the
                // same content.
                content.plainText = HtmlUtils.getHtmlTextContent(richText)
                richEditor.postEvent(EditorContentChangeEvent(content))
            }

            override fun onTextSizeChange(layoutInfo: EditorLayoutInfo?) {
                richEditor.postEvent(EditorLayoutChangeEvent())
            }
        })
        // Tab is consumed on both key down and key up, so the view never handles it itself. Only
        // ACTION_UP posts the event, giving one event per press. Other keys return false and keep
        // their normal handling.
        richEditor.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_TAB) {
                if (event.action == KeyEvent.ACTION_UP) {
                    richEditor.postEvent(SwitchToNextShapeEvent())
                }
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
    }

    override fun convert2Simplified() {
        richEditor.convert2Simplified()
    }

    override fun convert2Traditional() {
        richEditor.convert2Traditional()
    }

    override fun setFontFace(fontFamily: String, fontPath: String, fontType: String) {
        richEditor.setCustomFontFamilyWithUrl(fontFamily, fontPath, fontType, textBox.isReadOnly())
    }

    override fun reloadFont(fontFamily: String, fontPath: String) {
        richEditor.reloadFont(fontFamily, fontPath)
    }

    override fun setFontSize(fontSize: Float) {
        richEditor.setFontSize(fontSize, textBox.isReadOnly())
    }

    override fun setFontColor(fontColor: Int) {
        richEditor.setTextColor(fontColor, textBox.isReadOnly())
    }

    override fun setCaretColor(cursorColor: Int) {
        richEditor.setCaretColor(cursorColor)
    }

    override fun setTextAlign(alignType: String) {
        // The when has no else branch, so any value other than these three leaves the alignment
        // unchanged.
        val align = TextAlignType.fromValue(alignType)
        when (align) {
            TextAlignType.JUSTIFY_LEFT -> richEditor.setAlignLeft()
            TextAlignType.JUSTIFY_RIGHT -> richEditor.setAlignRight()
            TextAlignType.JUSTIFY_CENTER -> richEditor.setAlignCenter()
        }
    }

    override fun setTextOrientation(orientation: Int) {
        richEditor.setEditorOrientation(orientation)
    }

    override fun setBold(enable: Boolean) {
        richEditor.setBold(textBox.isReadOnly())
    }

    override fun setItalic(enable: Boolean) {
        richEditor.setItalic(textBox.isReadOnly())
    }

    override fun setUnderline(enable: Boolean) {
        richEditor.setUnderline(textBox.isReadOnly())
    }

    override fun getEditorView(): RichEditor {
        return richEditor
    }

    override fun setLineSpacing(spacingMulti: Float) {
        // The spacing multiplier is converted by TextRenderUtil into the line height the editor
        // takes.
        richEditor.setLineHeight(TextRenderUtil.getLineHeight(spacingMulti))
    }

    override fun setEventBusHolder(holder: EventBusHolder?) {
        richEditor.setEventBusHolder(holder)
    }

    override fun getCursorPosition(context: Context): RectF? {
        return richEditor.cursor?.getBoundingRect(context)
    }

    override fun adjustEditorHeight(sizeInfo: EditorLayoutInfo, contentHeight: Int): Boolean {
        return richEditor.adjustEditorHeight(textBox, sizeInfo, contentHeight)
    }

    override fun adjustEditorWidth(sizeInfo: EditorLayoutInfo, contentWidth: Int): Boolean {
        return richEditor.adjustEditorWidth(textBox, sizeInfo, contentWidth)
    }

    /**
     * Focus is posted after delayMillis and only while the box is editing. focusEditor checks
     * again, because the state can change during the delay.
     */
    override fun showEditorView() {
        richEditor.setViewVisibleOrGone(true)
        textBox.setViewVisibleOrGone(true)
        if (textBox.isEditing()) {
            textBox.postDelayed( { focusEditor() }, delayMillis)
        }
    }

    override fun startEdit(subject: PublishSubject<Boolean>, args: TextBoxInitArgs) {
        // The listener is set before init so that it is in place when the init callback arrives.
        // The subject gets false if the box is no longer prepared at that point; otherwise
        // requestVisualState decides the outcome.
        richEditor.setEditorInitListener(object : RichEditor.OnEditorInitListener {
            override fun onInitFinish(success: Boolean) {
                // Posting to the TextBoxView runs this block on its UI thread.
                textBox.post {
                    if (!textBox.isPrepared()) {
                        done(subject, false)
                        return@post
                    }

                    requestVisualState(subject, args.editForAll)
                    if (args.showEditorDirectly) {
                        showEditorView()
                    }

                    // The initial text color is applied only when the content is null or empty,
                    // and always as not read-only.
                    val needSetTextColor = args.content.isNullOrEmpty()
                    if (needSetTextColor) {
                        richEditor.setTextColor(args.textColor, false)
                    }
                }
            }
        })
        richEditor.mode = textBox.getMode()
        richEditor.init(args)
    }

    override fun supportMultiTextOrientation(): Boolean {
        return true
    }

    override fun supportRenderCache(): Boolean {
        return true
    }

    override fun onStartMoving() {
        richEditor.destroyActionMode()
    }

    override fun finishEdit() {
        enableEdit(false, false)
    }

    override fun finishEditObservable(): Observable<Boolean> {
        // The state switches to RENDER and focus is cleared before the asynchronous work. Each
        // value from clearEditState is mapped to a new subject, which gets true once
        // requestEditorLayout's callback runs.
        textBox.setEditorState(EditorState.RENDER)
        richEditor.clearFocus()
        return richEditor.clearEditState().flatMap {
            val subject = PublishSubject.create<Boolean>()
            richEditor.requestEditorLayout {
                done(subject, true)
            }
            return@flatMap subject
        }
    }


    override fun getEditorViewWidth(): Float {
        // Dividing by the scale gives the unscaled size. For example, a width of 300 with scaleX
        // 1.5 gives 200.
        return richEditor.getWidth() / textBox.getEditorScaleX()
    }

    override fun getEditorViewHeight(): Float {
        return richEditor.getHeight() / textBox.getEditorScaleY()
    }

    override fun getEditorContentWidth(): Float {
        return richEditor.getEditorContentWidth()
    }

    override fun getEditorContentHeight(): Float {
        return richEditor.getEditorContentHeight()
    }

    override fun getEditorMinWidth(): Float {
        return richEditor.getEditorMinWidth()
    }

    override fun getEditorMinHeight(): Float {
        return richEditor.getEditorMinHeight()
    }

    override fun insertText(content: String) {
        richEditor.insertText(content)
    }

    override fun getLimitRect(): RectF {
        return richEditor.limitRect
    }

    override fun setLimitRect(rectF: RectF) {
        richEditor.limitRect = rectF
    }

    override fun getRotate(): Float {
        // A vertical editor keeps the box rotated by an extra ORIENTATION_VERTICAL_ANGLE.
        // getRotate removes that offset and setRotate adds it, so setRotate(10) followed by
        // getRotate() returns 10 while the orientation stays the same. A null isVertical counts as
        // horizontal.
        return if (richEditor.isVertical == true) {
            textBox.rotation - TextBoxView.ORIENTATION_VERTICAL_ANGLE
        } else {
            textBox.rotation
        }
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        richEditor.setScale(scaleX, scaleY, null)
    }

    override fun setRotate(rotate: Float) {
        textBox.rotation = if (richEditor.isVertical == true) {
            rotate + TextBoxView.ORIENTATION_VERTICAL_ANGLE
        } else {
            rotate
        }
    }

    override fun destroy() {
        // The content is cleared before the view is destroyed.
        richEditor.clear()
        richEditor.safelyDestroy()
    }


    private fun focusEditor() {
        if (!textBox.isEditing()) {
            return
        }
        // The keyboard is forced open only from the focus callback, so it appears after focus is
        // granted.
        richEditor.focusEditor { richEditor.showForcedInputKeyboard() }
    }

    override fun enableEdit(enable: Boolean, readOnly: Boolean) {
        enableEdit(enable, readOnly, null)
    }

    /**
     * When enabling, the state becomes READ_ONLY or EDITING, input is allowed only when not
     * read-only, and the callback receives an empty string once RichEditor confirms. When
     * disabling, both views are hidden, the box is reset, size-change callbacks are switched off
     * before the content and HTML are cleared, the callback is handed straight to setInputEnabled,
     * and the keyboard is hidden after delayMillis.
     */
    fun enableEdit(enable: Boolean,
                   readOnly: Boolean,
                   callback: ValueCallback<String>? = null) {
        if (enable) {
            textBox.setEditorState(if (readOnly) EditorState.READ_ONLY else EditorState.EDITING)
            richEditor.setInputEnabled(!readOnly) {
                callback?.onReceiveValue("")
            }
        } else {
            richEditor.setViewVisibleOrGone(false)
            textBox.setViewVisibleOrGone(false)
            textBox.reset()
            richEditor.setSizeChangeCallbackEnable(false)
            richEditor.clearFocusEditor()
            richEditor.clear()
            richEditor.clearHtml()
            richEditor.setInputEnabled(false, callback)
            textBox.postDelayed( { richEditor.hideInputKeyboard() }, delayMillis)
        }
    }

    private fun requestVisualState(subject: PublishSubject<Boolean>, editForAll: Boolean) {
        richEditor.postVisualStateCallback(visualStateId, object : WebView.VisualStateCallback() {
            override fun onComplete(id: Long) {
                // A mismatched id is only logged, and the subject is not signalled.
                if (id != visualStateId) {
                    Debug.e(javaClass, "receive incorrect visual id: " + id)
                    return
                }
                // Preparation is checked again here, because the box can change state while
                // waiting for the visual state.
                if (textBox.isPrepared()) {
                    richEditor.requestEditorLayout()
                    // editForAll is passed as readOnly, so true puts the box into READ_ONLY rather
                    // than EDITING. The subject gets true after input is set.
                    enableEdit(true, editForAll) {
                        done(subject, true)
                    }
                } else {
                    done(subject, false)
                }
            }
        })
    }
}
