package com.vallezo.android.sdk.base.utils

/**
 * Text clean-up for Chinese, where white space between characters is not meaningful.
 */
object ChineseTextUtils {

    private val SPACE_BETWEEN_CJK = Regex("(?<=[\\u3000-\\u303f\\u3400-\\u9fff\\uf900-\\ufaff\\uff00-\\uffef])\\s+(?=[\\u3000-\\u303f\\u3400-\\u9fff\\uf900-\\ufaff\\uff00-\\uffef])")

    /** Drops white space that stands between two Chinese characters or punctuation marks. */
    @JvmStatic
    fun removeWhiteSpacesBetweenChineseText(text: String): String = text.replace(SPACE_BETWEEN_CJK, "")
}
