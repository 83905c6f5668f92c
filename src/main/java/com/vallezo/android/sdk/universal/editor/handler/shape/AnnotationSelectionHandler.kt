/*
 * Handles annotation selection mode. On activation it forces finger-scribble touch mode and starts
 * an AnnotationSelectionDrawingHandlerAction fed by the shared touch reader. A selection starts
 * through startAnnotationSelection, which also posts either the note menu or the selection menu.
 * The selection is quit when the content view resizes, a scroll begins, a page is turned by key,
 * or a quit event arrives.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.util.Log
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.AnnotationSelectionDrawingHandlerAction
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.TurnPageKeyEvent
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import com.vallezo.android.sdk.universal.editor.events.note.QuitAnnotationSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowAnnotationNoteMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowAnnotationSelectionMenuEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartAnnotationSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnnotationSelectionHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    /**
     * Created anew on each onActivate; reading it before the first activation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handlerAction: AnnotationSelectionDrawingHandlerAction

    /**
     * Overrides the base default of true for this mode.
     */
    override fun enableCommonGesture(): Boolean {
        return false
    }

    override fun onActivate() {
        // super.onActivate disposes the actions from any earlier activation and registers this
        // handler for bus events before the new action is added.
        super.onActivate()
        updateTouchMode(EditorTouchMode.FINGER_SCRIBBLE)
        handlerAction = AnnotationSelectionDrawingHandlerAction(editorBundle, touchReader)
        addAndExecuteAction(handlerAction)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        handlerAction.quitAnnotationSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitAnnotationSelectionEvent(event: QuitAnnotationSelectionEvent) {
        handlerAction.quitAnnotationSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollBeginEvent(event: ScrollBeginEvent) {
        if (Debug.debug) {
            Log.d(Debug.TAG, "AnnotationSelectionHandler, quit on scroll begin")
        }
        handlerAction.quitAnnotationSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTurnPageKeyEvent(event: TurnPageKeyEvent) {
        if (Debug.debug) {
            Log.d(Debug.TAG, "TextSelectionHandler, quit on turn page by key")
        }
        handlerAction.quitAnnotationSelection()
    }

    override fun startAnnotationSelection(args: StartAnnotationSelectionArgs) {
        handlerAction.startAnnotationSelection(args)

        val info = AnnotationSelectionInfo(args.annotation, args.virtualBoxInfo)
        // isHitNote picks which menu appears, and both menus receive the same annotation and box
        // info.
        if (args.isHitNote) {
            editorBundle.postEvent(ShowAnnotationNoteMenuEvent(info))
        } else {
            editorBundle.postEvent(ShowAnnotationSelectionMenuEvent(info))
        }
    }

    override fun updateTouchMode(touchMode: EditorTouchMode) {
        // the requested mode is ignored; this handler always uses finger scribble
        super.updateTouchMode(EditorTouchMode.FINGER_SCRIBBLE)
    }
}
