/*
 * Extension helpers that inspect ClipData, either by scanning its items for text or image URIs or
 * by checking its description's MIME types; the object holds no state.
 */
package com.vallezo.android.sdk.base.extension

import android.content.ClipData
import android.content.ClipDescription
import com.vallezo.android.sdk.base.utils.UriUtils

object ClipBoard {
    /**
     * Returns the text of the first item whose text is not blank, read through item.text.
     */
    fun ClipData.findFirstTextContent(): String {
        val itemCount = itemCount
        for (index in 0 until itemCount) {
            val item = getItemAt(index)
            if (item.text.isNotBlank()) {
                return item.text.toString()
            }
        }
        // An empty string means no item had non-blank text.
        return ""
    }

    fun ClipData.hasImageContent(): Boolean {
        val itemCount = itemCount
        for (index in 0 until itemCount) {
            val item = getItemAt(index)
            // Deciding whether a URI counts as an image is left to UriUtils.isImageContent.
            if (UriUtils.isImageContent(item.uri)) {
                return true
            }
        }
        return false
    }

    fun ClipData.hasTextContent(): Boolean {
        // The wildcard matches any text subtype, such as text/plain, text/html or text/uri-list.
        return description.hasMimeType("text/*")
    }

    fun ClipData.hasTextUriList(): Boolean {
        return description.hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST)
    }
}
