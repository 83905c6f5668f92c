/*
 * Builds one table-of-contents snapshot in the shared result object. Steps run one after another
 * through flatMap: contents and the current position first, then annotations, then bookmarks. Each
 * sub-action writes its own field of result. Order matters, because the current-position step
 * reads the contents written just before it. The observable finally emits this action so callers
 * can read result.
 */
package com.vallezo.galaxy.booxreader.read.action.toc

import com.vallezo.android.sdk.replicator.note.db.model.extenstion.flattenTree
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.toc.LoadTocContentInfoAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import io.reactivex.rxjava3.core.Observable

class LoadTocInfoAction(editorBundle: EditorBundle) : RxBaseAppAction<LoadTocInfoAction>(editorBundle) {

    /**
     * Filled step by step during create(), so it is only complete after the chain emits.
     */
    val result = ReaderTocInfo()

    override fun create(): Observable<LoadTocInfoAction> {
        return Observable.just(this)
            .flatMap { loadContentsInfo() }
            .flatMap { loadAnnotationsInfo() }
            .flatMap { loadBookmarksInfo() }
            .map { this }
    }

    private fun currentVisibleBoxId() : String {
        // Falls back to an empty string when no content is visible, and selectCurrentToc then
        // skips selection.
        return editorBundle.currentVisibleBoxInfo().contentInfo?.id ?: ""
    }

    private fun loadAnnotationsInfo() : Observable<LoadTocInfoAction> {
        return LoadTocAnnotationsAction(editorBundle)
            .build()
            .map { result.annotations = it }
            .map { this }
    }

    private fun loadBookmarksInfo() : Observable<LoadTocInfoAction> {
        return LoadTocBookmarkAction(editorBundle)
            .build()
            .doOnNext { result.bookmarks = it }
            .map { this }
    }

    private fun loadContentsInfo() : Observable<LoadTocInfoAction> {
        return LoadTocContentInfoAction(editorBundle)
            .build()
            .map { result.contents = it }
            .flatMap { loadCurrentPosition() }
            .map { this }
    }

    private fun loadCurrentPosition() : Observable<LoadTocInfoAction> {
        return Observable.just(currentVisibleBoxId())
            .observeOn(editorBundle.coreScheduler())
            .map { selectCurrentToc(it) }
            .map { this }
    }

    private fun selectCurrentToc(position: String) {
        // floorEntry picks the entry whose key is the greatest one not above position. For
        // example, with keys "a" and "c" and position "b", it picks "a". If no such entry exists,
        // currentTocModel keeps its previous value.
        if (result.contents.hasChildren() && position.isNotEmpty()) {
            result.contents.flattenTree().floorEntry(position)?.value?.let {
                result.currentTocModel = it
            }
        }
    }

}
