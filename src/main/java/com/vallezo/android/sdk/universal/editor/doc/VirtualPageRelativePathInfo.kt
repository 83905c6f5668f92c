/*
 * Relative path of a page's content, tagged with its content type.
 */
package com.vallezo.android.sdk.universal.editor.doc

data class VirtualPageRelativePathInfo(
    var contentType: String = "geo_layout",
    val relativePath: String
)
