/*
 * Builds a page thumbnail bitmap. The page is exported by index or id at the thumbnail size, the
 * export is retried on error, and the result is scaled to the thumbnail width on the computation
 * scheduler.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.scaleToWidthRatioBitmap
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.export.ExportPageToBitmapAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.ExportPageToBitmapArgs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class LoadPageThumbnailAction(editorBundle: EditorBundle,
                              val pageIndex: Int? = null,
                              val pageId: String? = null,
                              val thumbnailSize: Size = AppConfig.DEFAULT_PAGE_THUMBNAIL_SIZE): RxBaseAppAction<Bitmap>(editorBundle) {
    override fun create(): Observable<Bitmap> {
        // The export size is the same thumbnail size whose width later drives the scaling.
        val exportToBitmapArgs = ExportPageToBitmapArgs(pageIndex, pageId).also {
            it.exportSize = thumbnailSize
        }
        // retry(3) resubscribes to the export after each error, so the chain fails only on a
        // fourth consecutive error. Scaling then runs off the export's thread.
        return ExportPageToBitmapAction(editorBundle, exportToBitmapArgs)
                .build()
                .retry(3)
                .observeOn(Schedulers.computation())
                .map { it.scaleToWidthRatioBitmap(thumbnailSize.width) }
    }
}
