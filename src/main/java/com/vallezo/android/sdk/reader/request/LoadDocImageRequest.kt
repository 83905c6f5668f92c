/*
 * Fetches the bitmap for one document image: execute finds the reader for args.path, moves its
 * navigator to the image's position if needed, and stores the provider's bitmap in the bitmap
 * field.
 */
package com.vallezo.android.sdk.reader.request

import android.graphics.Bitmap

import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.data.LoadImageArgs
import com.vallezo.android.sdk.reader.extension.isInvalid

class LoadDocImageRequest(readerBundle: ReaderBundle, val args: LoadImageArgs) : RxBaseReaderRequest(readerBundle) {
    /**
     * Left null when the path is empty, no reader is returned or the image position is invalid.
     */
    var bitmap: Bitmap? = null
    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        if (args.path.isEmpty()) {
            return
        }
        val reader = readerBundle.ensureReaderByPath(args.path) ?: return
        val readerImagePosition = args.readerImage.position()
        if (readerImagePosition.isInvalid()) {
            return
        }
        if (reader.navigator.screenStartPosition != readerImagePosition) {
            reader.navigator.gotoPosition(readerImagePosition)
        }
        bitmap = reader.pageDataProvider.getBitmap(args.readerImage)
    }
}
