/*
 * Loads the document's bookmark list on the core scheduler. For fixed layouts the list is emitted
 * unchanged. For other layouts the chain switches to the reader scheduler, where each bookmark's
 * page index is recomputed from its stored position string. The same model objects are emitted
 * after being updated in place.
 */
package com.vallezo.galaxy.booxreader.read.action.toc

import com.vallezo.android.sdk.reader.data.isFixed
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import io.reactivex.rxjava3.core.Observable

class LoadTocBookmarkAction(editorBundle: EditorBundle) : RxBaseAppAction<List<VirtualBookmarkModel>>(editorBundle) {

    override fun create(): Observable<List<VirtualBookmarkModel>> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { loadBookmarks() }
            .flatMap { resolveBookmarkPages(it) }
    }

    private fun loadBookmarks() : List<VirtualBookmarkModel> {
        return editorBundle.workBundle.virtualPolicy.loadBookmarkList()
    }

    private fun applyPageIndexes(list : List<VirtualBookmarkModel>) {
        // Without a reader, every page index keeps its old value, but the list is still emitted
        // downstream.
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return
        list.forEach { model ->
            reader.navigator.positionByPositionString(model.pageUniqueId).let {
                // Mutates the model in place: the position string is turned into a navigator
                // position and then into a page number.
                model.pageIndex = reader.navigator.getPageNumberByPosition(it)
            }
        }
    }

    private fun resolveBookmarkPages(list: List<VirtualBookmarkModel>): Observable<List<VirtualBookmarkModel>> {
        // Fixed layouts skip the lookup and stay on the current scheduler.
        if (editorBundle.getDocLayoutType().isFixed()) {
            return Observable.just(list)
        }
        // doOnNext keeps the same list instance flowing after its indexes have been filled.
        return Observable.just(list)
            .observeOn(editorBundle.readerScheduler())
            .doOnNext { applyPageIndexes(it) }
    }
}
