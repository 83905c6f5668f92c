/*
 * Pairs a content path with optional page selection info; both fields are mutable.
 */
package com.vallezo.android.sdk.universal.editor.bean

class ScreenTextSelectionResult {
    var contentPath: String = ""
    var pageSelectionInfo: PageSelectionInfo? = null
}
