/*
 * Handles excerpting of note content in a rectangle mode and a text mode, each run by an action
 * stored under a string key. switchExcerptType maps an ExcerptType to its key, disposes the old
 * action and subscription, then builds and subscribes the new one. It runs on activation and after
 * an edit ends, using the saved excerpt shape option; it also runs on SwitchExcerptTypeEvent and
 * when an existing excerpt shape is opened for editing. While the active action reports edit mode,
 * isProcessing claims events, and the touch reader's filter is recomputed on each down event.
 * Delete, quit and tap events are forwarded to the current action.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.view.MotionEvent
import android.view.View

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isDownAction
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.note.common.data.shape.ExcerptType
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.BaseExcerptShapeHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.RectExcerptShapeDrawingHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.TextExcerptShapeDrawingHandlerAction
import com.vallezo.android.sdk.universal.editor.events.note.DeleteExcerptResultEvent
import com.vallezo.android.sdk.universal.editor.events.note.DismissShapeHighlightAnimationEvent
import com.vallezo.android.sdk.universal.editor.events.note.ExitExcerptEditEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitExcerptSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.events.note.SwitchExcerptTypeEvent
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handler for note content excerpt and edit
 */
class ExcerptHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    companion object {
        const val TEXT_EXCERPT = "text_excerpt"
        const val RECT_EXCERPT = "rect_excerpt"
    }

    /**
     * Empty until the first switch, and no action is stored under that key, so calls made before
     * activation do nothing.
     */
    var activeExcerptKey: String = ""
    val excerptActions = mutableMapOf<String, BaseExcerptShapeHandlerAction>()
    var actionDisposable: Disposable? = null

    init {
        excerptActions[TEXT_EXCERPT] = TextExcerptShapeDrawingHandlerAction(editorBundle, touchReader)
        excerptActions[RECT_EXCERPT] = RectExcerptShapeDrawingHandlerAction(editorBundle, touchReader)
    }

    /**
     * The when covers both ExcerptType values, so every type resolves to a key. Switching from
     * TEXT to RECTANGLE, for example, disposes the text action and its subscription, then
     * subscribes the rectangle action.
     */
    fun switchExcerptType(type: ExcerptType) {
        val typeName = when (type) {
            ExcerptType.RECTANGLE -> RECT_EXCERPT
            ExcerptType.TEXT -> TEXT_EXCERPT
        }
        excerptActions[activeExcerptKey]?.dispose()
        actionDisposable?.dispose()

        actionDisposable = excerptActions[typeName]?.build()?.subscribeWithDefault()
        activeExcerptKey = typeName
    }

    fun getCurrentAction(): BaseExcerptShapeHandlerAction? = excerptActions[activeExcerptKey]

    fun isInEditMode(): Boolean {
        // Reports false when no action is active.
        return getCurrentAction()?.isEditMode() ?: false
    }

    override fun cancelAction() {
        // Only the active action is cancelled; the base implementation is not called.
        getCurrentAction()?.cancelAction()
    }

    override fun isProcessing(event: MotionEvent?): Boolean {
        // The event itself is ignored; the result is true exactly while the active action is in
        // edit mode.
        return isInEditMode()
    }

    override fun onActivate() {
        super.onActivate()
        // The type comes from the stored excerpt shape option, so the last chosen mode is restored
        // on activation.
        val shapeAttr =  MMKVNote.getExcerptShapeAttrOption().get()
        switchExcerptType(shapeAttr.type)
    }

    override fun onDeactivate() {
        // All three excerpt-related renders are removed before the base teardown, and the active
        // action is disposed last.
        editorBundle.renderManager().let {
            it.removeRenderSilent("render_key_rect_excerpt")
            it.removeRenderSilent("render_key_transform")
            it.removeRenderSilent("render_key_text_excerpt")
        }
        super.onDeactivate()
        getCurrentAction()?.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteExcerptEvent(event: DeleteExcerptResultEvent) {
        // Acts only when the delete result carries an excerpt with a unique id; the action decides
        // whether its current edit targets that id.
        event.result.excerptInfoBean?.uniqueId?.let {
            getCurrentAction()?.cancelEditIfDeleted(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitExcerptEditEvent(event: ExitExcerptEditEvent) {
        // The user provider is restored first. The type is reset to the saved option only if this
        // handler is still the active one, since an edit may have switched it to the edited
        // shape's type.
        editorBundle.shapeHandlerManager().restoreUserProvider()
        if (editorBundle.shapeHandlerManager().activeHandler == this) {
            val shapeAttr =  MMKVNote.getExcerptShapeAttrOption().get()
            switchExcerptType(shapeAttr.type)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitAnnotationSelectionEvent(event: QuitExcerptSelectionEvent) {
        // Passes the save flag and callback through unchanged.
        getCurrentAction()?.quitEdit(event.saveChanged, event.onSaveCallback)
    }

    override fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        // Returns false when no action is active.
        return getCurrentAction()?.onSingleTapUp(touchPoint) ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchExcerptTypeEvent(event: SwitchExcerptTypeEvent) {
        switchExcerptType(event.newType)
    }

    /**
     * There are three cases. If not editing and touch edit is unsupported, the filter is disabled
     * through DISABLE_EVENT_FILTER. Otherwise the flag is true only when not editing and finger
     * touch edit is unsupported. While editing, the flag is always false.
     */
    fun updateEventFilter() {
        if (!isInEditMode() && !editorBundle.handlerManager().isSupportTouchEdit()) {
            touchReader.setEventFilter(ScribbleTouchReader.DISABLE_EVENT_FILTER)
        } else {
            touchReader.setEventFilter(!isInEditMode() && !editorBundle.handlerManager().isSupportFingerTouchEdit())
        }
    }

    override fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        // The filter is recomputed only on down, so it stays fixed for the rest of the gesture.
        if (event.isDownAction()) {
            updateEventFilter()
        }
        return super.onTouchEvent(view, event)
    }

    /**
     * The highlight animation is dismissed and the action matching the shape's type is made
     * current before the args are handed to it, so the edit starts on the right action.
     */
    override fun startExcerptEdit(args: StartExcerptEditArgs) {
        super.startExcerptEdit(args)
        editorBundle.postEvent(DismissShapeHighlightAnimationEvent())
        val type =  ExcerptType.fromShapeType(args.shape.type)
        switchExcerptType(type)
        getCurrentAction()?.startExcerptEdit(args)
    }

    override fun destroy() {
        super.destroy()
        // Every action in the map is disposed, whichever one was active.
        excerptActions.values.forEach { it.dispose() }
    }
}
