/*
 * Names the three ways a text selection can be sized.
 */
package com.vallezo.android.sdk.reader.cbox.utils

enum class TextSelectionMode {
    WHOLE_WORD, SINGLE_CHAR, WORD_PART
}
