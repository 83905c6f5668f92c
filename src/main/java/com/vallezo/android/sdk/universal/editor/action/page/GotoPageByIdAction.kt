/*
 * Jumps to a page by its id. It submits a GotoPageByIdRequest to the core and, only when display
 * is true, shows the page before emitting itself. Unlike the index-based jump, it does not check
 * for abort and does not pre-render the neighbouring pages.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageByIdRequest

import io.reactivex.rxjava3.core.Observable

class GotoPageByIdAction(editorBundle: EditorBundle,
                         val pageId: String,
                         val display: Boolean = true) : RxBaseAppAction<GotoPageByIdAction>(editorBundle) {

    override fun create(): Observable<GotoPageByIdAction> {
        return Observable.just(this)
            .flatMap { submitPageIdRequest() }
            .flatMapIf({ display }) { display() }
            .map { this }
    }

    /**
     * The request result is mapped to this action so that the next steps and the final emission
     * share the action's type.
     */
    private fun submitPageIdRequest(): Observable<GotoPageByIdAction> {
        return submitRequestToCore(GotoPageByIdRequest(editorBundle.workBundle, pageId))
            .map { this }
    }

}
