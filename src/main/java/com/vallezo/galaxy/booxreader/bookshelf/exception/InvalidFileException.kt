/*
 * Defines a BaseException carrying error code 204 and the invalid_file string resource.
 */
package com.vallezo.galaxy.booxreader.bookshelf.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class InvalidFileException : BaseException(ErrorCode("204", "", R.string.invalid_file)) {
}
