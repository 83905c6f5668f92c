package com.vallezo.android.sdk.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji from typed or pasted text and keeps every other character. Emoji sequences go as a
 * whole: their variation selectors, skin tone modifiers, joiners and keycap marks are dropped too.
 */
class ExclusiveEmojiFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source.isNullOrEmpty()) {
            return null
        }
        val kept = StringBuilder(end - start)
        var removed = false
        var index = start
        while (index < end) {
            val codePoint = Character.codePointAt(source, index)
            if (isEmoji(codePoint)) {
                removed = true
            } else {
                kept.appendCodePoint(codePoint)
            }
            index += Character.charCount(codePoint)
        }
        // null accepts the source unchanged, with its spans.
        return if (removed) kept.toString() else null
    }

    companion object {
        fun isEmoji(codePoint: Int): Boolean {
            return codePoint in 0x1F000..0x1FAFF ||   // pictographs, emoticons, transport, flags
                    codePoint in 0x2600..0x27BF ||    // miscellaneous symbols, dingbats
                    codePoint in 0x2300..0x23FF ||    // watch, hourglass, media keys
                    codePoint in 0x2B00..0x2BFF ||    // star, large arrows and squares
                    codePoint in 0xFE00..0xFE0F ||    // variation selectors
                    codePoint in 0xE0020..0xE007F ||  // tag sequences
                    codePoint == 0x200D ||            // zero width joiner
                    codePoint == 0x20E3 ||            // combining keycap
                    codePoint == 0x3030 || codePoint == 0x303D ||
                    codePoint == 0x3297 || codePoint == 0x3299
        }
    }
}
