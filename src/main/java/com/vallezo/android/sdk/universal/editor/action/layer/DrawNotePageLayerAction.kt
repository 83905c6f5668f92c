/*
 * Renders a thumbnail of one layer of a page in two steps: it asks the core for that page's box
 * scaled to the viewport, then passes the box and layerId to a RenderNotePageThumbnailAction and
 * emits that action's result. pageIndex and layerId are mutable and are read inside the flatMap
 * lambdas, so any value set before the chain runs is the one used.
 */
package com.vallezo.android.sdk.universal.editor.action.layer

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.render.RenderNotePageThumbnailAction
import com.vallezo.android.sdk.universal.editor.request.page.GetScaleToViewportPageBoxInfoRequest

import io.reactivex.rxjava3.core.Observable

class DrawNotePageLayerAction(editorBundle: EditorBundle,
                              var pageIndex: Int,
                              var layerId: Int) : RxBaseAppAction<RenderNotePageThumbnailAction>(editorBundle) {

    override fun create(): Observable<RenderNotePageThumbnailAction> {
        return Observable.just(this)
                .flatMap {
                    fetchPageBoxInfo()
                }
                .flatMap { pageViewInfo -> renderPageThumbnail(pageViewInfo, layerId) }
    }

    /**
     * The request is built on the calling thread from the current pageIndex. Only request.boxInfo
     * is emitted, and it is read after submitRequestToCore emits, so the request must have filled
     * it by then.
     */
    fun fetchPageBoxInfo(): Observable<BoxInfo> {
        val request = GetScaleToViewportPageBoxInfoRequest(editorBundle.workBundle, pageIndex)
        return submitRequestToCore(request).map { request.boxInfo }
    }

    /**
     * The -1 default applies only to direct callers, because create always passes the action's own
     * layerId.
     */
    fun renderPageThumbnail(virtualPageBoxInfo: BoxInfo, layerId: Int = -1): Observable<RenderNotePageThumbnailAction> {
        return RenderNotePageThumbnailAction(editorBundle, virtualPageBoxInfo, layerId).build()
    }
}
