package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.data.common.error.ErrorCode

/**
 * A failure while fetching content (network, download, file check), with a numeric code.
 */
open class ContentException : Exception {
    var code: Int = UNKNOWN
        private set

    constructor(cause: Throwable?) : super(cause)

    constructor(code: Int, message: String?) : super(message) {
        this.code = code
    }

    constructor(code: Int, message: String?, cause: Throwable?) : super(message, cause) {
        this.code = code
    }

    /**
     * The network failed, or was not there.
     */
    class NetworkException : ContentException {
        constructor(cause: Throwable?) : super(NETWORK, cause?.message, cause)
        constructor(code: Int, message: String?) : super(code, message)
    }

    /**
     * A downloaded file did not match its expected checksum or size.
     */
    class FileCheckException(message: String?) : ContentException(FILE_CHECK, message)

    companion object {
        const val UNKNOWN = -1
        const val NETWORK = 600
        const val URL_INVALID = 603
        const val FILE_PATH_INVALID = 604
        const val FILE_CHECK = 605

        fun timeoutException(): ContentException = NetworkException(ErrorCode.TIMEOUT, "Timeout")

        fun urlInvalidException(): ContentException = ContentException(URL_INVALID, "Url invalid")

        fun filePathInvalidException(): ContentException = ContentException(FILE_PATH_INVALID, "File path invalid")

        fun exceptionFromCode(code: Int, message: String?): ContentException = ContentException(code, message)
    }
}
