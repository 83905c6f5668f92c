/*
 * Maps HTML-style tag names to a shared font entry on a ReaderTextStyle, with one setter for
 * heading tags and one for body tags. Each call replaces tagFontMapping entirely, so setting body
 * fonts drops title mappings set earlier. An empty font list clears the mapping.
 */
package com.vallezo.android.sdk.reader.extension

import com.vallezo.android.sdk.reader.api.ReaderTextStyle

@JvmField
val titleTags = setOf("h1", "h2", "h3", "h4", "h5", "h6")
@JvmField
val bodyTags = setOf("div", "p", "span", "td", "address", "ul")

fun ReaderTextStyle.setTitleTagFontMapping(fontPathList: List<String>) {
    if (fontPathList.isEmpty()) {
        tagFontMapping = emptyMap()
    } else {
        // LinkedHashMap keeps the tag order. Every tag points to the same FontEntry instance, so
        // changing that entry changes it for all tags.
        val map = LinkedHashMap<String, ReaderTextStyle.FontEntry>()
        val entry = ReaderTextStyle.FontEntry().apply {
            relateFonts = fontPathList
        }
        titleTags.forEach {
            map[it] = entry
        }
        tagFontMapping = map
    }
}

fun ReaderTextStyle.setBodyTagFontMapping(fontPathList: List<String>) {
    if (fontPathList.isEmpty()) {
        tagFontMapping = emptyMap()
    } else {
        val map = LinkedHashMap<String, ReaderTextStyle.FontEntry>()
        val entry = ReaderTextStyle.FontEntry().apply {
            relateFonts = fontPathList
        }
        bodyTags.forEach {
            map[it] = entry
        }
        tagFontMapping = map
    }
}
