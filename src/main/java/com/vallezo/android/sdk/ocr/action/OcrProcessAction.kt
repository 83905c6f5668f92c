/*
 * Runs one OCR request. create() moves onto the configured scheduler, then emits what
 * OcrProcessRequest yields, while the base class records success or error.
 */
package com.vallezo.android.sdk.ocr.action

import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.bean.OcrOutput
import com.vallezo.android.sdk.ocr.request.OcrProcessRequest
import io.reactivex.rxjava3.core.Observable

class OcrProcessAction(input: OcrInput): OcrBaseAction<OcrOutput>(input) {

    override fun create(): Observable<OcrOutput> {
        return createObservable().flatMap { processRequest() }
    }

    fun processRequest(): Observable<OcrOutput> {
        return OcrProcessRequest(input).execute()
    }
}
