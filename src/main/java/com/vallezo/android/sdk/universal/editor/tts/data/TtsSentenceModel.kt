/*
 * Pairs one speech bag with the reader sentence it came from and reads the utterance id, selection
 * start and end, and the end-of-screen and end-of-document flags from that pair.
 */
package com.vallezo.android.sdk.universal.editor.tts.data

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.tts.data.SpeechBag

class TtsSentenceModel constructor(val speechBag: SpeechBag, val readerSentence: ReaderSentence) {

    fun getUtteranceId(): String {
        return speechBag.utteranceId
    }

    fun getStartPosition(): ReaderPosition {
        return readerSentence.readerSelection.selectionRange().startPosition
    }

    fun getEndPosition(): ReaderPosition {
        return readerSentence.readerSelection.selectionRange().endPosition
    }

    fun isEndOfDocument(): Boolean {
        return readerSentence.endOfDocument
    }

    /**
     * "Last" here means the sentence ends the screen, not the document.
     */
    fun isLastSentence(): Boolean {
        return readerSentence.endOfScreen
    }

    /**
     * The progress is ignored; the result is the same as [isLastSentence].
     */
    fun isLastSentenceFinish(progress: Float): Boolean {
        return isLastSentence()
    }

    /**
     * Compares this sentence's end position with the given one, so the sign follows
     * ReaderPosition.compare.
     */
    fun comparePosition(readerPosition: ReaderPosition): Int {
        return getEndPosition().compare(readerPosition)
    }
}
