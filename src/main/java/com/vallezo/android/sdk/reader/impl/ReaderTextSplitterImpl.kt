package com.vallezo.android.sdk.reader.impl

import com.vallezo.android.sdk.reader.api.ReaderTextSplitter

/**
 * Word and sentence boundaries in plain text. A word is a run of letters or digits; a CJK
 * character is a word of its own. Sentences end at the usual full stops, question and exclamation
 * marks (Latin and CJK), and, when TTS paragraph splitters are on, only at line breaks.
 */
class ReaderTextSplitterImpl : ReaderTextSplitter {

    var isUseTtsParagraphSplitters: Boolean = false

    /**
     * How many characters left of the touched one still belong to its word.
     */
    override fun getTextLeftBoundary(character: String?, left: String?, right: String?): Int {
        if (!isWord(character) || isCjk(character!!)) return 0
        val text = left ?: return 0
        var count = 0
        var i = text.length - 1
        while (i >= 0 && isWordChar(text[i])) {
            count++
            i--
        }
        return count
    }

    /**
     * How many characters right of the touched one still belong to its word.
     */
    override fun getTextRightBoundary(character: String?, left: String?, right: String?): Int {
        if (!isWord(character) || isCjk(character!!)) return 0
        return SentenceAnalyzeResult.wordLength(right ?: "")
    }

    override fun isAlphaOrDigit(ch: String?): Boolean = !ch.isNullOrEmpty() && ch.all { it.isLetterOrDigit() }

    override fun isWord(text: String?): Boolean = !text.isNullOrEmpty() && text.all { isWordChar(it) }

    /**
     * Index just past the first sentence break in text, or -1 when it has none.
     */
    override fun getTextSentenceBreakPoint(text: String?): Int {
        text ?: return -1
        for (i in text.indices) {
            if (isSentenceBreakSplitter(text[i])) return i + 1
        }
        return -1
    }

    fun isSentenceBreakSplitter(ch: Char): Boolean =
        if (isUseTtsParagraphSplitters) ch in PARAGRAPH_BREAKS else ch in SENTENCE_BREAKS || ch in PARAGRAPH_BREAKS

    /**
     * What a word touched at one character spans to its right, from the text after it.
     */
    class SentenceAnalyzeResult(val rightBoundaryOfWord: Int) {
        companion object {
            fun analyze(word: String, context: String, after: String): SentenceAnalyzeResult {
                if (word.isEmpty() || !word.all { isWordChar(it) } || word.any { isCjk(it.toString()) }) {
                    return SentenceAnalyzeResult(0)
                }
                return SentenceAnalyzeResult(wordLength(after))
            }

            internal fun wordLength(text: String): Int {
                var count = 0
                while (count < text.length && isWordChar(text[count]) && !isCjk(text[count].toString())) {
                    count++
                }
                return count
            }
        }
    }

    companion object {
        private val SENTENCE_BREAKS = setOf('.', '?', '!', ';', '。', '？', '！', '；', '…')
        private val PARAGRAPH_BREAKS = setOf('\n', '\r', '\u2029')
        private val instance: ReaderTextSplitterImpl by lazy { ReaderTextSplitterImpl() }

        @JvmStatic
        fun sharedInstance(): ReaderTextSplitterImpl = instance

        /**
         * True when ch ends a sentence; each break met is added to breaks, so the caller knows
         * which characters closed it.
         */
        @JvmStatic
        fun isSentenceBreakSplitter(ch: Char, breaks: MutableList<Char>): Boolean {
            if (!sharedInstance().isSentenceBreakSplitter(ch)) return false
            breaks.add(ch)
            return true
        }

        private fun isWordChar(ch: Char): Boolean = ch.isLetterOrDigit() || ch == '\'' || ch == '-'

        private fun isCjk(text: String): Boolean = text.any { Character.isIdeographic(it.code) }
    }
}
