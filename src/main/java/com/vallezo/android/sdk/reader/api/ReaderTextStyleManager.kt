package com.vallezo.android.sdk.reader.api

/**
 * Every member has a default that does nothing or returns null. Implementers override only what
 * they support, and callers must handle a null style or font list.
 */
interface ReaderTextStyleManager {
    fun setStyle(style: ReaderTextStyle) {}

    val style: ReaderTextStyle?
        get() = null
    val originCssStyle: ReaderTextStyle?
        get() = null
    val fontFamilyList: List<ReaderTextStyle.FontSpec>?
        get() = null

    fun setFontEnhancement(threshold: Int, colorTable: IntArray) {}

    fun setTextGamma(gamma: Float) {}
}
