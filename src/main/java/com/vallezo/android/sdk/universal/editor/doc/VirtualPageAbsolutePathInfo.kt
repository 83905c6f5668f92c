/*
 * Pairs a page's absolute path with a content type, by default geo_layout.
 */
package com.vallezo.android.sdk.universal.editor.doc

data class VirtualPageAbsolutePathInfo constructor(
    var contentType: String = "geo_layout",
    val absolutePath: String,
)
