/*
 * Runs a page bitmap through the reader's dark-mode handling as an RxJava mapping step. apply
 * finds the reader for the model's work bundle, turns the model's page index into a position, and
 * passes both with the bitmap to BitmapHandlerManager, then returns the same bitmap instance it
 * received.
 */
package com.vallezo.galaxy.booxreader.common.utils

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.reader.image.BitmapHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel

import io.reactivex.rxjava3.functions.Function

class BitmapDarkModeMapper(private val model: ReaderOverviewPageModel) : Function<Bitmap, Bitmap> {

    private fun applyDarkMode(bitmap: Bitmap): Bitmap {
        val reader = model.editorBundle.workBundle.ensureReaderByPath()
        // An invalid bitmap or a missing reader skips the dark-mode step, and the input comes back
        // as is.
        if (bitmap.isValid && reader != null) {
            BitmapHandlerManager().applyDarkModeForBitmapIfNeeded(
                reader,
                reader.navigator.positionByPageIndex(model.pageIndex),
                bitmap
            )
        }
        return bitmap
    }

    @Throws(Exception::class)
    override fun apply(o: Bitmap): Bitmap {
        return applyDarkMode(o)
    }
}
