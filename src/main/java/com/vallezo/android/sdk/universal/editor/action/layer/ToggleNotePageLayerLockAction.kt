/*
 * Flips the lock flag of one note page layer on the note scheduler. It copies the new flag onto
 * the matching layer of the global virtual note page, posts the virtual doc view info, then sends
 * a NoteLayerInfoChangedEvent with the layer's id, show and lock values. The observable emits the
 * action itself.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.replicator.note.data.page.LayerInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.events.note.NoteLayerInfoChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class ToggleNotePageLayerLockAction(editorBundle: EditorBundle, var layerInfo: LayerInfo) : RxBaseAppAction<ToggleNotePageLayerLockAction>(editorBundle) {

    override fun create(): Observable<ToggleNotePageLayerLockAction> {
        // Each subscription flips the flag again, so subscribing twice brings back the original
        // lock state.
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { toggleLock() }
                .flatMap { editorBundle.postVirtualDocViewInfo() }
                .doOnNext { editorBundle.postEvent(NoteLayerInfoChangedEvent(layerInfo.id, layerInfo.show, layerInfo.lock)) }
                .map { this }

    }

    private fun applyLockToVirtualPage() {
        // Only a layer with a matching id is updated; if the virtual page has none, the change
        // stays on layerInfo alone.
        editorBundle
                .workBundle.virtualPolicy
                .ensureGlobalNotePage().pageInfo
                .getLayer(layerInfo.id)?.let { mLayer ->
                    mLayer.lock = layerInfo.lock
                }
    }

    private fun toggleLock() {
        layerInfo.apply {
            lock = !lock
        }
        applyLockToVirtualPage()
    }

}
