/*
 * Shared constants for the CBox reader: Long error codes for opening a document, placeholder cache
 * and path names, an empty HTML body, line and paragraph spacing factors, margin percent bounds
 * and a default count for getting text language.
 */
package com.vallezo.android.sdk.reader.cbox.utils

object CBoxConstants {

    // 文档打开错误码及相关信息
    const val NO_ERROR : Long= 0

    /**
     * Error codes run consecutively from 0 (NO_ERROR) to 10, so a new code needs a Long value not
     * used here.
     */
    const val ERROR_UNKNOWN : Long = 1

    const val ERROR_FILE_NOT_FOUND : Long = 2

    const val ERROR_FILE_INVALID : Long = 3

    const val ERROR_PASSWORD_INVALID : Long = 4

    const val ERROR_SECURITY : Long = 5

    const val ERROR_PAGE_NOT_FOUND : Long = 6

    const val ERROR_DRM_INVALID : Long = 7

    const val ERROR_ADOBE_DRM_INVALID : Long = 8

    const val ERROR_ZHISHU_DRM_INVALID : Long = 9

    const val ERROR_UNSUPPORTED_PASSWORD : Long = 10

    // Cache Directory
    const val DUMMY_CACHE_DIR = "dummy"

    // Cbox配置相关
    const val LINE_HEIGHT_FACTOR = 100.0f
    const val LINE_HEIGHT_OFFSET = 50.0f
    const val PARAGRAPH_SPACING_OFFSET = 22
    const val PARAGRAPH_SPACING_FACTOR = 22.0f

    // 其他常量
    const val DUMMY_PATH = "dummy.html"
    const val EMPTY_HTML_CONTENT = "<html></html>"
    const val MIN_MARGIN_PERCENT = 0.0f
    const val MAX_MARGIN_PERCENT = 70.0f
    const val DEFAULT_GET_TEXT_LANGUAGE_MAX_COUNT = 1000

}
