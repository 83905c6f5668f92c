/*
 * Holds a reader's pagination and current-page state; the defaults describe a single, fully
 * paginated page at index 0 in left-to-right order, and isRTL answers from direction alone.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.api.ReaderPageProgressionDirection

class ReaderViewInfo {
    var hasPagination: Boolean = false
    var isPaginationComplete: Boolean = true
    var paginationProgress: Float = 1.0f
    var hasPrevChapter: Boolean = false
    var pageId: String = ""
    var pageIndex: Int = 0
    var totalPage: Int = 1
    var direction : ReaderPageProgressionDirection = ReaderPageProgressionDirection.LTR

    /**
     * Builds a fresh instance and assigns fields onto it one by one, so later edits to either
     * object leave the other unchanged.
     */
    fun copy(): ReaderViewInfo {
        val info = ReaderViewInfo()
        info.hasPagination = hasPagination
        info.hasPrevChapter = hasPrevChapter
        info.isPaginationComplete = isPaginationComplete
        info.paginationProgress = paginationProgress
        info.pageIndex = pageIndex
        info.totalPage = totalPage
        info.direction = direction
        return info
    }

    fun isRTL(): Boolean {
        return direction == ReaderPageProgressionDirection.RTL
    }
}
