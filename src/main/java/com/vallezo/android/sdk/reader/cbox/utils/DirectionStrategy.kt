/*
 * Gathers a run of text from a list of on-screen text pieces, starting at a given piece and
 * stepping in one direction until a word split, whitespace, punctuation or a length limit stops
 * it. The shared loop lives in collectText, while each implementation supplies the direction by
 * choosing the index progression, what counts as out of range, how a word is joined to the buffer
 * and how edge punctuation is trimmed.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen.PieceOfText
import org.apache.commons.lang3.StringUtils

interface DirectionStrategy {

    /**
     * A special punctuation mark counts as part of the text only when an alphabetic piece follows
     * it at the next index.
     */
    private fun isSpecialPunctuationBeforeWord(text: PieceOfText, textList: List<PieceOfText>, idx: Int): Boolean {
        return PieceOfText.specialPunctuation.contains(text.cellOfScreen.word) &&
            isNextPieceAlpha(textList, idx)
    }

    private fun isNextPieceAlpha(textList: List<PieceOfText>, idx: Int): Boolean {
        val idxOfNextPiece = idx + 1
        return idxOfNextPiece < textList.size && StringUtils.isAlpha(textList[idxOfNextPiece].cellOfScreen.word)
    }

    fun collectText(textList: List<PieceOfText>,
                    initialPiece: PieceOfText,
                    maxLength: Int,
                    wordCheck: Boolean,
                    includeEdgePunctuation: Boolean): String {
        val stringBuilder = StringBuilder()
        // If initialPiece is not in the list, startIndex is -1, and it is left to isBoundary to
        // reject it.
        val startIndex = textList.indexOf(initialPiece)

        val textListSize = textList.size
        // the piece that the next one is checked against for a word split
        var previousPiece = initialPiece

        if (isBoundary(startIndex, textListSize)) return ""

        val progression = getProgression(startIndex, textListSize)

        for (index in progression) {
            val text = textList[index]
            val cellOfScreen = text.cellOfScreen
            val word = cellOfScreen.word
            val isSpecialPunctuationBeforeWord = isSpecialPunctuationBeforeWord(text, textList, index)
            // Whitespace always stops the walk; punctuation and, with wordCheck, a split from the
            // previous piece stop it too, unless the piece is special punctuation directly
            // followed by an alphabetic piece.
            if (
                wordCheck && PieceOfText.isWordSplitter(text, previousPiece) && !isSpecialPunctuationBeforeWord ||
                (cellOfScreen.isWhiteSpace || (cellOfScreen.isPunctuation && !isSpecialPunctuationBeforeWord))
            ) break

            appendText(stringBuilder, word!!)
            // The limit is checked after appending, so the result can pass maxLength by up to the
            // length of the last word.
            if (stringBuilder.length >= maxLength) {
                break
            }
            previousPiece = text
        }

        // Without includeEdgePunctuation, the implementation's trimPunctuation shapes the result.
        return if (includeEdgePunctuation) {
            stringBuilder.toString()
        } else trimPunctuation(stringBuilder)
    }

    fun appendText(sb: StringBuilder, word: String)

    fun isBoundary(index: Int, size: Int): Boolean

    fun trimPunctuation(text: StringBuilder): String

    fun getProgression(index: Int, size: Int): IntProgression
}
