/*
 * Declares text boundary queries, namely character and word checks plus left, right and sentence
 * break positions, all taking nullable strings.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderTextSplitter {
    fun getTextLeftBoundary(character: String?, left: String?, right: String?): Int
    fun getTextRightBoundary(character: String?, left: String?, right: String?): Int
    fun isAlphaOrDigit(ch: String?): Boolean
    fun isWord(text: String?): Boolean
    fun getTextSentenceBreakPoint(text: String?): Int
}
