/*
 * Steps back one screen. It jumps to the previous chapter when the reader is on the first page of
 * a reflowed text document whose pagination is still incomplete and a previous chapter exists. In
 * every other case it runs PrevScreenAction, and either result is mapped back to this action.
 */
package com.vallezo.galaxy.booxreader.read.action.position

import com.vallezo.android.sdk.reader.data.isTextReflow
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.galaxy.booxreader.read.action.chapter.PrevChapterAction
import com.vallezo.galaxy.booxreader.read.action.page.PrevScreenAction

import io.reactivex.rxjava3.core.Observable

class ReaderPrevScreenAction(editorBundle: EditorBundle) : RxBaseAppAction<ReaderPrevScreenAction>(editorBundle) {
    override fun create(): Observable<ReaderPrevScreenAction> {
        return Observable.just(this).flatMap { navigatePrev() }
    }

    fun navigatePrev(): Observable<ReaderPrevScreenAction> {
        val currentPageIndex = editorBundle.currentPageIndex()
        val readerViewInfo = editorBundle.displayBundle.readerViewInfo
        // All four conditions must hold: for example, on page 0 with pagination complete, the
        // ordinary previous-screen action runs instead of the chapter jump.
        if (readerViewInfo.hasPrevChapter && currentPageIndex == 0 && !readerViewInfo.isPaginationComplete && editorBundle.getDocLayoutType().isTextReflow()) {
            return PrevChapterAction(editorBundle).build().map { this }
        } else {
            return PrevScreenAction(editorBundle).build().map { this }
        }
    }
}
