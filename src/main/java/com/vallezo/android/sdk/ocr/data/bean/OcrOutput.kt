/*
 * Carries one recognition result: a success flag, the error (OcrException.NONE by default) and the
 * recognized text tree.
 */
package com.vallezo.android.sdk.ocr.data.bean

import com.vallezo.android.sdk.ocr.data.constant.OcrException
import com.vallezo.android.sdk.ocr.data.model.OcrText

class OcrOutput {

    var success = true
    /**
     * Marked transient so field-based serialization leaves the exception out.
     */
    @Transient
    var error: OcrException = OcrException.NONE
    var result = OcrText()

}
