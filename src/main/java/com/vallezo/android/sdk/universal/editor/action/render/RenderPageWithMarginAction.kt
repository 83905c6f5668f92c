/*
 * Renders one page as a bitmap with the page's margin applied. It first asks the core for the
 * page's box info at scale 1.0, sets its margin rect from marginPercent and scales the box to the
 * thumbnail viewport. It then hands that box to RenderPageThumbnailAction with the template turned
 * off and unwraps the resulting bitmap.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.MarginPercent
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.data.RenderPageThumbnailArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.request.page.GetPageBoxInfoRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.io.FileNotFoundException

/**
 *  render a page thumbnail from original page, with the page's margin percent applied
 */
class RenderPageWithMarginAction(editorBundle: EditorBundle,
                                 var pageIndex: Int = 0,
                                 var marginPercent: MarginPercent,
                                 var thumbnailViewport: RectF) : RxBaseAppAction<Bitmap>(editorBundle) {

    override fun create(): Observable<Bitmap> {
        // Starting from just(this) means the request is only built when the chain is subscribed,
        // so pageIndex, marginPercent and thumbnailViewport are read at that point, not at
        // construction.
        return Observable.just(this)
                .flatMap { loadPageBoxInfo() }
                .flatMap { renderMarginThumbnail(it) }
    }

    private class MarginBoxInfoMapper(private val request: GetPageBoxInfoRequest,
                                      private val action: RenderPageWithMarginAction) : Function<GetPageBoxInfoRequest, BoxInfo> {
        /**
         * The emitted request `it` is ignored; the mapper changes and returns the boxInfo of the
         * request it captured when it was built.
         */
        override fun apply(it: GetPageBoxInfoRequest): BoxInfo {
            request.boxInfo.let { boxInfo ->
                boxInfo.originRectFWithMargin = action.marginPercent.toRectFWithMargin(boxInfo.originRectF)
                // scaleToViewport gets thumbnailViewport.copy() rather than the field itself.
                boxInfo.scaleToViewport(action.thumbnailViewport.copy())
                return boxInfo
            }
        }
    }

    private fun loadPageBoxInfo(): Observable<BoxInfo> {
        val request = GetPageBoxInfoRequest(editorBundle.workBundle, pageIndex, 1.0f)
        return submitRequestToCore(request).map(MarginBoxInfoMapper(request, this))
    }


    private fun renderMarginThumbnail(boxInfo: BoxInfo): Observable<Bitmap> {
        return RenderPageThumbnailAction(editorBundle,
                RenderPageThumbnailArgs(boxInfo, renderTemplate = false)).build()
                .map {
                    val bitmap = it.bitmap
                    // Throwing inside map ends the stream with onError. The message is the note
                    // title and the box id joined by "-".
                    if (bitmap == null) {
                        throw FileNotFoundException(editorBundle.noteBundle().noteDoc.noteModel.title + "-" + boxInfo.id)
                    }
                    bitmap
                }
    }
}
