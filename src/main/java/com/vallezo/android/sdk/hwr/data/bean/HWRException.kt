/*
 * A runtime exception for handwriting recognition that carries a category and a numeric code. Its
 * constructors are private, so the companion factories are the only way to create one. Most
 * factories set code to the ordinal of type, but of(code, message) keeps the UNDEFINED type and
 * stores the given code.
 */
package com.vallezo.android.sdk.hwr.data.bean

class HWRException : RuntimeException {

    companion object {
        fun of(message: String?): HWRException {
            val e = HWRException(message)
            e.type = ExceptionType.UNDEFINED
            e.code = e.type.ordinal
            return e
        }

        fun of(e: Throwable, message: String?): HWRException {
            val exception = HWRException(e, message)
            exception.type = ExceptionType.UNDEFINED
            exception.code = exception.type.ordinal
            return exception
        }

        fun of(type: ExceptionType, message: String?): HWRException {
            val e = HWRException(message)
            e.type = type

            e.code = e.type.ordinal
            return e
        }

        /**
         * This never returns normally; it always throws an exception of type RECOGNIZER_INIT_FAIL.
         */
        fun throwInitRecognizerFailException(message: String = "") {
            throw of(ExceptionType.RECOGNIZER_INIT_FAIL, message)
        }

        /**
         * Here code is independent of type, so it may not match any ExceptionType ordinal.
         */
        fun of(code: Int, message: String?): HWRException {
            val e = HWRException(message)
            e.type = ExceptionType.UNDEFINED
            e.code = code
            return e
        }
    }
    private constructor(message: String?) : super(message)
    private constructor(e: Throwable) : super(e)
    private constructor(e: Throwable, message: String?) : super(message, e)

    var type: ExceptionType = ExceptionType.UNDEFINED

    /**
     * This starts as the ordinal of the default type, and the factories reassign it. Codes follow
     * enum order, so reordering ExceptionType changes them.
     */
    var code: Int = type.ordinal

    enum class ExceptionType {
        UNDEFINED,
        RESOURCE_NOT_FOUND,
        INPUT_DATA_FALSE,
        RECOGNIZER_INIT_FAIL,
        RECOGNIZER_OPEN_FAIL,
        RECOGNIZER_TYPE_FALSE,
        CONVERT_FAIL
    }
}
