/*
 * Holds display details of one page. pageIndex is zero-based, so pageNumber turns index 0 into
 * page 1. copy builds a fresh instance field by field.
 */
package com.vallezo.android.sdk.universal.editor.data

class PageViewInfo {

    var pageIndex: Int = 0

    var pageLabel: String = ""

    var hadBookmark: Boolean = false

    var colorTheme: Int = 0

    var contentType: String = ""

    fun copy(): PageViewInfo {
        val pageViewInfo = PageViewInfo()
        pageViewInfo.pageIndex = pageIndex
        pageViewInfo.pageLabel = pageLabel
        pageViewInfo.hadBookmark = hadBookmark
        pageViewInfo.contentType = contentType
        return pageViewInfo
    }

    fun pageNumber(): Int {
        return pageIndex + 1
    }
}
