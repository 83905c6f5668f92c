/*
 * Creates a new layer on the global note page while running on the note scheduler, then publishes
 * the virtual document view info and emits the created layer. The view info is posted only after
 * the layer exists, so anything reading that info sees the new layer.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.replicator.note.data.page.LayerInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class AddNotePageNewLayerAction(editorBundle: EditorBundle) : RxBaseAppAction<LayerInfo>(editorBundle) {

    /**
     * The flatMap waits for postVirtualDocViewInfo to emit and then replaces each of its items
     * with the LayerInfo, so subscribers receive the layer rather than the post result.
     */
    override fun create(): Observable<LayerInfo> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { createNewLayerInfo() }
                .flatMap { layerInfo -> editorBundle.postVirtualDocViewInfo().map { layerInfo } }
    }

    /**
     * The policy is read from the work bundle at call time, and the layer is added to whatever
     * page ensureGlobalNotePage returns then.
     */
    fun createNewLayerInfo(): LayerInfo {
        val virtualDocPolicy = editorBundle.workBundle.virtualPolicy
        val pageInfo = virtualDocPolicy.ensureGlobalNotePage().pageInfo
        return pageInfo.addNewLayerInfo()
    }
}
