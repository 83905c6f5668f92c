/*
 * Loads the sentences between a start and an end position and tags each with the id of the visible
 * page box it starts on. They are then gathered into a SentenceManager, which filters special
 * symbols. If the manager ends up empty, selectionPlayType is set to true. Subclasses get the list
 * returned by getSentences through onSentencesLoaded, not the manager's contents.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.data.SentenceArgs
import com.vallezo.android.sdk.reader.data.SentenceManager

class GetSentenceRequest(readerBundle: ReaderBundle, val args: SentenceArgs) : RxBaseReaderRequest(readerBundle) {

    val sentenceManager = SentenceManager()

    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        if (args.path.isEmpty()) {
            return
        }
        val reader = readerBundle.ensureReaderByPath(args.path) ?: return
        val sentences = reader.pageDataProvider.getSentences(args.startPosition, args.endPosition, args.options)
        applyPageIdsToSentences(sentences)
        sentenceManager.appendAll(sentences)
        sentenceManager.filterSpecialSymbol()
        if (sentenceManager.isEmpty()) {
            sentenceManager.selectionPlayType = true
        }
        onSentencesLoaded(sentences)
    }

    protected open fun onSentencesLoaded(sentences: List<ReaderSentence>?) {
    }

    private fun applyPageIdsToSentences(sentences: List<ReaderSentence>?) {
        sentences?.forEach {
            applyPageIds(it.readerSelection, args.visiblePageMap)
        }
    }

    /**
     * Every box whose content id equals the selection's start page is applied in map order. If
     * several boxes match, the last one's id is the one left on the selection.
     */
    private fun applyPageIds(selection: ReaderSelection, visiblePageList: Map<String, BoxInfo>){
        visiblePageList.forEach { (_, boxInfo) ->
            val contentInfo = boxInfo.contentInfo ?: return@forEach
            if (contentInfo.id == selection.pageRange().startPosition.asString()) {
                selection.updatePageId(boxInfo.id)
            }
        }
    }

    companion object {
        const val DEBUG = false
    }
}
