/*
 * Chooses the ML Kit text recognizer options for an input's language code, so the client is built
 * for the right script. Unsupported codes fail at once with an OcrException.
 */
package com.vallezo.android.sdk.ocr.core.option

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.constant.OcrException

internal object RecognizerOptionFactory {

    fun create(input: OcrInput): TextRecognizerOptionsInterface {
        val latin = listOf("en", "fr", "de", "it", "Latin")
        val deva = listOf("hi", "Devanagari")
        // Matching is exact and case-sensitive: "fr" gives the default Latin options and "hi"
        // gives Devanagari, while "FR" or "es" fall to else and throw.
        return when (input.lang) {
            in latin -> TextRecognizerOptions.DEFAULT_OPTIONS
            in deva -> DevanagariTextRecognizerOptions.Builder().build()
            "zh" -> ChineseTextRecognizerOptions.Builder().build()
            "ja" -> JapaneseTextRecognizerOptions.Builder().build()
            "ko" -> KoreanTextRecognizerOptions.Builder().build()
            else -> throw OcrException.of("Unsupported Language")
        }
    }
}
