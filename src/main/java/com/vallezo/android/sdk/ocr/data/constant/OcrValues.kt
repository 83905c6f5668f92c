/*
 * Gathers the OCR constants: error strings used as OcrException types, result codes, engine and
 * language identifiers, and one scheduler.
 */
package com.vallezo.android.sdk.ocr.data.constant

import com.vallezo.android.sdk.base.scheduler.RxScheduler

object OcrValues {

    const val ERROR_UNSUPPORTED_OPERATION = "Unsupported Operation"
    const val ERROR_NOT_OPEN = "Recognition not Open"
    const val ERROR_UNDEFINED = "Undefined Exception"
    const val ERROR_NONE = "None"
    const val ERROR_UNKNOWN_ENGINE = "Unknown Engine"
    const val ERROR_UNSUPPORTED_LANG = "Unsupported Language"

    /**
     * Values stored in OcrException.code: 0 for success, -1 for any error.
     */
    const val RESULT_SUCCESS = 0
    const val RESULT_ERROR = -1

    const val ENGINE_GOOGLE = "google-ml-kit"
    const val ENGINE_UNDEFINED = "undefined"
    /**
     * Most language values are two-letter codes, but Latin and Devanagari are script names spelled
     * as words.
     */
    const val LANG_CHINESE = "zh"
    const val LANG_ENGLISH = "en"
    const val LANG_FRENCH = "fr"
    const val LANG_GERMAN = "de"
    const val LANG_ITALIAN = "it"
    const val LANG_JAPANESE = "ja"
    const val LANG_KOREAN = "ko"
    const val LANG_INDIAN = "hi"
    const val LANG_RUSSIAN = "ru"
    const val LANG_LATIN = "Latin"
    const val LANG_DEVANAGARI = "Devanagari"
    /**
     * Chinese is the default, and OcrInput starts with it.
     */
    const val LANG_DEFAULT: String = LANG_CHINESE

    /**
     * One single-thread scheduler named Thread-OCR, built when OcrValues is first accessed and
     * shared by every user.
     */
    val scheduler = RxScheduler.newSingleThreadManager("Thread-OCR")
}
