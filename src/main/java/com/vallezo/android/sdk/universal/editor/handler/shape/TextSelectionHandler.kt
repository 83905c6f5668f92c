/*
 * Drives text selection: activation builds a selection action over the touch reader, registers and
 * runs it, then may vibrate. While active, a content view size change, the start of a scale or
 * scroll, a page-turn key or an explicit quit event each end the current selection through that
 * action. Deactivation removes the selection render silently before the base class tears down.
 * Common gestures are switched off, and the handler reports itself busy exactly while the action
 * holds a selection.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.util.Log
import android.view.MotionEvent
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.VibratorUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.TextSelectionDrawingHandlerAction
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.TurnPageKeyEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTextSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TextSelectionHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {
    /**
     * Assigned only in onActivate, so isProcessing, startTextSelection and the event subscribers
     * throw UninitializedPropertyAccessException if they run before the first activation.
     */
    lateinit var handlerAction: TextSelectionDrawingHandlerAction

    fun vibrateIfEnabled() {
        // Vibration depends on a global setting, not on any per-handler state.
        if (GlobalDocSettings.isTextSelectVibrate) {
            VibratorUtils.vibrator()
        }
    }

    override fun enableCommonGesture(): Boolean {
        return false
    }

    override fun isProcessing(event: MotionEvent?): Boolean {
        // The event is ignored; only whether a selection currently exists decides the answer.
        return handlerAction.hasSelection()
    }

    override fun onActivate() {
        super.onActivate()
        // A new action is created on every activation, so a selection from an earlier activation
        // is not reused.
        handlerAction = TextSelectionDrawingHandlerAction(editorBundle, touchReader)
        addAndExecuteAction(handlerAction)
        vibrateIfEnabled()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        if (Debug.debug) {
            Log.d(Debug.TAG, "TextSelectionHandler, quit on content view size changed, ${handlerAction.hasSelection()}")
        }
        handlerAction.quitTextSelection()
    }

    override fun onDeactivate() {
        // Drops the render under this fixed key without the normal removal path, before the base
        // class deactivates.
        editorBundle.renderManager().removeRenderSilent("render_key_text_selection")
        super.onDeactivate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitTextSelectionEvent(event: QuitTextSelectionEvent) {
        handlerAction.quitTextSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScaleBeginEvent(event: ScaleBeginEvent) {
        if (Debug.debug) {
            Log.d(Debug.TAG, "TextSelectionHandler, quit on scale begin, ${handlerAction.hasSelection()}")
        }
        handlerAction.quitTextSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollBeginEvent(event: ScrollBeginEvent) {
        if (Debug.debug) {
            Log.d(Debug.TAG, "TextSelectionHandler, quit on scroll begin, ${handlerAction.hasSelection()}")
        }
        handlerAction.quitTextSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTurnPageKeyEvent(event: TurnPageKeyEvent) {
        if (Debug.debug) {
            Log.d(Debug.TAG, "TextSelectionHandler, quit on turn page by key")
        }
        handlerAction.quitTextSelection()
    }

    override fun startTextSelection(args: StartTextSelectionArgs?) {
        // A null argument does nothing rather than starting a selection.
        args ?: return
        handlerAction.startTextSelection(args)
    }

    override fun updateTouchMode(touchMode: EditorTouchMode) {
        // The requested mode is discarded; the base class always receives FINGER_SCRIBBLE.
        super.updateTouchMode(EditorTouchMode.FINGER_SCRIBBLE)
    }
}
