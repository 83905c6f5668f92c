/*
 * Defines a BaseException with error code 402 and no string resource passed.
 */
package com.vallezo.galaxy.booxreader.bookshelf.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException

class DenyStoragePermissionException : BaseException(ErrorCode("402")) {
}
