/*
 * Renders a thumbnail bitmap for one reader position on the reader scheduler. renderThumbnail
 * fetches the page's original size, and createRenderArgs sizes and allocates a white bitmap for
 * it. The render request is then submitted to the reader. Once the request completes, the stream
 * emits the bitmap allocated in the args.
 */
package com.vallezo.galaxy.booxreader.common.action.thumbnail

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.ReaderThumbnailRenderArgs
import com.vallezo.android.sdk.reader.request.RenderReaderPageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogDocOverview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LoadThumbnailByPositionAction(
    editorBundle: EditorBundle,
    val position: ReaderPosition
) : RxBaseAppAction<Bitmap>(editorBundle) {

    val overviewMinHeight = DialogDocOverview.GridSpanCount.OVERVIEW_MIN_HEIGHT

    override fun create(): Observable<Bitmap> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .flatMap {
                renderThumbnail()
            }
    }

    fun createRenderArgs(contentPath: String, originRect: RectF): ReaderThumbnailRenderArgs {
        // The rect is copied so that the scaling below does not change the rect returned by the
        // page data provider.
        val rect = RectF(originRect)
        var scale = 1f
        // Pages lower than the overview minimum are scaled up to reach it
        if (rect.height() < overviewMinHeight) {
            // Scale is the ratio of the minimum to the page height. For example, a 200-high page
            // with a 400 minimum gives a scale of 2, while pages at or above the minimum keep a
            // scale of 1.
            scale = overviewMinHeight.toFloat() / rect.height()
            rect.scaleRect(scale)
        }
        val bitmap = BitmapUtils.createBitmapOrNull(rect)
            ?.apply {
                // The bitmap is filled white so that any area the renderer leaves unpainted shows
                // as a white background.
                eraseColor(Color.WHITE)
            } ?: throw NullPointerException("bitmap is null")
        return ReaderThumbnailRenderArgs(contentPath, scale, rect, position.asString(), rect.copy(), bitmap)
    }

    fun renderThumbnail(): Observable<Bitmap> {
        val reader = editorBundle.workBundle.ensureReaderByPath()
            ?: throw NullPointerException("reader is null")
        val args = createRenderArgs(reader.documentPath, reader.pageDataProvider.getPageOriginSize(position))
        return submitRequestToReader(RenderReaderPageThumbnailRequest(editorBundle.readerBundle(), args))
            .map(RenderedBitmapMapper(args))
    }

    private class RenderedBitmapMapper(
        private val args: ReaderThumbnailRenderArgs
    ) : Function<RenderReaderPageThumbnailRequest, Bitmap> {
        /**
         * Ignores the completed request and returns the bitmap from createRenderArgs, which was
         * passed to the request in its args.
         */
        override fun apply(t: RenderReaderPageThumbnailRequest): Bitmap {
            return args.bitmap
        }
    }
}
