package com.vallezo.android.sdk.reader.api

/**
 * Names a page two ways: the reference id the document gives it and the page's UUID. Either one,
 * when not blank, identifies the page (isValidId).
 */
data class PageId(
    var pageReferenceId: String = "",
    var pageUUID: String = ""
)
