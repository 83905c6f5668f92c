/*
 * Renders a quote-card view into a bitmap on the main thread and saves it to the gallery as a PNG
 * on the io scheduler. The file name is quote_card_ plus the current time in milliseconds, and the
 * app name is passed with it. The action emits the Boolean returned by saveToGalleryAsPNG.
 */
package com.vallezo.galaxy.booxreader.quotecard.action

import android.view.View

import androidx.core.view.drawToBitmap

import com.vallezo.android.sdk.base.extension.saveToGalleryAsPNG
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class SaveQuoteCardViewToGalleryAction(
    private val view: View
) : RxBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        return Observable.just(view).observeOn(AndroidSchedulers.mainThread())
            .map {
                // drawToBitmap reads the view, so it runs on the main thread and needs the view to
                // be laid out.
                it.drawToBitmap()
            }
            .observeOn(Schedulers.io())
            .map { bitmap ->
                bitmap.saveToGalleryAsPNG(createFileName(), getAppName())
            }
    }

    private fun getAppName(): String {
        return ResManager.getStringSafely(R.string.app_name)
    }

    private fun createFileName(): String {
        // Milliseconds from System.currentTimeMillis keep the names distinct unless two saves
        // happen in the same millisecond.
        return "quote_card_${System.currentTimeMillis()}"
    }
}
