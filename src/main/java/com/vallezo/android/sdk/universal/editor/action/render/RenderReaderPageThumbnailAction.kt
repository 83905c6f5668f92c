/*
 * Renders a reader page thumbnail in three chained steps, keeping the results in this action's own
 * fields and emitting the action itself so callers read them there. The core first supplies the
 * virtual page, which sets virtualPage and contentPath. The core then creates the page bitmap into
 * `bitmap`. Finally, only when renderTemplate is set, contentInfo exists and a bitmap was made,
 * the reader renders the content with contentPath onto that bitmap. Each later step relies on
 * fields set by an earlier one, so this order is required.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.reader.data.ReaderThumbnailRenderArgs
import com.vallezo.android.sdk.reader.request.RenderReaderPageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.data.RenderPageThumbnailArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.ObtainVirtualPageRequest
import com.vallezo.android.sdk.universal.editor.request.page.CreateVirtualPageBitmapRequest
import io.reactivex.rxjava3.core.Observable

class RenderReaderPageThumbnailAction(editorBundle: EditorBundle,
                                      private val args: RenderPageThumbnailArgs) : RxBaseAppAction<RenderReaderPageThumbnailAction>(editorBundle) {

    var bitmap: Bitmap? = null
    var virtualPage: VirtualPage? = null
    var contentPath: String = ""

    override fun create(): Observable<RenderReaderPageThumbnailAction> {
        return obtainVirtualPage()
                .flatMap { renderVirtualPageBitmap() }
                .flatMap { renderReaderThumbnail() }
    }

    private fun renderVirtualPageBitmap(): Observable<RenderReaderPageThumbnailAction> {
        return submitRequestToCore(CreateVirtualPageBitmapRequest(editorBundle.workBundle, args.boxInfo, args.renderTemplate))
                .doOnNext {
                    bitmap = it.bitmap
                }.map { this }
    }

    private fun obtainVirtualPage(): Observable<RenderReaderPageThumbnailAction> {
        return submitRequestToCore(ObtainVirtualPageRequest(editorBundle.workBundle, args.boxInfo))
                .map {
                    virtualPage = it.virtualPage
                    // contentPath is read later by renderReaderThumbnail, so this step must run
                    // before it.
                    contentPath = virtualPage?.config?.contentPath.safelyGetStr()
                    this
                }
    }

    private fun renderReaderThumbnail(): Observable<RenderReaderPageThumbnailAction> {
        // Every early return emits the action unchanged, leaving `bitmap` exactly as the core
        // created it.
        if (!args.renderTemplate) {
            return Observable.just(this)
        }
        val contentInfo = args.boxInfo.contentInfo ?: return Observable.just(this)
        val bmp = bitmap ?: return Observable.just(this)
        // The box and origin rect are passed as copies, but bmp is the same object held in
        // `bitmap`, so the reader's drawing lands in the bitmap callers read.
        val readerArgs = ReaderThumbnailRenderArgs(contentPath, contentInfo.actualScale,
                contentInfo.box.copy(), contentInfo.id, contentInfo.originRectF.copy(), bmp)
        // The reader's result is not used; the chain only waits for it and then emits this action.
        return submitRequestToReader(RenderReaderPageThumbnailRequest(editorBundle.readerBundle(), readerArgs)).map {
            this
        }
    }
}
