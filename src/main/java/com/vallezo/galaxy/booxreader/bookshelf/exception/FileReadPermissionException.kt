/*
 * Defines a BaseException carrying error code 205 and the cannot_read_file string resource.
 */
package com.vallezo.galaxy.booxreader.bookshelf.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class FileReadPermissionException : BaseException(ErrorCode("205", "", R.string.cannot_read_file)) {
}
