/*
 * Defines a BaseException with error code 206 and the bookshelf_exist string, which
 * BookshelfPathExistException also uses.
 */
package com.vallezo.galaxy.booxreader.bookshelf.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class BookshelfHashTagExistException : BaseException(ErrorCode("206", "", R.string.bookshelf_exist)) {
}
