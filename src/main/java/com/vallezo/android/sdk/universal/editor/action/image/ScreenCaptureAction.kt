/*
 * Captures the screen as a Bitmap after a fixed 500 ms delay. The delayed intent is handed to a
 * new thread, where a CaptureScreenBitmapRequest is configured with the overScreen and
 * scaleToContentSize flags. It then executes synchronously, and the stream emits its result.
 */
package com.vallezo.android.sdk.universal.editor.action.image

import android.content.Intent
import android.graphics.Bitmap

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.universal.editor.request.CaptureScreenBitmapRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ScreenCaptureAction(var intent: Intent, private val overScreen: Boolean = false, private val scaleToContentSize: Boolean = false) :
        RxBaseAction<Bitmap>() {
    private val delayMillis = 500L
    override fun create(): Observable<Bitmap> {
        // The delay runs before the capture, and observeOn moves the blocking execute call onto a
        // fresh thread.
        return Observable.just(intent)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .map { intent -> captureScreen(intent) }
    }

    private fun captureScreen(intent: Intent): Bitmap {
        val request = CaptureScreenBitmapRequest(intent)
        request.overScreen = overScreen
        request.scaleToContentSize = scaleToContentSize
        return request.execute()
    }

}
