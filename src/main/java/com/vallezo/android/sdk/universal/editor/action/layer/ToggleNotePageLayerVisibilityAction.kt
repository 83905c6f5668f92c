/*
 * Flips the visibility of one note page layer on the note scheduler. It inverts layerInfo.show and
 * copies it onto the matching layer of the global virtual note page, then posts the virtual doc
 * view info. The note is redrawn through RedrawNoteAction, and only after that is a
 * NoteLayerInfoChangedEvent sent with id, show and lock.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.replicator.note.data.page.LayerInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.action.render.RedrawNoteAction
import com.vallezo.android.sdk.universal.editor.events.note.NoteLayerInfoChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class ToggleNotePageLayerVisibilityAction(editorBundle: EditorBundle, var layerInfo: LayerInfo) : RxBaseAppAction<ToggleNotePageLayerVisibilityAction>(editorBundle) {

    override fun create(): Observable<ToggleNotePageLayerVisibilityAction> {
        // Every subscribe inverts show once more, and the event is posted only after
        // RedrawNoteAction's observable emits.
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { toggleShow() }
                .flatMap { editorBundle.postVirtualDocViewInfo() }
                .flatMap { RedrawNoteAction(editorBundle).build() }
                .doOnNext { editorBundle.postEvent(NoteLayerInfoChangedEvent(layerInfo.id, layerInfo.show, layerInfo.lock)) }
                .map { this }
    }

    private fun applyShowToVirtualPage() {
        // A layer id that the virtual page lacks is skipped without error, leaving only layerInfo
        // changed.
        editorBundle
                .workBundle.virtualPolicy
                .ensureGlobalNotePage().pageInfo
                .getLayer(layerInfo.id)?.let { mLayer ->
                    mLayer.show = layerInfo.show
                }

    }

    private fun toggleShow() {
        layerInfo.apply {
            show = !show
        }
        applyShowToVirtualPage()
    }

}
