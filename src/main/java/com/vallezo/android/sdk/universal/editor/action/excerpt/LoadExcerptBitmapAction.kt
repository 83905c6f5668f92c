/*
 * Loads a stored excerpt's bitmap, image path and info from the note layer and copies them onto
 * the action, which create then emits.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.graphics.Bitmap

import com.vallezo.android.sdk.note.request.excerpt.LoadExcerptBitmapRequest
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable

class LoadExcerptBitmapAction(editorBundle: EditorBundle) : RxBaseAppAction<LoadExcerptBitmapAction>(editorBundle) {
    /**
     * Must be assigned before the action runs, because loadBitmap reads it and an unset lateinit
     * throws once the chain subscribes.
     */
    lateinit var excerptId: String
    /**
     * These three fields keep their defaults until the note request emits, and then each is
     * overwritten with the reply's value.
     */
    var bitmap: Bitmap? = null
    var imgPath: String = ""
    var excerptInfoBean: ExcerptInfoBean? = null

    override fun create(): Observable<LoadExcerptBitmapAction> {
        return Observable.just(this)
                .flatMap { loadBitmap() }
                .map { this }
    }

    private fun loadBitmap(): Observable<LoadExcerptBitmapAction> {
        // A new request is built on each run, so it always carries the excerptId that is current
        // at that time.
        val loadExcerptBitmapRequest = LoadExcerptBitmapRequest(editorBundle.noteBundle())
        loadExcerptBitmapRequest.excerptId = excerptId
        return submitRequestToNote(loadExcerptBitmapRequest)
                .map {
                    bitmap = it.bitmap
                    imgPath = it.imgPath
                    excerptInfoBean = it.excerptInfoBean
                    return@map this
                }

    }
}
