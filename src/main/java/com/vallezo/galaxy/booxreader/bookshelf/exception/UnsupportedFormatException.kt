/*
 * Defines a BaseException carrying error code 201 and the unsupported_format string resource.
 */
package com.vallezo.galaxy.booxreader.bookshelf.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class UnsupportedFormatException : BaseException(ErrorCode("201", "", R.string.unsupported_format)) {
}
