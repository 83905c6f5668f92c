/*
 * Loads one reader page thumbnail. It submits a LoadReaderPageThumbnailRequest, built from the
 * editor bundle's reader bundle and the given args, to the reader. It then emits this action with
 * bitmap copied from the request's result, so subscribers read the thumbnail from the emitted
 * action.
 */
package com.vallezo.android.sdk.universal.docmanager.action.pdf

import android.graphics.Bitmap
import com.vallezo.android.sdk.reader.data.LoadReaderPageThumbnailArgs
import com.vallezo.android.sdk.reader.request.LoadReaderPageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import io.reactivex.rxjava3.core.Observable

class LoadReaderPageThumbnailAction(editorBundle: EditorBundle, val args: LoadReaderPageThumbnailArgs) : RxBaseAppAction<LoadReaderPageThumbnailAction>(editorBundle) {

    /**
     * Stays null until the reader request emits.
     */
    var bitmap: Bitmap? = null

    override fun create(): Observable<LoadReaderPageThumbnailAction> {
        return Observable.just(this)
                .flatMap { loadThumbnail() }
                .map { this }
    }

    private fun loadThumbnail(): Observable<LoadReaderPageThumbnailAction> {
        return submitRequestToReader(LoadReaderPageThumbnailRequest(editorBundle.readerBundle(), args))
                .map {
                    bitmap = it.bitmap
                    this
                }
    }
}
