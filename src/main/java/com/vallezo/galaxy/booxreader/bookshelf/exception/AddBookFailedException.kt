/*
 * Defines a BaseException carrying error code 203 and the add_bookshelf_failed string resource.
 */
package com.vallezo.galaxy.booxreader.bookshelf.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class AddBookFailedException : BaseException(ErrorCode("203", "", R.string.add_bookshelf_failed)) {
}
