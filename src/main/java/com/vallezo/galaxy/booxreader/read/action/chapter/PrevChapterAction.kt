/*
 * Moves the reader to the chapter before the one that holds the current visible page. The current
 * content id is read on the calling thread. The lookup then runs on the reader scheduler: it turns
 * that id into a reader position and asks the navigator for the previous chapter's position.
 * Navigation is handed to GotoContentPageIdAction, using the string form of that position.
 */
package com.vallezo.galaxy.booxreader.read.action.chapter

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.core.Observable

/**
 * @description: Go to the chapter before the one of the current visible page.
 */
class PrevChapterAction(editorBundle: EditorBundle) : RxBaseAppAction<PrevChapterAction>(editorBundle) {

    override fun create(): Observable<PrevChapterAction> {
        val pageId = editorBundle.currentVisibleBoxInfo().contentInfo?.id
        // With a null or empty content id, the action finishes at once by emitting itself, with no
        // scheduler switch and no navigation.
        if (pageId.isNullOrEmpty()) {
            return Observable.just(this)
        }
        return Observable.just(pageId).observeOn(editorBundle.readerScheduler())
            .map {
                findPrevChapterPosition(it)
            }.flatMap {
                navigateToPrevChapter(it)
            }
    }

    private fun navigateToPrevChapter(prevChapterPosition: ReaderPosition): Observable<PrevChapterAction> {
        // An invalid position ends the chain by emitting this action unchanged, so no navigation
        // is attempted.
        if (prevChapterPosition.isInvalid()) {
            return Observable.just(this)
        }
        return GotoContentPageIdAction(editorBundle, prevChapterPosition.asString()).build().map { this }
    }

    private fun findPrevChapterPosition(currentPositionStr: String): ReaderPosition {
        // If no reader can be obtained, the dummy position is returned and passed on to the
        // validity check in navigateToPrevChapter.
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return ReaderPositionImpl.dummy
        val currentPosition = reader.navigator.positionByPositionString(currentPositionStr)
        val navigator = reader.navigator
        return navigator.getPrevChapterPosition(currentPosition)
    }
}
