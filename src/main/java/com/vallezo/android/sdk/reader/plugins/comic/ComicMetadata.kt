/*
 * Plain value holder for a comic's title, author and language, all empty by default.
 */
package com.vallezo.android.sdk.reader.plugins.comic

data class ComicMetadata(
    val title: String = "",
    val author: String = "",
    val language: String = "",
)
