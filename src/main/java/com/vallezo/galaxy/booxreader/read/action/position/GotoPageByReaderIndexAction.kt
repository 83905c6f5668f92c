/*
 * Moves the reader to the page at a given index by turning that index into a reader position on
 * the reader scheduler and passing the position, as a string, to GotoContentPageIdAction. If no
 * reader is available or the position is invalid, the action just emits itself and nothing moves.
 */
package com.vallezo.galaxy.booxreader.read.action.position

import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.core.Observable

class GotoPageByReaderIndexAction(editorBundle: EditorBundle, val index: Int) : RxBaseAppAction<GotoPageByReaderIndexAction>(editorBundle) {
    override fun create(): Observable<GotoPageByReaderIndexAction> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .flatMap { gotoPage() }
    }

    fun gotoPage(): Observable<GotoPageByReaderIndexAction> {
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return Observable.just(this)
        val position = reader.navigator.positionByPageIndex(index)
        if (position.isInvalid()) {
            return Observable.just(this)
        }
        // Mapping the inner action's emission back to this action means callers always receive a
        // GotoPageByReaderIndexAction, whichever path was taken.
        return GotoContentPageIdAction(editorBundle, position.asString()).build().map { this }
    }
}
