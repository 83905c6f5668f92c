/*
 * Exports one virtual page to a bitmap through ExportPageToBitmapAction, identifying the page by
 * its page index and by the page id from its data model.
 */
package com.vallezo.galaxy.booxreader.common.action.thumbnail

import android.graphics.Bitmap

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.export.ExportPageToBitmapAction
import com.vallezo.android.sdk.universal.editor.data.ExportPageToBitmapArgs
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel

import io.reactivex.rxjava3.core.Observable

class LoadVirtualPageModelThumbnailAction(
    editorBundle: EditorBundle,
    val model: ReaderOverviewPageModel.VirtualPageModel
) : RxBaseAppAction<Bitmap?>(editorBundle) {

    override fun create(): Observable<Bitmap?> {
        val args = ExportPageToBitmapArgs(model.pageIndex, model.pageDataModel.pageId)
        return ExportPageToBitmapAction(editorBundle, args)
            .build()
            .retry(3)
    }
}
