/*
 * Opens the pen box UI and applies the selected pen's drawing args, switching to the main UI
 * scheduler before any of this runs. When no pen box exists, the action just emits itself.
 * Otherwise it posts a ShowPenBoxEvent carrying the addPen flag and the cloned args of the
 * selected pen, then runs UpdateUiDrawingArgsAction only when those args are non-null.
 */
package com.vallezo.android.sdk.universal.editor.action.penbox

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.universal.common.events.ShowPenBoxEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.shape.UpdateUiDrawingArgsAction
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.helper.PencilBoxManager

import io.reactivex.rxjava3.core.Observable

class ActivatePenBoxViewAction(editorBundle: EditorBundle, val addPen: Boolean = false) : RxBaseAppAction<ActivatePenBoxViewAction>(editorBundle) {
    override fun create(): Observable<ActivatePenBoxViewAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap {
                activate()
            }
    }

    private fun activate(): Observable<ActivatePenBoxViewAction> {
        // Without a pen box there is nothing to show, so no event is posted and no args are
        // updated.
        if (!PencilBoxManager.hasPenBox()) {
            return Observable.just(this)
        }
        val penBox = PencilBoxManager.getPenBox()
        // The result of clone() is passed on, not the object held by the pen box, and it is null
        // when no pen matches selectedId.
        val penArgs = penBox.loadPenArgsById(penBox.selectedId)?.clone()
        return Observable.just(this)
            .doOnNext {
                // The event is posted even when penArgs is null; only the drawing-args update
                // below is skipped in that case.
                editorBundle.postEvent(ShowPenBoxEvent(penArgs, addPen))
            }
            // Apply the selected pen's drawing args only when there are any
            .flatMapIf({penArgs != null}, { UpdateUiDrawingArgsAction(editorBundle, penArgs!!).build() })
            .map { this }
    }
}
