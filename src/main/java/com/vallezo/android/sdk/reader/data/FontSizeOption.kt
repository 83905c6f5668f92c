/*
 * Stores a per-document font size as a float under one key in MetaExtraAttributesRepo, and
 * converts between font size steps and reflow pixel sizes. Reads return INVALID_FLOAT_VALUE when
 * the key is absent or holds a non-positive value. Step deltas are chosen separately for reflow
 * and fixed-page documents.
 */
package com.vallezo.android.sdk.reader.data

import android.content.Context
import com.vallezo.android.sdk.reader.R
import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class FontSizeOption(var repo: MetaExtraAttributesRepo) {

    companion object {
        const val DEFAULT_FONT_SIZE: String = "default_font_size"
        const val FONT_SIZE_TAG = "font_size"
        const val INVALID_FLOAT_VALUE = -1F

        // Default font size for reflow documents, can be changed at runtime.
        var defaultFontSize = DEFAULT_FONT_SIZE_VALUE

        private const val DEFAULT_FONT_SIZE_VALUE = 36F
    }

    // Reflow documents use 6 pixels per font size step.
    fun fontSizeForReflowDocument(size: Float) = size * 6 + 6

    /**
     * Inverse of fontSizeForReflowDocument, using integer division: 42 pixels gives 6, while 40
     * gives 40/6-1 = 5, so in-between pixel sizes round down.
     */
    fun fontSizeFromActualPixelSize(pixelSize: Int) = (pixelSize / 6 - 1).toFloat()

    val defaultFixedPageFontSize = 1.1F

    fun getFallbackFontSize(context: Context) = context.resources.getInteger(R.integer.default_font_size).toFloat()

    val fixedPageFontSizeDelta = 1F

    var fontSize
        get() =  if (hasFontSize()) {
            val fontSize = repo.getFloat(FONT_SIZE_TAG,
                INVALID_FLOAT_VALUE
            )
            // A stored zero or negative value is treated the same as no stored value.
            if (fontSize <= 0) INVALID_FLOAT_VALUE else fontSize
        } else {
            INVALID_FLOAT_VALUE
        }
        set(size) {
            repo.putFloat(FONT_SIZE_TAG, size)
        }

    fun getFontSizeDelta(reflowDocument: Boolean) =
        if (reflowDocument)
            reflowDocumentFontSizeDelta
        else
            fixedPageFontSizeDelta

    fun hasFontSize() = repo.contains(FONT_SIZE_TAG)

    val maxFontSize = 15F

    val minFontSize = 1F

    val reflowDocumentFontSizeDelta = 1F

    fun setDefaultReflowDocumentFontSize(fontSize: Float) {
        defaultFontSize = fontSize
    }

}
