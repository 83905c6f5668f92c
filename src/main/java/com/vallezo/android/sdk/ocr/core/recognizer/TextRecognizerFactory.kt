/*
 * Maps the input's engine name to a recognizer. Only the exact string "google-ml-kit" is known and
 * returns the shared singleton; any other name throws.
 */
package com.vallezo.android.sdk.ocr.core.recognizer

import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.constant.OcrException

internal object TextRecognizerFactory {

    fun create(input: OcrInput): TextRecognizer {
        return when (input.engine) {
            "google-ml-kit" -> GoogleTextRecognizer
            else -> throw OcrException.of("Unknown Engine")
        }
    }
}
