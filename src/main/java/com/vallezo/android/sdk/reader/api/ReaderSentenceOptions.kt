/*
 * Holds sentence settings: a limit defaulting to 10, an empty splitter.
 */
package com.vallezo.android.sdk.reader.api

class ReaderSentenceOptions {
    companion object {
        const val MAX_SENTENCE_LIMIT = 10
    }

    var limit: Int = MAX_SENTENCE_LIMIT
    var breakSplitter: String = ""
}
