/*
 * Copies an edited PageInfo's layer list and current layer id onto the global note page while
 * running on the note scheduler. It then redraws the note, posts the work bundle's view info and
 * emits the PageInfo it was given. The redraw runs after the copy, so it reflects the new layers.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.replicator.note.data.page.PageInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.render.RedrawNoteAction
import com.vallezo.android.sdk.universal.editor.doc.VirtualDocPolicy
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

import io.reactivex.rxjava3.core.Observable

class SaveNotePageLayersAction(editorBundle: EditorBundle,
                               var pageInfo: PageInfo) : RxBaseAppAction<PageInfo>(editorBundle) {

    override fun create(): Observable<PageInfo> {
        // postVirtualDocViewInfo is called in doOnNext on the work bundle, so whatever it returns
        // is not subscribed to as part of this chain.
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { saveLayers() }
                .flatMap { RedrawNoteAction(editorBundle).build() }
                .doOnNext { editorBundle.workBundle.postVirtualDocViewInfo() }
                .map { pageInfo }
    }

    /**
     * This returns the same pageInfo it was given, and the next flatMap discards it in favour of
     * the redraw result.
     */
    fun saveLayers(): PageInfo {
        val virtualDocPolicy = editorBundle.workBundle.virtualPolicy
        copyLayersToPage(virtualDocPolicy)
        return pageInfo
    }

    fun copyLayersToPage(virtualDocPolicy: VirtualDocPolicy) {
        val notePage = virtualDocPolicy.ensureGlobalNotePage()
        // Only layerList and currentLayerId are transferred; the other fields of the passed
        // pageInfo are left as they are on the note page.
        notePage.pageInfo.layerList = pageInfo.layerList
        notePage.pageInfo.currentLayerId = pageInfo.currentLayerId
    }
}
