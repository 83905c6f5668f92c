/*
 * Jumps to a page by index. It submits a GotoPageRequest to the core, drops the result if the
 * request was aborted, displays the page, pre-renders the neighbouring pages, and then emits
 * itself. An aborted request completes the stream without emitting, so nothing is displayed.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderPrevAndNextPage
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageRequest

import io.reactivex.rxjava3.core.Observable

/**
 * pageIndex defaults to 0, the first page.
 */
class GotoPageAction(editorBundle: EditorBundle, val pageIndex: Int = 0) : RxBaseAppAction<GotoPageAction>(editorBundle) {

    override fun create(): Observable<GotoPageAction> {
        return Observable.just(this)
            .flatMap { submitPageRequest() }
            .filter { !it.isAbort }
            .flatMap { display() }
            .flatMap { editorBundle.preRenderPrevAndNextPage() }
            .map { this }
    }

    private fun submitPageRequest(): Observable<GotoPageRequest> {
        return submitRequestToCore(GotoPageRequest(editorBundle.workBundle, pageIndex))
    }

}
