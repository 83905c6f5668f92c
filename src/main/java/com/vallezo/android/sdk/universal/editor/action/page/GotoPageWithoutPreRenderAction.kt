package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

/**
 * Jump to a page without pre-rendering.
 *
 * This action navigates to the specified page index without pre-rendering the content.
 * It submits a request to jump to the page and displays it.
 *
 * @property editorBundle The [EditorBundle] associated with the editor.
 * @property pageIndex The index of the target page.
 */
class GotoPageWithoutPreRenderAction(editorBundle: EditorBundle,
                                     val pageIndex: Int = 0) : RxBaseAppAction<GotoPageWithoutPreRenderAction>(editorBundle) {
    override fun create(): Observable<GotoPageWithoutPreRenderAction> {
        // Drops aborted requests before display, so an aborted jump completes with no emission and
        // nothing is redrawn.
        return Observable.just(this)
            .flatMap { submitGotoRequest() }
            .filter(NotAbortedFilter)
            .flatMap { display() }
            .map { this }
    }

    /**
     * Submits a request to jump to the specified page index.
     *
     * @return An [Observable] emitting a [GotoPageRequest].
     */
    private fun submitGotoRequest(): Observable<GotoPageRequest>{
        return submitRequestToCore(
            GotoPageRequest(editorBundle.workBundle, pageIndex))
    }


    /**
     * Lets a request through only when it was not aborted.
     */
    private object NotAbortedFilter : Predicate<GotoPageRequest> {
        override fun test(it: GotoPageRequest): Boolean = !it.isAbort
    }

}
