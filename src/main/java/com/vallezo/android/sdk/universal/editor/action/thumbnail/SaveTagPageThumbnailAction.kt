/*
 * Regenerates thumbnails for pages that hold tag shapes. On the editor's core scheduler, create
 * walks the virtual page list and takes, for each note page, the pageUniqueId of its first tag
 * shape. It drops empty and duplicate ids, then saves a thumbnail for each remaining id one after
 * another. It emits this action once all the saves have finished.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.extension.isTagShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler

import io.reactivex.rxjava3.core.Observable

class SaveTagPageThumbnailAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveTagPageThumbnailAction>(editorBundle) {

    override fun create(): Observable<SaveTagPageThumbnailAction> {
        return Observable.just(this).observeOn(editorBundle.coreScheduler())
                .map { collectPageIds() }
                .flatMap { saveThumbnails(it) }
                .map { this }
    }

    private fun firstTagPageId(notePage: NotePage?): String {
        return notePage?.let {
            // Only pages that are both dirty and loaded are checked; a null page, any other page,
            // or a page without a tag shape yields an empty id that collectPageIds filters out.
            return if (it.isDirty && it.isLoaded) {
                it.shapeList.firstOrNull { shape -> shape.isTagShape() }?.pageUniqueId ?: ""
            } else {
                ""
            }
        } ?: ""
    }

    private fun collectPageIds(): List<String> {
        val virtualPolicy = editorBundle.workBundle.virtualPolicy
        // distinct keeps first-seen order, so two pages whose first tag shapes share a
        // pageUniqueId produce a single save.
        return virtualPolicy.getVirtualPageList().map { page ->
            virtualPolicy.getNotePage(page)
        }.map { firstTagPageId(it) }.filter { pageId ->
            pageId.isNotEmpty()
        }.distinct()
    }

    private fun saveSinglePage(pageId: String): Observable<String> {
        return SavePageThumbnailAction(editorBundle, pageId).build()
    }

    private fun saveThumbnails(pageIdList: List<String>): Observable<List<String>> {
        // With no ids, an empty list is emitted so the chain still reaches map { this } and
        // completes.
        if (pageIdList.isNullOrEmpty()) {
            return Observable.just(listOf())
        }
        Debug.d(SaveTagPageThumbnailAction::class.java, "save page thumbnail list:${pageIdList.size}")
        // concatMap runs the saves one at a time in list order, toList waits for every save, and
        // one failed save errors the whole chain.
        return Observable.fromIterable(pageIdList).concatMap { saveSinglePage(it) }.toList().toObservable()
    }

}
