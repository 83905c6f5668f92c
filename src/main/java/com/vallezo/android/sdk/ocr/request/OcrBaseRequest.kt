/*
 * Base for OCR requests that holds the OcrInput which a subclass's execute() reads.
 */
package com.vallezo.android.sdk.ocr.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.ocr.data.bean.OcrInput

abstract class OcrBaseRequest<T>(input: OcrInput) : RxBaseRequest<T>() {

    var input: OcrInput = OcrInput.empty

    init {
        this.input = input
    }
}
