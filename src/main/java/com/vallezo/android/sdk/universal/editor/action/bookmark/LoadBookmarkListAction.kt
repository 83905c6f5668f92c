/*
 * Loads bookmarks from the work bundle's virtual policy and emits the list. The call runs on the
 * editor's core scheduler. The keyword, which defaults to an empty string, goes to
 * loadBookmarkList unchanged, and the policy decides how it filters.
 */
package com.vallezo.android.sdk.universal.editor.action.bookmark

import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import io.reactivex.rxjava3.core.Observable

class LoadBookmarkListAction(
        editorBundle: EditorBundle,
        val keyword: String = ""
) : RxBaseAppAction<List<VirtualBookmarkModel>>(editorBundle) {

    override fun create(): Observable<List<VirtualBookmarkModel>> {
        // The hop to the core scheduler happens before map, so the query runs there.
        return Observable.just(this).observeOn(editorBundle.coreScheduler()).map {
            loadBookmarks()
        }
    }

    fun loadBookmarks(): List<VirtualBookmarkModel> {
        return editorBundle.workBundle.virtualPolicy.loadBookmarkList(keyword)
    }
}
