/*
 * Keeps an ordered list of reader sentences with a read cursor, so callers step through them with
 * hasNext and next while current holds the last sentence returned. The end-of-screen,
 * end-of-document and page-position queries all read current, and clear empties the list and
 * resets the cursor.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.base.extension.isAlphaSentence
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSentence
import java.util.ArrayList
import java.util.stream.Collectors

class SentenceManager {

    companion object {
        const val SPECIAL_SYMBOL = "-"

        private fun toCharString(value: Int): String {
            return value.toChar().toString()
        }
    }

    private var index: Int = 0
    private val sentences: MutableList<ReaderSentence> = ArrayList()
    var current: ReaderSentence? = null
    var selectionPlayType = false

    fun getSentenceList(): List<ReaderSentence> {
        return sentences
    }

    fun append(sentence: ReaderSentence) {
        sentences.add(sentence)
    }

    fun appendAll(sentences: List<ReaderSentence>?) {
        this.sentences.safeAddAll(sentences)
    }

    /**
     * Appends the other manager's sentences without clearing this list and takes its
     * selectionPlayType, but leaves index and current untouched; a null manager changes nothing.
     */
    fun assign(manager: SentenceManager?) {
        manager?.let {
            sentences.addAll(it.sentences)
            selectionPlayType = manager.selectionPlayType
        }
    }

    fun clear() {
        sentences.clear()
        current = null
        index = 0
    }

    /**
     * Unlike assign, replaces all state with the other manager's: cursor, current sentence, play
     * type and list contents.
     */
    fun copy(manager: SentenceManager?) {
        manager?.let {
            index = manager.index
            current = manager.current
            selectionPlayType = manager.selectionPlayType
            sentences.clear()
            sentences.addAll(manager.sentences)
        }
    }

    // Removes every SPECIAL_SYMBOL character from alphabetic sentences.
    fun filterSpecialSymbol() {
        sentences.forEach {
            val readerSelection = it.readerSelection
            val text = readerSelection.text()
            if (text.isAlphaSentence()) {
                // chars() yields UTF-16 code units; each becomes a one-character string and is
                // dropped when SPECIAL_SYMBOL contains it, so "well-known" becomes "wellknown".
                val result = text.chars()
                    .mapToObj { charCode -> toCharString(charCode) }
                    .filter { charString -> !SPECIAL_SYMBOL.contains(charString) }
                    .collect(Collectors.joining())
                readerSelection.updateText(result)
            }
        }
    }

    fun getCurrentPagePosition(): ReaderPosition? {
        return current?.let {
            it.readerSelection.pageRange().startPosition
        }
    }

    fun getFirst(): ReaderSentence? {
        return sentences.firstOrNull()
    }

    fun hasNext(): Boolean {
        return index < sentences.size
    }

    fun isEmpty(): Boolean {
        return sentences.isEmpty()
    }

    fun isEndOfDocument(): Boolean {
        return current?.endOfDocument ?: false
    }

    fun isEndOfScreen(): Boolean {
        return current?.endOfScreen ?: false
    }

    /**
     * Returns the sentence at the cursor and advances it; with three sentences, calls return items
     * 0, 1, 2, then null, leaving current unchanged.
     */
    fun next(): ReaderSentence? {
        val currentIndex = index
        if (currentIndex in sentences.indices) {
            current = sentences[index++]
            return current
        }
        return null
    }

    /**
     * The cursor steps back by one only when the sentence was found and removed; null is ignored.
     */
    fun remove(sentence: ReaderSentence?) {
        sentence ?: return
        if (sentences.remove(sentence)) {
            index--
        }
    }

    fun size(): Int {
        return sentences.size
    }
}
