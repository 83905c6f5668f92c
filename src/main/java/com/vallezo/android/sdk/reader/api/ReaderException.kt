package com.vallezo.android.sdk.reader.api

/**
 * Failure to open or read a document. code tells the kind, and the open path acts on it: 1 asks for
 * a password, 3 (cannot open) asks for storage permission when the file exists but can't be read.
 */
class ReaderException @JvmOverloads constructor(
    val code: Int = UNKNOWN,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    constructor(cause: Throwable) : this(UNKNOWN, cause.message, cause)

    companion object {
        const val UNKNOWN = 0
        const val PASSWORD_REQUIRED = 1
        const val ILLEGAL_FORMAT = 2
        const val CANNOT_OPEN = 3
        const val EXTENSION_NOT_MATCHED = 4
        const val EMPTY_DOCUMENT = 5
        const val DRM = 6
        const val ADOBE_DRM = 7

        @JvmStatic
        fun passwordRequired() = ReaderException(PASSWORD_REQUIRED, "password required")

        @JvmStatic
        fun illegalFormat(path: String) = ReaderException(ILLEGAL_FORMAT, "no plugin for $path")

        @JvmStatic
        fun cannotOpen() = ReaderException(CANNOT_OPEN, "cannot open document")

        @JvmStatic
        fun extensionNotMatched() = ReaderException(EXTENSION_NOT_MATCHED, "extension not matched")

        @JvmStatic
        fun emptyDocument() = ReaderException(EMPTY_DOCUMENT, "empty document")

        @JvmStatic
        fun drmException() = ReaderException(DRM, "drm protected")

        @JvmStatic
        fun adobeDrmException() = ReaderException(ADOBE_DRM, "adobe drm protected")
    }
}
