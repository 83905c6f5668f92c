package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.base.extension.isPunctuationCharacter

object ForwardDirectionStrategy : DirectionStrategy {
    
    /**
     * For index 2, size 5 this yields 3 and 4; at index size - 1 it is empty.
     */
    override fun getProgression(index: Int, size: Int): IntRange {
        // Go forwards from next index up to size-1
        return (index + 1) until size
    }

    override fun appendText(sb: StringBuilder, word: String) {
        // Append to keep reading order
        sb.append(word)
    }

    override fun isBoundary(index: Int, size: Int): Boolean {
        return index >= size - 1
    }

    override fun trimPunctuation(text: StringBuilder): String {
        // Trim trailing punctuation
        if (text.isNotEmpty() && text.last().isPunctuationCharacter()) {
            // Removes only one trailing character; a run like "..." keeps the rest.
            text.deleteCharAt(text.length - 1)
        }
        return text.toString()
    }
}
