/*
 * Finds the chapter for a reader position and, when an editor view exists, jumps to that chapter's
 * page, then emits the ChapterNavigation. create() cancels pending GotoPageRequest work, takes the
 * given position or loads the current one, and locates the chapter with the chosen TOC type. It
 * stores the result in chapterNavigation before the jump so it can be emitted afterwards. An
 * invalid position or navigation is filtered out, so the stream completes without emitting.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.LoadCurrentPagePositionAction
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.action.toc.LocateChapterNavigationAction
import com.vallezo.android.sdk.universal.editor.action.toc.LocateTocType
import com.vallezo.android.sdk.universal.editor.data.ChapterNavigation
import com.vallezo.android.sdk.universal.editor.extension.hasEditorView
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageRequest

import io.reactivex.rxjava3.core.Observable

class GotoChapterAction(editorBundle: EditorBundle, private val currentPosition: ReaderPosition? = null,
                        private val locateTocType: LocateTocType = LocateTocType.CURRENT) : RxBaseAppAction<ChapterNavigation>(editorBundle) {

    /**
     * Holds the located navigation because the jump step replaces the stream item with the page
     * action's result; the final map reads this field back, and it is always set before that map
     * runs.
     */
    private var chapterNavigation: ChapterNavigation? = null

    override fun create(): Observable<ChapterNavigation> {
        return Observable.just(this)
            .doOnNext { cancelPendingRequest() }
            .flatMap { getCurrentPosition() }
            .filter { it.isValid() }
            .flatMap { locateChapter(it) }
            .filter { it.isValid() }
            .doOnNext { chapterNavigation = it }
            .flatMapIf({ editorBundle.hasEditorView() },
                { navigateToChapterPage(it) })
            .map { chapterNavigation!! }
    }

    private fun cancelPendingRequest() {
        editorBundle.cancelPendingRequest(GotoPageRequest::class)
    }

    private fun getCurrentPosition(): Observable<ReaderPosition> {
        // The constructor position is used only when it is valid; otherwise the current page
        // position is loaded.
        if (currentPosition.isValid()) {
            return Observable.just(currentPosition!!)
        }
        return LoadCurrentPagePositionAction(editorBundle).build()
    }

    private fun locateChapter(position: ReaderPosition): Observable<ChapterNavigation> {
        return LocateChapterNavigationAction(editorBundle, position, locateTocType).build()
    }

    private fun navigateToChapterPage(chapterNavigation: ChapterNavigation): Observable<*> {
        val pageId = chapterNavigation.current?.pageId
        // With no page id, the action itself is emitted so the chain still reaches the final map
        // without moving.
        if (pageId.isNullOrEmpty()) {
            return Observable.just(this)
        }
        return GotoContentPageIdAction(editorBundle, pageId)
            .build()
    }

}
