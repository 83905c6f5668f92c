/*
 * Removes the quote for one hit-tested shape from the note, then forces the note's dirty area for
 * that shape and page to be rendered to the display, and emits itself afterwards.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.DeleteQuoteRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable

class DeleteQuoteAction(editorBundle: EditorBundle,
                        private var hitTestVirtualPage: BoxInfo,
                        private val hitTestShape: Shape) : RxBaseAppAction<DeleteQuoteAction>(editorBundle) {

    override fun create(): Observable<DeleteQuoteAction> {
        return Observable.just(this)
                .flatMap { deleteQuote() }
                .flatMap { forceRenderNoteDirtyRectToDisplay(hitTestVirtualPage,
                        hitTestShape) }
                .map { this }
    }

    private fun deleteQuote(): Observable<DeleteQuoteAction> {
        // The request takes a list; here it holds just the single hit-test shape.
        return submitRequestToNote(DeleteQuoteRequest(editorBundle.noteBundle(), listOf(hitTestShape)))
                .map { this }
    }
}
