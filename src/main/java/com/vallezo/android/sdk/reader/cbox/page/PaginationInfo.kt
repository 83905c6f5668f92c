/*
 * Carries one chapter's pagination update: its key, page range, integer progress, and
 * first-chapter, last-chapter and completion flags.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.engine.sdk.PageRange

class PaginationInfo {
    var uniqueKey: String? = null

    var pageRange: PageRange? = null

    //当前章节分页进度
    var progress: Int = 0

    //当前章节分页结束
    var isPaginationComplete: Boolean = false

    var isFirstChapter = false

    var isLastChapter = false

    var updateReaderPageInfo = false
}
