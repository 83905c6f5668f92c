/*
 * Wraps failures as a RuntimeException that also carries a string type and an integer code, built
 * only through the companion's of factories because both constructors are private. Factories that
 * take a Throwable attach it as the cause and default the type to its simple class name. The
 * others take the type as given, and every factory except the last defaults the code to
 * RESULT_ERROR.
 */
package com.vallezo.android.sdk.ocr.data.constant

import com.vallezo.android.sdk.ocr.data.constant.OcrValues.ERROR_NONE
import com.vallezo.android.sdk.ocr.data.constant.OcrValues.ERROR_UNDEFINED
import com.vallezo.android.sdk.ocr.data.constant.OcrValues.RESULT_ERROR
import com.vallezo.android.sdk.ocr.data.constant.OcrValues.RESULT_SUCCESS

class OcrException private constructor(message: String) : RuntimeException(message) {

    /**
     * The primary constructor leaves the cause unset, so initCause can run here once without
     * throwing.
     */
    private constructor(e: Throwable, message: String) : this(message) {
        initCause(e)
    }

    var type: String = ERROR_UNDEFINED

    var code: Int = RESULT_ERROR


    companion object {
        /**
         * Shared success marker with type and message both ERROR_NONE and code RESULT_SUCCESS.
         */
        val NONE: OcrException = of(ERROR_NONE, ERROR_NONE, RESULT_SUCCESS)

        /**
         * For IOException("disk") this gives type "IOException", message "disk" and code
         * RESULT_ERROR.
         */
        fun of(e: Throwable): OcrException {
            val message =e.javaClass.simpleName
            return of(e, message, e.message, RESULT_ERROR)
        }

        fun of(e: Throwable, message: String): OcrException {
            val type: String = e.javaClass.simpleName
            return of(e, type, message, RESULT_ERROR)
        }

        fun of(e: Throwable, type: String, message: String?, code: Int): OcrException {
            // A null message, as from a Throwable without one, becomes an empty string.
            return OcrException(e, message ?: "").also {
                it.type = type
                it.code = code
            }
        }

        fun of(type: String, message: String): OcrException {
            return of(type, message, RESULT_ERROR)
        }

        /**
         * One string serves as both type and message, with code RESULT_ERROR.
         */
        fun of(typeAndMessage: String): OcrException {
            return of(typeAndMessage, typeAndMessage)
        }

        fun of(type: String, message: String, code: Int): OcrException {
            return OcrException(message).also {
                it.type = type
                it.code = code
            }
        }
    }
}
