/*
 * Holds one page's identity, sizes and text, and isValid checks that the page is usable.
 */
package com.vallezo.android.sdk.reader.data

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.PageRange

class ReaderPageInfo {
    var pageIndex: Int = 0
    var pageRange: PageRange? = null
    var chapterId: String? = null
    var path = ""
    var pageId = ""
    var pageOriginSize = RectF()
    var pageSizeWithDpi = RectF()
    var pageText = ""

    /**
     * True only when the file at path exists, pageId is non-empty and neither rect is reported
     * null or empty; the file check runs first.
     */
    val isValid: Boolean
        get() = FileUtils.isFileExist(path) && pageId.isNotEmpty() && !pageOriginSize.isNullOrEmpty() && !pageSizeWithDpi.isNullOrEmpty()
}
