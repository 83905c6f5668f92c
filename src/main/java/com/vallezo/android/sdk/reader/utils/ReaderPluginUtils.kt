/*
 * Collects sentences on a page through the reader API, using helpers that replace failed navigator
 * calls with defaults. getFixedDocumentSentences takes its collaborators from
 * GetDocumentSentencesArgs and follows one of two paths. With valid start and end positions, it
 * wraps the on-screen selection as a single sentence. Otherwise it walks from sentence to sentence
 * from the start position until the screen or document ends.
 */
package com.vallezo.android.sdk.reader.utils

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderNavigator
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.api.ReaderSentenceOptions
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

object ReaderPluginUtils{
    fun isLastPage(pagePosition: ReaderPosition, navigator: ReaderNavigator): Boolean {
        // A failed navigator call counts as not the last page.
        return runCatching {
            navigator.isLastPage(pagePosition)
        }.getOrDefault(false)
    }

    fun nextPageOrDummy(pagePosition: ReaderPosition, navigator: ReaderNavigator): ReaderPosition {
        // A failed nextPage yields the dummy position instead of an error.
        return runCatching {
            navigator.nextPage(pagePosition)
        }.getOrDefault(ReaderPositionImpl.getDummy())
    }

    fun updateNextPagePosition(sentence: ReaderSentence, position: ReaderPosition, navigator: ReaderNavigator) {
        // If nextPage fails, the sentence keeps its existing nextPosition.
        runCatching {
            sentence.nextPosition = navigator.nextPage(position)
        }
    }

    @Throws(ReaderException::class)
    fun getFixedDocumentSentences(args: GetDocumentSentencesArgs, options: ReaderSentenceOptions): List<ReaderSentence>? {
        val hitTestManager = args.hitTestManager
        val pageDataProvider = args.pageDataProvider
        val navigator = args.navigator
        var sentenceStartPosition = args.sentenceStartPosition
        var sentenceEndPosition = args.sentenceEndPosition
        return arrayListOf<ReaderSentence>().also { sentenceList->
            if (sentenceStartPosition.isValid() && sentenceEndPosition.isValid()) {
                // With no selection for the range, the result is an empty list.
                val selection = hitTestManager.selectOnScreen(sentenceStartPosition, sentenceEndPosition) ?: return sentenceList
                // This lookup only tests whether a sentence exists at the end position; its
                // content is not used.
                val sentencePrevious = pageDataProvider.getSentence(sentenceEndPosition, options)
                // if no sentence is available at the end position, use the next page position and mark end of screen
                sentenceEndPosition = sentencePrevious ?.let{ sentenceEndPosition } ?:nextPageOrDummy(sentenceStartPosition, navigator)
                val isEndOfScreen = sentencePrevious == null
                // End of document needs both a missing end sentence and the start page being the
                // last page.
                val isEndOfDocument = isEndOfScreen &&isLastPage(sentenceStartPosition, navigator)
                ReaderSentence(selection, sentenceEndPosition, isEndOfScreen, isEndOfDocument).also(sentenceList::add)
            } else {
                // Example: the sentence at A has nextPosition B, and the sentence at B is flagged
                // endOfScreen. The result is [s(A), s(B)], and s(B).nextPosition becomes
                // nextPage(B).
                while (true) {
                    val sentenceCur = pageDataProvider.getSentence(sentenceStartPosition, options) ?: break
                    sentenceList.add(sentenceCur)
                    if (sentenceCur.endOfScreen || sentenceCur.endOfDocument) {
                        // The nextPosition is replaced with the page after the current start, so a
                        // caller resuming from it lands on the following page.
                        updateNextPagePosition(sentenceCur, sentenceStartPosition, navigator)
                        break
                    }
                    // A nextPosition equal to the current start would repeat the same sentence
                    // forever, so the loop marks it as end of screen and stops.
                    if (sentenceStartPosition == sentenceCur.nextPosition) {
                        sentenceCur.endOfScreen=true
                        updateNextPagePosition(sentenceCur, sentenceStartPosition, navigator)
                        break

                    }
                    sentenceStartPosition = sentenceCur.nextPosition
                }
            }
        }
    }

}
