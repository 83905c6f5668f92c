/*
 * Produces a bitmap of one note page by resolving its box info on the core scheduler, scaling that
 * box to the requested size and rendering it through RenderPageThumbnailAction. The page is chosen
 * by pageId when it maps to a virtual page, otherwise by pageIndex, otherwise by the editor's
 * current page. Scaling mutates the fetched BoxInfo in place before it is handed to the renderer,
 * so the order of the two flatMap steps matters. A render that yields no bitmap fails the stream
 * with FileNotFoundException.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.toSizeF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.render.RenderPageThumbnailAction
import com.vallezo.android.sdk.universal.editor.data.ExportPageToBitmapArgs
import com.vallezo.android.sdk.universal.editor.data.RenderPageThumbnailArgs
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.request.page.GetPageBoxInfoRequest

import io.reactivex.rxjava3.core.Observable

import java.io.FileNotFoundException

class ExportPageToBitmapAction(editorBundle: EditorBundle,
                               val args: ExportPageToBitmapArgs
) : RxBaseAppAction<Bitmap>(editorBundle) {

    companion object {

        /**
         * Shared lookup that other callers can use without building an action; it resolves a page
         * index and asks the core for that page's box info at scale 1.
         */
        fun getPageBoxInfo(editorBundle: EditorBundle, pageId: String?, pageIndex: Int?): Observable<BoxInfo> {
            val workBundle = editorBundle.workBundle
            val virtualPolicy = workBundle.virtualPolicy
            var targetPageIndex = pageIndex ?: editorBundle.currentPageIndex()
            if (pageId.isNotBlank()) {
                // A negative virtual index means the id was not found; takeIf turns it into null
                // so getOrElse keeps the earlier index, e.g. an unknown id with pageIndex 4 still
                // targets page 4.
                val index = virtualPolicy.getVirtualPageIndex(pageId).takeIf { it >= 0 }
                targetPageIndex = getOrElse(index) { targetPageIndex }
            }
            val request = GetPageBoxInfoRequest(editorBundle.workBundle, targetPageIndex, 1F)
            // The request fills its own boxInfo field; the map reads it once the core has finished
            // running the request.
            return editorBundle.submitRequestToCore(request).map {
                request.boxInfo
            }
        }
    }

    override fun create(): Observable<Bitmap> {
        return Observable.just(this)
                .observeOn(editorBundle.coreScheduler())
                .flatMap { loadPageBoxInfo() }
                .flatMap { renderPageBitmap(it) }
    }

    private fun loadPageBoxInfo(): Observable<BoxInfo> {
        return getPageBoxInfo(editorBundle, args.pageId, args.pageIndex)
                .doOnNext { boxInfo ->
                    scaleToExportSize(boxInfo)
                }
    }

    private fun renderPageBitmap(boxInfo: BoxInfo): Observable<Bitmap> {
        return RenderPageThumbnailAction(editorBundle,
                RenderPageThumbnailArgs(boxInfo, args.renderTemplate, args.renderTape,
                        renderExcerptIndicator = args.renderExcerptIndicator)
        )
                .build()
                .map {
                    // The error message combines the note title and box id so the failing page can
                    // be identified.
                    it.bitmap ?: throw FileNotFoundException("${editorBundle.noteBundle().noteDoc.noteModel.title}-${boxInfo.id}")
                }
    }

    /**
     * Applies limitSize first, fitting the page's margined size within that limit, then
     * exportSize; when both are set, the later exportSize scaling is applied last to the box.
     */
    fun scaleToExportSize(boxInfo: BoxInfo) {
        if (!args.limitSize.isEmpty) {
            boxInfo.scaleToViewport(boxInfo.originRectFWithMargin.toSizeF().ratioPageSize(args.limitSize))
        }
        if (!args.exportSize.isEmpty) {
            boxInfo.scaleToViewport(args.exportSize.toRectF())
        }
    }

}
