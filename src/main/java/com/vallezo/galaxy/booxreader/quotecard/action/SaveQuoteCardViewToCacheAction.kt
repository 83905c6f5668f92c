/*
 * Renders a quote-card view into a bitmap and saves it as a timestamp-named PNG under
 * images/quote_card in the app's external cache directory. The drawing step runs on the main
 * thread and the file write runs on the io scheduler. The action emits the saved path, or an empty
 * string if the save fails.
 */
package com.vallezo.galaxy.booxreader.quotecard.action

import android.graphics.Bitmap
import android.view.View

import androidx.core.view.drawToBitmap

import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.Date

class SaveQuoteCardViewToCacheAction(
    private val view: View
) : RxBaseAction<String>() {

    private val cacheDir = File(ResManager.appContext.externalCacheDir, "images/quote_card")

    override fun create(): Observable<String> {
        return Observable.just(view).observeOn(AndroidSchedulers.mainThread())
            .map {
                // drawToBitmap needs the view to be laid out and throws otherwise, so the action
                // must run after layout.
                it.drawToBitmap()
            }
            .observeOn(Schedulers.io())
            .map { bitmap ->
                saveBitmapToCache(bitmap)
            }
    }

    private fun createCacheFilePath(): String {
        val fileName = FileUtils.combine(
            DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS_FOR_FILE_NAME.format(Date()),
            "png"
        )
        return File(cacheDir, fileName!!).toString()
    }

    private fun saveBitmapToCache(bitmap: Bitmap): String {
        val path = createCacheFilePath()
        // A failed save does not raise an error. It emits "", so callers must check for an empty
        // path.
        return if (bitmap.save(path)) {
            path
        } else {
            ""
        }
    }
}
