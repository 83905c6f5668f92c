/*
 * Abstract base for shape handlers that run an excerpt edit session over lists of touch data.
 * Subclasses supply the edit-mode check and how editing starts and quits. The base resolves the
 * note page for an edit context, caching it in that context so later calls reuse it. It also gives
 * overridable no-op hooks for taps, shape deletion and cancellation.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.data.BaseExcerptEditContext
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.helper.ExcerptDelayDragCaptureHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseExcerptShapeHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader)
    : BaseShapeHandlerAction<List<TouchData>>(editorBundle, touchReader) {
    var downVirtualBoxInfo: BoxInfo? = null
    var quitDisposable: Disposable? = null
    var exitOnTouchUp = false

    /**
     * Built lazily on first access, so the helper is only constructed once this handler is fully
     * initialised; it receives this handler itself.
     */
    val delayDragCaptureHelper by lazy {
        ExcerptDelayDragCaptureHelper(editorBundle, this)
    }

    abstract fun isEditMode(): Boolean

    /**
     * Uses the page already held by the edit context, otherwise loads it and stores it there.
     */
    fun ensureNotePage(editContext: BaseExcerptEditContext): Observable<NotePage> {
        val notePage = editContext.notePage
        return if (notePage != null) {
            // A cached page is emitted directly, skipping the load.
            Observable.just(notePage)
        } else EnsureNotePageAction(
                editorBundle,
                editContext.virtualBoxInfo
        )
                .build()
                .doOnNext { editContext.notePage = it }
    }

    /**
     * Default returns false; subclasses override to react to a single tap.
     */
    open fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        return false
    }

    /**
     * The save callback defaults to an empty lambda.
     */
    abstract fun quitEdit(saveChanged: Boolean, onSaveCallback: (Shape) -> Unit = {})

    abstract fun startExcerptEdit(args: StartExcerptEditArgs)

    open fun cancelEditIfDeleted(shapeUniqueId: String) {

    }

    open fun cancelAction() {}
}
