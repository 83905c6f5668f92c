/*
 * Clears the page currently open in the editor, then forces the note to redraw. The visible box
 * info is read when `create()` is called, while the page index is read only at subscription,
 * inside `clearPage`. Chaining with `flatMap` makes the redraw wait until the clear request's
 * observable emits.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.request.ClearPageRequest
import io.reactivex.rxjava3.core.Observable

class ClearCurrentPageAction constructor(editorBundle: EditorBundle) : RxBaseAppAction<ClearCurrentPageAction>(editorBundle) {

    override fun create(): Observable<ClearCurrentPageAction> {
        val boxInfo = editorBundle.currentVisibleBoxInfo()
        return Observable.just(this)
                .flatMap {
                    clearPage()
                }
                .flatMap {
                    // This uses the box info captured before the clear, so the redraw targets the
                    // area that was visible when the action was created.
                    forceRenderNoteToDisplay(boxInfo)
                }
                .map {
                    this
                }
    }

    private fun clearPage(): Observable<ClearCurrentPageAction> {
        val request = ClearPageRequest(editorBundle.workBundle)
            .also {
                // The page is chosen at subscription time, not when the action is constructed.
                it.pageIndex = editorBundle.currentPageIndex()
            }
        return submitRequestToCore(request).map { this }
    }


}
