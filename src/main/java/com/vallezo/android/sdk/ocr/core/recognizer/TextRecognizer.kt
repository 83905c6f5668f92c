/*
 * Contract for a recognizer engine. open or ensureOpened prepares it for an input, and process
 * returns a stream for one recognition that onSuccess or onError ends. Being sealed, it can be
 * implemented only in this package.
 */
package com.vallezo.android.sdk.ocr.core.recognizer

import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.bean.OcrOutput
import com.vallezo.android.sdk.ocr.data.constant.OcrException
import com.vallezo.android.sdk.ocr.data.constant.OcrLifecycle
import io.reactivex.rxjava3.core.Observable

internal sealed interface TextRecognizer {

    fun lifecycle(): OcrLifecycle

    fun ensureOpened(input: OcrInput)

    fun open(input: OcrInput)

    fun process(input: OcrInput): Observable<OcrOutput>

    fun onSuccess(output: OcrOutput)

    fun onError(e: OcrException)

    fun close()
}
