/*
 * Sets or clears the lock flag on each given shape and then redraws the note region that covers
 * them, so the display matches the new lock state. The work runs on the note scheduler, and the
 * stream emits this action again after the render step.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.extension.lock
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class LockShapesAction(
    editorBundle: EditorBundle,
    private val virtualBoxInfo: BoxInfo,
    private val shapes: List<Shape>,
    private val lock: Boolean
) :
    RxBaseAppAction<LockShapesAction>(editorBundle) {

    /**
     * Locking runs in doOnNext before the flatMap, so the forced render always draws the shapes
     * after their flag has changed; each item the render emits is mapped back to this action.
     */
    override fun create(): Observable<LockShapesAction> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { this.lockShapes() }
            .flatMap { it.forceRenderNoteDirtyRectToDisplay(it.virtualBoxInfo, it.shapes) }
            .map { this }
    }

    /**
     * Applies the same lock value to every shape in list order; an empty list changes nothing, but
     * create still forces the render.
     */
    private fun lockShapes() {
        for (shape in shapes) {
            shape.lock(lock)
        }
    }
}
