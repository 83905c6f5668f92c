package com.vallezo.android.sdk.reader.common

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.extension.copy

class ReaderCharInfo(
    val text: String,
    val rect: RectF,
    val textOffset: Int = 0,
    val textLength: Int = text.length
) {
    // Copies the rect as well, so the new instance does not share it
    fun copy(): ReaderCharInfo = ReaderCharInfo(text, rect.copy(), textOffset, textLength)

    fun rectBottom(): Float =rect.bottom
    fun rectLeft(): Float = rect.left
    fun rectRight(): Float = rect.right
    fun rectTop(): Float = rect.top
    /**
     * The end is one past the last character: textOffset 5 with textLength 3 gives 8.
     */
    fun textEndPosition(): Int {
        return textOffset + textLength
    }
}
