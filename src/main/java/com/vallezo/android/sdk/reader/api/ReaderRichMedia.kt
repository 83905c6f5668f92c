/*
 * Describes a named media item with a rectangle, a type (only Audio) and optional raw bytes.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.RectF

interface ReaderRichMedia {
    enum class MediaType {
        Audio
    }

    fun name(): String
    fun rectangle(): RectF
    fun mediaType(): MediaType
    fun data(): ByteArray?
}
