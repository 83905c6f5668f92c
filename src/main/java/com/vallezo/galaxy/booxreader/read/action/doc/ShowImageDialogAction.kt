/*
 * Loads one image from the open document through the reader, runs the reader's bitmap
 * post-processing on it and shows it in an image dialog. create chains loadBitmap,
 * applyPostProcess and showImage. It moves to the reader scheduler for post-processing and to the
 * main UI scheduler before any dialog is built, and it ends by emitting the action itself.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.data.LoadImageArgs
import com.vallezo.android.sdk.reader.image.BitmapHandlerManager
import com.vallezo.android.sdk.reader.request.LoadDocImageRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.executeRequestToReader
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.view.dialog.ImageViewDialog
import io.reactivex.rxjava3.core.Observable

class ShowImageDialogAction(editorBundle: EditorBundle, val readerImage: ReaderImage)
    : RxBaseAppAction<ShowImageDialogAction>(editorBundle) {

    override fun create(): Observable<ShowImageDialogAction> {
        return Observable.just(this)
                .flatMap { loadBitmap() }
                .observeOn(editorBundle.readerScheduler())
                .doOnNext {
                    // doOnNext passes the same bitmap object on, so showImage receives the bitmap
                    // this step worked on, after the hop to the main UI scheduler.
                    applyPostProcess(it)
                }
                .observeOn(mainUIScheduler)
                .doOnNext { showImage(it) }
                .map { this }
    }

    private fun applyPostProcess(bitmap: Bitmap) {
        // Without a reader the post-processing is skipped, but the image is still shown.
        val reader: Reader = editorBundle.workBundle.ensureReaderByPath() ?: return
        val bitmapHandlerManager = BitmapHandlerManager()
        bitmapHandlerManager.applyPostBitmapProcessImage(reader, bitmap, listOf())
    }

    private fun loadBitmap(): Observable<Bitmap> {
        val loadImageArgs = LoadImageArgs(editorBundle.workBundle.openDocArgs.path, readerImage)
        val request = LoadDocImageRequest(editorBundle.readerBundle(), loadImageArgs)
        // A bitmap that fails isValid is filtered out, so the chain completes without emitting and
        // no dialog opens; the document path comes from the open arguments.
        return this.executeRequestToReader(request)
                .filter { it.bitmap.isValid() }
                .map { it.bitmap!! }
    }

    private fun showImage(bitmap: Bitmap) {
        // With no activity, no dialog is built, yet the chain still emits this action.
        val activity = activity ?: return
        val dialog = ImageViewDialog(activity, bitmap)
        dialog.show()
    }
}
