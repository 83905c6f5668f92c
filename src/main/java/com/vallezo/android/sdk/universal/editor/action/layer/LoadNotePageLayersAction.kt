/*
 * Loads the PageInfo of the note page behind the current page index, running on the note
 * scheduler, and emits it. This page is looked up per virtual page, while the other layer actions
 * use the global note page.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.replicator.note.data.page.PageInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class LoadNotePageLayersAction(editorBundle: EditorBundle) : RxBaseAppAction<PageInfo>(editorBundle) {

    override fun create(): Observable<PageInfo> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { loadCurrentPageInfo() }
    }

    fun loadCurrentPageInfo(): PageInfo {
        val virtualDocPolicy = editorBundle.workBundle.virtualPolicy
        val pageIndex = editorBundle.currentPageIndex()
        // If no virtual page exists at the current index, !! throws, and because this runs inside
        // map, subscribers receive it as onError.
        val virtualPage = virtualDocPolicy.getVirtualPage(pageIndex)!!
        val notePage = virtualDocPolicy.ensureNotePage(virtualPage)
        return notePage.pageInfo
    }
}
