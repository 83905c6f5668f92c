/*
 * Lists the Chinese script conversions a reader can apply, including none.
 */
package com.vallezo.android.sdk.reader.api

enum class ReaderChineseConvertType {
    NONE,
    SIMPLIFIED_TO_TRADITIONAL,
    TRADITIONAL_TO_SIMPLIFIED,
    SIMPLIFIED_TO_TRADITIONAL_TW,
    SIMPLIFIED_TO_TRADITIONAL_HK
}
