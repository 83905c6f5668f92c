/*
 * Gathers words backward from an index, prepending each one so the text stays in reading order and
 * trimming one leading punctuation mark.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.base.extension.isPunctuationCharacter

object ReverseDirectionStrategy : DirectionStrategy {
    
    /**
     * For index 3 this yields 2, 1, 0; for index 0 it is empty.
     */
    override fun getProgression(index: Int, size: Int): IntProgression {
        // Go backwards from previous index down to 0
        return (index - 1) downTo 0
    }

    override fun appendText(sb: StringBuilder, word: String) {
        // Prepend to keep reading order
        sb.insert(0, word)
    }

    override fun isBoundary(index: Int, size: Int): Boolean {
        // Size is ignored, since only the start can be reached going backwards.
        return index <= 0
    }

    override fun trimPunctuation(text: StringBuilder): String {
        // Trim leading punctuation
        if (text.isNotEmpty() && text.first().isPunctuationCharacter()) {
            text.deleteCharAt(0)
        }
        return text.toString()
    }
}
