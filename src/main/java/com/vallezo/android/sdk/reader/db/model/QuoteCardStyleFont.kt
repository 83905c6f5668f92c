/*
 * Immutable font record in which name, url and md5 are required, while format, lang and size
 * default to empty or zero.
 */
package com.vallezo.android.sdk.reader.db.model

data class QuoteCardStyleFont(
    val name: String,
    val url: String,
    val md5: String,
    val format: String = "",
    val lang: String = "",
    val size: Long = 0
) {
    companion object {
        const val LANG_ZH = "zh-CN"
        const val LANG_EN = "en-US"
    }
}
