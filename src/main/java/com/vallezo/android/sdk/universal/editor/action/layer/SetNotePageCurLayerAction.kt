/*
 * Sets the current layer id on the global note page while running on the note scheduler, then
 * posts the virtual document view info and emits itself once that post emits.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class SetNotePageCurLayerAction(editorBundle: EditorBundle, var layerId: Int) : RxBaseAppAction<SetNotePageCurLayerAction>(editorBundle) {

    /**
     * doOnNext sets the id before postVirtualDocViewInfo is subscribed, so the posted info carries
     * the new layer. The final map replaces the post result with this action.
     */
    override fun create(): Observable<SetNotePageCurLayerAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { applyCurrentLayer() }
                .flatMap { editorBundle.postVirtualDocViewInfo() }
                .map { this }
    }

    /**
     * layerId is stored as given and is not checked against the page's layer list here.
     */
    fun applyCurrentLayer() {
        val virtualDocPolicy = editorBundle.workBundle.virtualPolicy
        virtualDocPolicy.ensureGlobalNotePage().pageInfo.currentLayerId = layerId
    }
}
