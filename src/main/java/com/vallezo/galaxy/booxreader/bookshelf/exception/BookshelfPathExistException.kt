/*
 * Defines a BaseException with error code 202 and the bookshelf_exist string, which
 * BookshelfHashTagExistException also uses.
 */
package com.vallezo.galaxy.booxreader.bookshelf.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class BookshelfPathExistException : BaseException(ErrorCode("202", "", R.string.bookshelf_exist)) {
}
