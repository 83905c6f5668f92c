/*
 * Runs one OCR pass: execute builds a recognizer for the stored input, makes sure it is opened for
 * that same input, and only then returns the recognizer's output stream.
 */
package com.vallezo.android.sdk.ocr.request

import com.vallezo.android.sdk.ocr.core.recognizer.TextRecognizerFactory
import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.bean.OcrOutput
import io.reactivex.rxjava3.core.Observable

class OcrProcessRequest(input: OcrInput) : OcrBaseRequest<Observable<OcrOutput>>(input) {

    override fun execute(): Observable<OcrOutput> {
        val input = input
        val recognizer = TextRecognizerFactory.create(input)
        recognizer.ensureOpened(input)
        return recognizer.process(input)
    }
}
