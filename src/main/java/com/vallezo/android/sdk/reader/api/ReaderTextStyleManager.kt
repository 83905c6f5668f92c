/*
 * Every method has a default body, so implementers override only what they support; otherwise
 * getters return null and setters do nothing.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderTextStyleManager {
    fun setStyle(style: ReaderTextStyle) {}

    fun getStyle(): ReaderTextStyle? = null

    fun getOriginCssStyle(): ReaderTextStyle? = null

    fun getFontFamilyList(): List<ReaderTextStyle.FontSpec>? = null

    fun setFontEnhancement(threshold: Int, colorTable: IntArray) {}

    fun setTextGamma(gamma: Float) {}
}
