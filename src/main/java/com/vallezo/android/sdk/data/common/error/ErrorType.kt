/*
 * Collects the error-category labels passed as the type argument of OnyxException, as
 * ErrorCode.httpErrorFromCode does with REQUEST_FAIL.
 */
package com.vallezo.android.sdk.data.common.error

/**
 * Each entry is a compile-time constant, so its text is inlined at every use site.
 */
object ErrorType {

    const val NOT_IMPLEMENTED = "No Implementation Found"
    const val REQUEST_FAIL = "Request Fail"
    const val RESOURCE_NOT_FOUND = "Resource Not Found"
    const val VERIFY_FAIL = "Verify Fail"
    const val VERIFY_ABORT = "Verify Abort"
    const val DATA_FORMAT_ERROR = "Data Format Error"
    const val FORMAT_NOT_SUPPORTED = "Format Not Supported"
    const val FONT_FORMAT_ERROR = "Font Format Error"
    const val DOWNLOAD_FAIL = "Download Fail"
    const val UNAUTHORIZED = "Unauthorized"
    const val SVG_DECODE_FAIL = "Svg Decode Fail"
    const val TIMEOUT = "Timeout"
    const val NOTE_SYNC_FAIL = "Note Sync Fail"
    const val REACH_FILE_COUNT_LIMIT = "Reach File Count Limit"
    const val NETWORK_CHECK_FAIL = "Network Check Fail"
}
