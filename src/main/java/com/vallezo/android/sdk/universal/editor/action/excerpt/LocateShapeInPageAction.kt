/*
 * Locates a shape on a page by sending a core request with the page id and shape, then calling
 * display. The action emits itself at the end. display starts only after the locate request emits.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.page.LocateShapeInPageRequest

import io.reactivex.rxjava3.core.Observable

class LocateShapeInPageAction(editorBundle: EditorBundle, val pageId : String, private val shape : Shape) : RxBaseAppAction<LocateShapeInPageAction>(editorBundle) {

    override fun create(): Observable<LocateShapeInPageAction> {
        return Observable.just(this)
            .flatMap { locateShapeInPage() }
            .flatMap { display() }
            .map { this }
    }

    /**
     * The response content is dropped and only this is emitted.
     */
    private fun locateShapeInPage() : Observable<LocateShapeInPageAction>{
        return submitRequestToCore(LocateShapeInPageRequest(editorBundle.workBundle, pageId, shape))
            .map { this }
    }
}
